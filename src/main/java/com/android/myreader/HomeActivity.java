/*
 * Shows one book's chapter list and makes the reader buy the book once before any chapter opens.
 * onCreate turns the 1-based "bookid" string extra into a 0-based index, stores it in the static
 * Books.curBookIndex, and takes the Book, title and cover from that index. A row tap asks
 * ShelfActivity.instance.readBookState(bookID): zero sends the tap through showBuyDialog, and
 * anything else goes straight to openChapter. openChapter passes only the chapter position,
 * because ViewBookActivity reads the book from Books.curBookIndex, so that field must be set
 * before any chapter opens.
 */
package com.android.myreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.myreader.bean.Book;
import com.android.myreader.util.Books;
import com.android.myreader.util.IOHelper;
import com.rentavel.myreader.yptx.R;

/**
 * Description : 书籍主页，列出章节，未购买的书先付费
 *
 */
public class HomeActivity extends Activity {
	private int bookID;
	private Book book;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		// A missing or non-numeric extra makes parseInt throw here; a "bookid" of "5" gives index
		// 4 below.
		bookID = Integer.parseInt(getIntent().getStringExtra("bookid"));
		// Static and shared: ViewBookActivity later reads this to know which book's chapter to
		// load.
		Books.curBookIndex = bookID - 1;
		book = IOHelper.books.get(Books.curBookIndex);

		TextView bookname_tv = (TextView) findViewById(R.id.bookname_tv);
		bookname_tv.setText(book.getBookname());
		ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_image.setImageResource(Books.covers[Books.curBookIndex]);

		ListView booklist_lv = (ListView) findViewById(R.id.booklist_lv);
		booklist_lv.setAdapter(new BookListAdapter());
		booklist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Purchase state is keyed by the 1-based bookID, not by the index, and zero means
				// not yet bought.
				if (ShelfActivity.instance.readBookState(bookID) == 0)
					showBuyDialog(position);
				else
					openChapter(position);
			}

		});
	}

	/**
	 * One row per chapter; positions are 0-based and are shown 1-based, so chapter name and number
	 * stay in step with getChapterName.
	 */
	public class BookListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return book.getChapterCount();
		}

		@Override
		public Object getItem(int position) {
			return book.getChapterName(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; convertView is not reused.
			View layout = inflater.inflate(R.layout.booklist_item, null);
			TextView booklist_order_tv = (TextView) layout.findViewById(R.id.booklist_order_tv);
			// Position 1 is shown as "2".
			booklist_order_tv.setText(String.valueOf(position + 1));
			TextView booklist_title_tv = (TextView) layout.findViewById(R.id.booklist_title_tv);
			booklist_title_tv.setText(book.getChapterName(position));
			return layout;
		}
	}

	/**
	 * order is the tapped 0-based row, carried through to openChapter if the purchase succeeds.
	 */
	private void showBuyDialog(final int order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
		builder.setMessage(PersonActivity.BUY_BOOK_TIP);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// Coins are checked before anything changes. saveCoin adds its argument, so
				// passing the negative unit deducts it: the purchase test goes from 600 to 100.
				if (ShelfActivity.instance.readCoin() >= PersonActivity.BOOK_UNIT) {
					ShelfActivity.instance.saveCoin(-PersonActivity.BOOK_UNIT);
					// Once the stored state is nonzero, later taps on any chapter of this book
					// skip the dialog.
					ShelfActivity.instance.saveBookState(bookID, PersonActivity.BOOK_UNIT);
					Toast.makeText(HomeActivity.this, PersonActivity.BUY_BOOK_SUCC, Toast.LENGTH_SHORT).show();
					openChapter(order);
				} else {
					Toast.makeText(HomeActivity.this, PersonActivity.LACK_UNIT, Toast.LENGTH_SHORT).show();
					// Nothing is deducted and no chapter opens; the reader is sent to the recharge
					// screen instead.
					startActivity(new Intent(HomeActivity.this, PersonActivity.class));
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void openChapter(int order) {
		Intent intent = new Intent(HomeActivity.this, ViewBookActivity.class);
		// ViewBookActivity reads this with a default of 0.
		intent.putExtra("order", order);
		startActivity(intent);
	}
}
