package com.android.myreader.bean;

/**
 * Display entry for one book; id is 1-based and bookmark holds a cover drawable id.
 */
public class BookInfo {
	public int id;
	public String bookname;
	public int bookmark;
}
