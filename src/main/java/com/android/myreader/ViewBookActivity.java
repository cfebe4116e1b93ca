/*
 * Shows one chapter's title and text. The book comes from the static Books.curBookIndex that
 * HomeActivity sets, and the chapter from the 0-based "order" extra, which defaults to 0.
 */
package com.android.myreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.myreader.bean.Chapter;
import com.android.myreader.util.Books;
import com.android.myreader.util.IOHelper;
import com.rentavel.myreader.yptx.R;

/**
 * Description : 阅读一章
 *
 */
public class ViewBookActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewbook_activity);

		Chapter chapter = IOHelper.getChapter(Books.curBookIndex, getIntent().getIntExtra("order", 0));
		// getChapter gives null for an order outside the book, for example -1 or 2 in a
		// two-chapter book. The reader then shows a toast and finishes, returning before any view
		// is filled.
		if (chapter == null) {
			Toast.makeText(this, "章节读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((TextView) findViewById(R.id.booktitle_tv)).setText(chapter.getTitle());
		((TextView) findViewById(R.id.bookcontent_tv)).setText(chapter.getContent());
	}
}
