/*
 * Declares an empty View subclass that is constructed only from a Context.
 */
package com.android.myreader.view;

import android.content.Context;
import android.view.View;

public class PageView extends View{

	public PageView(Context context) {
		super(context);
	}
}
