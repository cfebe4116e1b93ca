/*
 * Stand-in for the carrier billing SDK. No payment can be made here: init reports that it
 * finished, and every order is answered unpaid. Like the SDK, it answers on the main thread
 * after the call returns. Only a test's own call to setTestPaid makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final String INIT_FINISHED = "100";
	public static final String ORDER_UNPAID = "401";
	public static final String ORDER_OK = "1020000";

	private static Purchase instance;
	private static boolean testPaid = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	/** For tests only: answer the following orders paid. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_FINISHED);
			}
		});
	}

	public void order(Context context, final String paycode, int count, String tradeId, boolean flag,
			final OnPurchaseListener listener) {
		final boolean paid = testPaid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("Paycode", paycode);
					listener.onBillingFinish(ORDER_OK, data);
				} else {
					listener.onBillingFinish(ORDER_UNPAID, null);
				}
			}
		});
	}

	public static String getReason(String code) {
		if (INIT_FINISHED.equals(code))
			return "初始化完成";
		if (ORDER_UNPAID.equals(code))
			return "未付款（计费为替身，无法付款）";
		if (ORDER_OK.equals(code))
			return "订购成功";
		return "未知结果 " + code;
	}
}
