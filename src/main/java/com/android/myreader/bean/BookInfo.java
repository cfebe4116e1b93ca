package com.android.myreader.bean;

/**
 * Display entry for one book; id is 1-based and cover is a drawable id.
 */
public class BookInfo {
	public int id;
	public String bookname;
	public int cover;
}
