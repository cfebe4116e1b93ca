/*
 * Installs Helper from attachBaseContext, so it runs before the application's onCreate.
 */
package com.android.myreader;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class MyApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Helper.install(MyApplication.this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
