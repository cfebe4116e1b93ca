/*
 * Titles are appended in reading order with addChapter and read back by their 0-based position.
 */
package com.android.myreader.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One book: its name, author and chapter titles in reading order.
 */
public class Book {
	private String author;
	private String bookname;
	/**
	 * Starts empty, so getChapterCount is 0 until addChapter runs.
	 */
	private List<String> chapters = new ArrayList<String>();

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void addChapter(String chapterName) {
		chapters.add(chapterName);
	}

	/**
	 * List.get throws IndexOutOfBoundsException for an order outside 0 to getChapterCount() - 1.
	 */
	public String getChapterName(int order) {
		return chapters.get(order);
	}

	public int getChapterCount() {
		return chapters.size();
	}
}
