/*
 * Receives the purchase SDK's callbacks and turns their outcomes into effects on the
 * PersonActivity it was built with. A successful billing result credits coins through
 * ShelfActivity.instance and refreshes the balance. Billing, query and unsubscribe callbacks all
 * end by dismissing the activity's progress dialog. Init results are instead posted as a message
 * to the IAPHandler. The constructor casts its Context, so it must be given a PersonActivity.
 */
package com.android.myreader;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 计费SDK回调监听器
 */
public class IAPListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";
    /**
     * Target of all toasts, refresh calls and dialog dismissals, set once from the constructor's
     * cast.
     */
    private PersonActivity context;
    private IAPHandler iapHandler;


    public IAPListener(Context con,IAPHandler iapHandler) {
    	super();
    	this.context = (PersonActivity) con;
    	this.iapHandler = iapHandler;
    }

    @Override
    public void onAfterApply() {

    }

    @Override
    public void onAfterDownload() {

    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {

    }

    @Override
    public void onBillingFinish(String code, HashMap arg1) {
        Log.d(TAG, "billing finish, status code = " + code);
        String result = "订购结果：订购成功";
        Message msg = iapHandler.obtainMessage(10001);
        // Any of these three codes counts as success. Any other code, including null, takes the
        // failure branch with reason text from Purchase.getReason.
        if ("1030000".equalsIgnoreCase(code)
        		|| "1020000".equalsIgnoreCase(code)
        		|| "1090003".equalsIgnoreCase(code)) {
        	// 商品订购成功或者已经处理完成，进行发货
    		if (arg1 != null) {
                String paycode = (String) arg1.get("Paycode");
                // Coins are credited only when the Paycode matches one of the two lease codes; for
                // example LEASE_PAYCODE adds LEASE_PAYCODE_V, 10000. An unmatched non-blank code
                // still toasts success and refreshes without crediting, and a null map or blank
                // code shows no toast at all.
                if(paycode != null && paycode.trim().length() != 0){
					if(paycode.equals(PersonActivity.LEASE_PAYCODE)){
						ShelfActivity.instance.saveCoin(PersonActivity.LEASE_PAYCODE_V);
					}else if(paycode.equals(PersonActivity.LEASE_PAYCODE1)){
						ShelfActivity.instance.saveCoin(PersonActivity.LEASE_PAYCODE1_V);
					}
					Toast.makeText(context, "充值成功", -1).show();
					context.refresh();
				}
			}
        } else {
			// 商品订购失败、取消或者没有订购
			result = "订购结果：" + Purchase.getReason(code);
			Toast.makeText(context, "充值失败", -1).show();
		}
        // Runs on every branch, so the progress dialog closes whatever the result.
        context.dismissProgressDialog();
        System.out.println(result);
    }

    @Override
    public void onInitFinish(String code) {
        Log.d(TAG, "Init finish, status code = " + code);
        Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
        String result = "初始化结果：" + Purchase.getReason(code);
        // The readable init result reaches the handler as msg.obj under INIT_FINISH.
        msg.obj = result;
        msg.sendToTarget();
    }

    @Override
    public void onQueryFinish(String code, HashMap arg1) {
        Log.d(TAG, "license finish, status code = " + code);
        Message msg = iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        // Only this code appends the LeftDay, OrderId and Paycode fields, each added only when
        // non-blank, to the printed result.
        if(!code.equals(("1050000"))){
        	result = "查询结果：" + Purchase.getReason(code);
        }else {
            String Leftday = (String) arg1.get("LeftDay");
            if (Leftday != null && Leftday.trim().length() != 0) {
                result = result + ",剩余时间 ： " + Leftday ;
            }
            String Orderid = (String) arg1.get("OrderId");
            if (Orderid != null && Orderid.trim().length() != 0) {
            	result = result + ",OrderID ： " + Orderid ;
            }
            String Paycode = (String) arg1.get("Paycode");
            if (Paycode != null && Paycode.trim().length() != 0) {
            	result = result + ",Paycode:" + Paycode ;
            }
            
        }
        System.out.println(result);
    	context.dismissProgressDialog();
    }

    @Override
    public void onUnsubscribeFinish(String code) {
        String result = "退订结果：" +Purchase.getReason(code);
        System.out.println(result);
    	context.dismissProgressDialog();
    }

}
