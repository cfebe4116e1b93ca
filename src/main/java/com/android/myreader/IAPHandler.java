/*
 * Handles billing-SDK messages on the main looper so it can touch the UI. It acts only on
 * INIT_FINISH: msg.obj must be a String, shown as a toast, and PersonActivity's progress dialog is
 * then closed. Other codes are ignored.
 */
package com.android.myreader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 计费SDK消息处理：初始化完成后提示结果并关闭进度框
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private PersonActivity context;

	public IAPHandler(PersonActivity context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			context.dismissProgressDialog();
		}
	}
}
