/*
 * Loads five books from Android string resources and reads chapter text from assets on demand.
 * loadBooks must run before getChapter, because it stores the Resources object that getChapter
 * uses to open assets. loadBooks appends each Book to books and its path array to chapterPaths at
 * the same index, so a book's chapter names and asset paths line up by position. getChapter maps a
 * book index and a chapter order to an asset path, decodes that file as GBK and wraps the text in
 * a Chapter titled with the matching chapter name.
 */
package com.android.myreader.util;

import android.content.Context;
import android.content.res.Resources;

import com.android.myreader.bean.Book;
import com.android.myreader.bean.Chapter;
import com.rentavel.myreader.yptx.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IOHelper {
	private static Resources res;
	
	/**
	 * Each call to loadBooks appends five more entries, and nothing here clears this list.
	 */
	public static List<Book> books = new ArrayList<Book>();
	public static List<String[]> chapterPaths = new ArrayList<String[]>();
	
	private static  Book book1,book2,book3,book4,book5;
	private static  String[] chapterPaths1,chapterPaths2,chapterPaths3,chapterPaths4,chapterPaths5;
	
	public static void loadBooks( Context context){
		res = context.getResources();
		
		book1 = new Book();
		String[] booklists = res.getStringArray(R.array.booklists1);
		chapterPaths1 = res.getStringArray(R.array.content_path1);
		book1.setAuthor( res.getString(R.string.author));
		book1.setBookname(res.getString(R.string.bookname1));
		
		// Names are added in array order, so the i-th chapter name pairs with chapterPaths1[i] by
		// position.
		for ( int i = 0; i<booklists.length; i++){
			book1.addChapter(booklists[i]);
		}
		
		books.add(book1);
		chapterPaths.add(chapterPaths1);
		
		book2 = new Book();
		String[] booklists2 = res.getStringArray(R.array.booklists2);
		chapterPaths2 = res.getStringArray(R.array.content_path2);
		book2.setAuthor( res.getString(R.string.author));
		book2.setBookname(res.getString(R.string.bookname2));
		
		for ( int i = 0; i<booklists2.length; i++){
			book2.addChapter(booklists2[i]);
		}
		
		books.add(book2);
		chapterPaths.add(chapterPaths2);
		
		book3 = new Book();
		String[] booklists3 = res.getStringArray(R.array.booklists3);
		chapterPaths3 = res.getStringArray(R.array.content_path3);
		book3.setAuthor( res.getString(R.string.author));
		book3.setBookname(res.getString(R.string.bookname3));
		
		for ( int i = 0; i<booklists3.length; i++){
			book3.addChapter(booklists3[i]);
		}
		
		books.add(book3);
		chapterPaths.add(chapterPaths3);
		
		book4 = new Book();
		String[] booklists4 = res.getStringArray(R.array.booklists4);
		chapterPaths4 = res.getStringArray(R.array.content_path4);
		book4.setAuthor( res.getString(R.string.author));
		book4.setBookname(res.getString(R.string.bookname4));
		
		for ( int i = 0; i<booklists4.length; i++){
			book4.addChapter(booklists4[i]);
		}
		
		books.add(book4);
		chapterPaths.add(chapterPaths4);
		
		book5 = new Book();
		String[] booklists5 = res.getStringArray(R.array.booklists5);
		chapterPaths5 = res.getStringArray(R.array.content_path5);
		book5.setAuthor( res.getString(R.string.author));
		book5.setBookname(res.getString(R.string.bookname5));
		
		for ( int i = 0; i<booklists5.length; i++){
			book5.addChapter(booklists5[i]);
		}
		
		books.add(book5);
		chapterPaths.add(chapterPaths5);
	}
	
	public static Chapter getChapter( int bookIndex, int order ){
		Chapter chapter = null;
		
		// Returns null for an order outside the path array; for example, order 3 on a book with
		// three paths. bookIndex is not checked and must already be valid.
		if ( order<0 || order>=chapterPaths.get(bookIndex).length ){
			return chapter;
		}
		
		StringBuffer strBuffer = new StringBuffer();
		InputStream inputStream = null;
		try {
			String path = chapterPaths.get(bookIndex)[order];
			inputStream = res.getAssets().open(path);

			// Chapter files are decoded as GBK. readLine strips line terminators, so each line
			// gets a newline added back.
			InputStreamReader isr = new InputStreamReader(inputStream, "GBK");
			BufferedReader br = new BufferedReader(isr);
			String str = null;
			while((str = br.readLine())!=null){
				strBuffer.append(str+'\n');
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			// A failed open or read yields null once the finally block has closed the stream.
			return chapter;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		chapter = new Chapter();
		chapter.setOrder(order);
		chapter.setTitle(books.get(bookIndex).getChapterName(order));
		chapter.setContent(strBuffer.toString());

		return chapter;
		
	}

}
