/*
 * Shows the book shelf as a list of rows with three books per row, and owns the "data" preferences
 * that hold the coin balance and per-book state. onCreate loads all books from Books, derives the
 * row count and hands them to ShelfAdapter. Its getView fills up to three buttons per row, giving
 * each button the book's id, which ButtonOnClick passes to HomeActivity as the "bookid" extra.
 * Other activities reach the balance through the static instance, set at the end of onCreate. Two
 * presses of back within two seconds finish the activity and exit the process.
 */
package com.android.myreader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.myreader.bean.BookInfo;
import com.android.myreader.util.Books;
import com.rentavel.myreader.yptx.R;
import com.cmic.sso.activity.MainActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 书架主页
 *
 */
public class ShelfActivity extends Activity {
	/**
	 * Static, so every instance shares the exit state; the timer task resets both flags.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	
	/**
	 * tExit runs the reset about 2000 ms after the first back press.
	 */
	Timer tExit = new Timer();
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};
	
	private ListView shelf_list;
	private ShelfAdapter mAdapter;
	public static ShelfActivity instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shelf);
		init();

		books = Books.getAllBookInfo(this);
		bookNumber = books.size();
		// The row count is the ceiling of books/3, padded to at least 4. For 7 books: 2 full rows
		// plus 1 for the remainder, so realTotalRow is 3 and rows gets length 4. With 0 books,
		// realTotalRow is 0 and all 4 rows render empty.
		int totalrow = books.size() / 3;
		if ((books.size() % 3) > 0)
			totalrow = books.size() / 3 + 1;
		realTotalRow = totalrow;
		if(totalrow < 4)
			totalrow = 4;
		// rows only supplies the count and the getItem values; its elements stay zero.
		rows =  new int[totalrow];
		
		mAdapter = new ShelfAdapter();
		shelf_list.setAdapter(mAdapter);
		
		Button add_button = (Button)findViewById(R.id.shelf_image_button);
		add_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					  Intent addIntent = new Intent();
				      addIntent.setClass(ShelfActivity.this, MainActivity.class);
				      startActivity(addIntent);
				
			}
			
		});
		// Set last, so instance stays null until the shelf has finished onCreate.
		instance = this;
		
	}
	
	List<BookInfo> books ;
	

	private void init() {
		shelf_list = (ListView) findViewById(R.id.shelf_list);
	}
	
	int bookNumber;
	int realTotalRow;
	int[] rows = null;
	public class ShelfAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Never fewer than 3, and because onCreate pads rows to 4, this returns rows.length.
			int row = 3;
			if(rows.length > 3)
				row = rows.length;
			return row;

		}

		@Override
		public Object getItem(int position) {
			return rows[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh layout is inflated on every call and convertView is never reused, so a
			// padding row at or beyond realTotalRow shows the inflated layout untouched.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.shelf_list_item, null);
			if(position < realTotalRow){
			// 本行及之后剩余的书籍数，由行号算出，避免重复绘制时出错
			int remaining = books.size() - position * 3;
			// Rows that are not the last get (position+1)*3, which can exceed 3, but loop passes
			// past i == 2 match no branch, so at most three buttons are set. For 7 books, row 2
			// has remaining 1 and fills only button_1.
			int totalNumber = (position+1) * 3;
			if(remaining <=3)
				totalNumber = remaining;
				for(int i = 0; i < totalNumber;i++){
					if(i == 0)
					{
						  // The book index is position*3 + i; for example, row 1, slot 2 is book
						  // 5.
						  BookInfo bookInfo = books.get(position * 3 + i);
						  String bookName = bookInfo.bookname;
						  // Cuts the shown name at the first dot, so "abc.txt" shows as "abc".
						  if(bookName.indexOf(".") >= 0)
							  bookName = bookName.substring(0,bookName.indexOf("."));
						  Button button_1 = (Button)layout.findViewById(R.id.button_1);
						  button_1.setVisibility(View.VISIBLE);
						  button_1.setText(bookName);
						  button_1.setBackgroundResource(bookInfo.cover);
						  // The button's view id becomes the book id, which ButtonOnClick reads
						  // back.
						  button_1.setId(bookInfo.id);
						  button_1.setOnClickListener(new ButtonOnClick());
						  continue;
					}
					
					if(i == 1)
					{
						BookInfo bookInfo = books.get(position * 3 + i);
						String bookName = bookInfo.bookname;
						if(bookName.indexOf(".") >= 0)
							  bookName = bookName.substring(0,bookName.indexOf("."));
						Button button_2 = (Button)layout.findViewById(R.id.button_2);
						button_2.setVisibility(View.VISIBLE);
						button_2.setText(bookName);
						button_2.setBackgroundResource(bookInfo.cover);
						button_2.setId(bookInfo.id);
						button_2.setOnClickListener(new ButtonOnClick());	
						continue;
					}
					
					if(i == 2)
					{
						BookInfo bookInfo = books.get(position * 3  + i);
						String bookName = bookInfo.bookname;
						if(bookName.indexOf(".") >= 0)
							  bookName = bookName.substring(0,bookName.indexOf("."));
						Button button_3 = (Button)layout.findViewById(R.id.button_3);
						button_3.setVisibility(View.VISIBLE);
						button_3.setText(bookName);
						button_3.setBackgroundResource(bookInfo.cover);
						button_3.setId(bookInfo.id);
						button_3.setOnClickListener(new ButtonOnClick());
						continue;
					}
				}
				
			}

			return layout;
		}
		
		
	}
	
	public class ButtonOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent mainIntent = new Intent();
			
			mainIntent.setClass(ShelfActivity.this, HomeActivity.class);
			// The book id travels as a String extra, not an int.
			mainIntent.putExtra("bookid", String.valueOf(v.getId()));
			startActivity(mainIntent);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次后退键退出应用程序", Toast.LENGTH_SHORT).show();
				if(!hasTask){
					hasTask = true;
					// 一个 TimerTask 只能安排一次，每次另包一层
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							task.run();
						}
					}, 2000);
				}
			} else {
				// A second press inside the window ends the activity and then the whole process.
				finish();
				System.exit(0);
			}
		}
		// Returns false for every key, including back.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Each book's value is stored under "book" plus its id, for example key "book12";
	 * readBookState returns 0 when the key is absent.
	 */
	public void saveBookState(int bookID,int coin){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putInt("book"+String.valueOf(bookID),coin);
		sharedata.commit();
	}
	
	public int readBookState(int bookID){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		int bookState = sharedPreferences.getInt("book"+String.valueOf(bookID), 0);
		return bookState;
	}
	
	/**
	 * Adds to the stored balance instead of replacing it: a balance of 200 plus 10000 stores
	 * 10200.
	 */
	public void saveCoin(int coin){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		int amount = sharedPreferences.getInt("coin", 0);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putInt("coin",amount + coin);
		sharedata.commit();
	}
	
	public int readCoin(){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		int coin = sharedPreferences.getInt("coin", 0);
		return coin;
	}
		
}
