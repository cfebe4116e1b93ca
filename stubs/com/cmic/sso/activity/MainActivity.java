/*
 * Stand-in for the sign-in SDK's screen, which this build does not have: it opens and says so.
 */
package com.cmic.sso.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("登录功能在本构建中为替身，无法登录");
		setContentView(text);
	}
}
