/*
 * Shows the coin balance and two purchase entries, and drives the purchase SDK for them. onCreate
 * sets the static instance and loads the paycodes and product count from the "data" preferences.
 * It then builds an IAPListener around an IAPHandler and initialises the shared Purchase, showing
 * a progress dialog that the listener later dismisses. Tapping an entry opens a confirmation
 * dialog whose confirm button orders one of the two paycodes; the listener then credits coins
 * through ShelfActivity and calls refresh. The balance itself lives in ShelfActivity's
 * preferences, so ShelfActivity.instance must exist before onResume runs.
 */
package com.android.myreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentavel.myreader.yptx.R;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PersonActivity extends Activity{
	/**
	 * Coins charged per book, matching the 500 written into the tip strings below.
	 */
	public static final int BOOK_UNIT = 500;
	public static final String UNIT = "钻石";
	public static final String BUY_BOOK_TIP = "获取本书阅读权限，消费500"+UNIT+"/本，请点击下方“确认”按钮完成支付，点击“取消”不支付！";
	public static final String BUY_BOOK_SUCC = "购买成功，扣除500"+UNIT+"，请您愉快地开始阅读吧！";
	public static final String LACK_UNIT = ""+UNIT+"余额不足，请充值！";
	private ProgressDialog mProgressDialog;
	/**
	 * Static handle to the most recently created activity, set in onCreate.
	 */
	public static PersonActivity instance = null;
	private RelativeLayout rl1,rl2;
 	private final String TAG = "PersonActivity";
 	private static final int PRODUCT_NUM = 1;
	/**
	 * Shared SDK object from Purchase.getInstance; order and order1 use it, so both need onCreate
	 * to have run first.
	 */
	public static Purchase purchase;
	public IAPListener mListener;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	Context context;
	private static final String PAYCODE = "Paycode";
	private static final String PAYCODE1 = "Paycode1";
	/**
	 * Paycodes compared in IAPListener.onBillingFinish. Each pairs with the amount on the next
	 * line, which is what a successful order of it credits.
	 */
	public static final String LEASE_PAYCODE = "30000899995909";
	public static final int LEASE_PAYCODE_V = 10000;
	public static final String LEASE_PAYCODE1 = "30000899995903";
	public static final int LEASE_PAYCODE1_V = 5000;
	private static final String PRODUCTNUM = "ProductNUM";
 	private String mPaycode,mPaycode1;
 	private TextView textViewAmount;
 	private boolean isNextTrue = false;
	/**
	 * Holds the stored count read at onCreate, but order and order1 read the count from
	 * preferences again instead.
	 */
	private int mProductNum = PRODUCT_NUM;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_activity);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		
		 context = PersonActivity.this;
		 instance = this;
		 IAPHandler mIAPHandler = new IAPHandler(this);
		 mPaycode = readPaycode();
		 mPaycode1 = readPaycode1();
		 mProductNum = readProductNUM();
		 mListener = new IAPListener(PersonActivity.this, mIAPHandler);
		 
		 purchase = Purchase.getInstance();
		 // A setAppInfo failure is only printed, and init is still attempted.
		 try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If init throws, onCreate returns before showing the progress dialog, so no dialog waits
		// for the listener to dismiss it.
		try {
			 purchase.init(context, mListener);
		 } catch (Exception e) {
			 e.printStackTrace();
			 return;
		 }
		 showProgressDialog();
	}
 	
 	/**
 	 * Orders mPaycode with the count read fresh from preferences; the outcome comes back through
 	 * listener, which is mListener for the calls here. Exceptions are only printed.
 	 */
 	public void order(Context context, OnPurchaseListener listener) {
		try {
			purchase.order(
					context,
					mPaycode,
					readProductNUM(),
					"helloworld",
					false,
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 	
 	/**
 	 * Same as order, but for mPaycode1 with its own tag string.
 	 */
 	public void order1(Context context, OnPurchaseListener listener) {
		try {
			purchase.order(
					context,
					mPaycode1,
					readProductNUM(),
					"helloworld1",
					false,
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 	
 	/**
 	 * Rebuilds the dialog if it is absent and never shows it twice.
 	 */
 	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	
	/**
	 * Called by IAPListener after billing, query and unsubscribe callbacks; does nothing when the
	 * dialog is absent or already hidden.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void savePaycode(String paycode){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putString(PAYCODE,paycode);
		sharedata.commit();
	}
	
	/**
	 * Falls back to the same value as LEASE_PAYCODE when nothing was saved, so a fresh install
	 * orders the first lease code.
	 */
	private String readPaycode(){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		String paycode = sharedPreferences.getString(PAYCODE, "30000899995909");
		return paycode;
	}
	
	private void savePaycode1(String paycode){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putString(PAYCODE1,paycode);
		sharedata.commit();
	}

	/**
	 * Likewise falls back to the value of LEASE_PAYCODE1.
	 */
	private String readPaycode1(){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		String paycode = sharedPreferences.getString(PAYCODE1, "30000899995903");
		return paycode;
	}
	
	private void saveAppid(String paycode){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putString("app_id",paycode);
		sharedata.commit();
	}
	
	private String readPayid(){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		String paycode = sharedPreferences.getString("app_id", "30000899995909");
		return paycode;
	}

	private void saveProductNUM(int paycode){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putInt(PRODUCTNUM,paycode);
		sharedata.commit();
	}

	/**
	 * Returns PRODUCT_NUM, 1, when nothing is stored under ProductNUM.
	 */
	private int readProductNUM(){
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		int paycode = sharedPreferences.getInt(PRODUCTNUM, PRODUCT_NUM);
		return paycode;
	}

 	/**
 	 * Views and click handlers are bound here rather than in onCreate, so the balance is read from
 	 * ShelfActivity again each time the screen resumes.
 	 */
 	@Override
	protected void onResume() {
		super.onResume();
		textViewAmount = (TextView) findViewById(R.id.textViewAmount);
		textViewAmount.setText(ShelfActivity.instance.readCoin()+UNIT);
		rl1 = (RelativeLayout)findViewById(R.id.rl_1);
		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument picks the paycode in showDialog: 0 orders mPaycode, and any
				// other value orders mPaycode1.
				showDialog("","购买幸运礼包获取"+LEASE_PAYCODE_V+UNIT+"，资费10元/按次，请点击下方“确认”按钮完成支付，点击“取消”不支付！",0);
			}
		});
		rl2 = (RelativeLayout)findViewById(R.id.rl_2);
		rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("","购买幸运礼包1获取"+LEASE_PAYCODE1_V+UNIT+"，资费10元/按次，请点击下方“确认”按钮完成支付，点击“取消”不支付！",1);
			}
		});
	}
 	
 	/**
 	 * Needs onResume to have bound textViewAmount first; IAPListener calls this after crediting
 	 * coins.
 	 */
 	public void refresh(){
 		textViewAmount.setText(ShelfActivity.instance.readCoin()+UNIT);
 	}
 	
 	public void showDialog(String title, String msg,final int order) {
 		AlertDialog.Builder builder = new AlertDialog.Builder(PersonActivity.this);
 		builder.setTitle(title);
 		// A null message is replaced so the builder always has text.
 		if (msg == null)
 			msg = "Undefined error";
 		builder.setMessage(msg);
 		builder.setPositiveButton("确认",
 				new DialogInterface.OnClickListener() {

 					public void onClick(DialogInterface dialog,
 							int whichButton) {
 						dialog.dismiss();
 						// Here order is the dialog's int argument; zero goes to order(), anything
 						// else to order1().
 						if(order == 0)
 							order(context, mListener);
 						else
 							order1(context, mListener);
 						
 					}
 				});
 		builder.setNegativeButton("取消",
 				new DialogInterface.OnClickListener() {

 					public void onClick(DialogInterface dialog,
 							int whichButton) {
 						dialog.dismiss();
 					}
 				});

 		AlertDialog dlg = builder.create();
 		dlg.show();
 	}

}
