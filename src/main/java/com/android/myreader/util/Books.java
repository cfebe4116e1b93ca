/*
 * Builds the shelf entries from the books IOHelper holds. Each entry is numbered from 1, gets
 * ".txt" appended to its name and is given a cover drawable chosen by its position.
 */
package com.android.myreader.util;

import android.content.Context;

import com.android.myreader.bean.BookInfo;
import com.rentavel.myreader.yptx.R;

import java.util.ArrayList;
import java.util.List;

public class Books {
	
	public static int curBookIndex;
	public static int[] covers = {R.drawable.cover1,R.drawable.cover2,R.drawable.cover3,R.drawable.cover4,
		R.drawable.cover5};
	
	public static List<BookInfo> getAllBookInfo( Context context ){
		List<BookInfo> ret = new ArrayList<BookInfo>();
		int bookNum = IOHelper.books.size();
		// Loads books only while the list is empty, since IOHelper.loadBooks appends rather than
		// replaces.
		if ( bookNum == 0 ){
			IOHelper.loadBooks(context);
			bookNum = IOHelper.books.size();
		}
		
		for ( int i=0; i<bookNum; i++){
			BookInfo bookInfo = new BookInfo();
			bookInfo.id = i+1;
			bookInfo.bookname = IOHelper.books.get(i).getBookname() +".txt";
			// Book i takes covers[i], so the number of books must not exceed covers.length, which
			// is five.
			bookInfo.cover = covers[i];
			ret.add(bookInfo);
		}
		
		return ret;
	}
}
