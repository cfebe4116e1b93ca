/*
 * Plain data holder filled through setters; ViewBookActivity reads its title and content into two
 * text views.
 */
package com.android.myreader.bean;

/**
 * One chapter of a book; order is 0-based.
 */
public class Chapter {
	private int order;
	private String title;
	private String content;

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
