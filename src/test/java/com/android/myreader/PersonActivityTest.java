/*
 * Robolectric tests of the recharge screen against the Purchase class under stubs. The shelf
 * starts first, and coin balances are read from it. Building PersonActivity shows a progress
 * dialog and calls init, whose answer is posted to the main looper. Orders are answered unpaid
 * unless a test calls Purchase.setTestPaid(true), and the @After hook clears that static flag so
 * it cannot carry into the next test.
 */
package com.android.myreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.rentavel.myreader.yptx.R;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
	private ShelfActivity shelf;
	private PersonActivity person;

	@Before
	public void openRecharge() {
		shelf = ShelfActivityTest.startShelf();
		person = Robolectric.buildActivity(PersonActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		Purchase.setTestPaid(false);
	}

	private void orderPack(int pack, int button) {
		// Clears earlier toasts, such as the init result, so a test that expects no new toast
		// reads null.
		ShadowToast.reset();
		person.findViewById(pack).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// The order's answer is posted rather than given during the call; idling runs it before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String balance() {
		return ((TextView) person.findViewById(R.id.textViewAmount)).getText().toString();
	}

	@Test
	public void initAnswerClosesTheProgressDialog() {
		// By the time setup returns, the init answer has already been handled: the progress dialog
		// is closed and its toast shown.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("初始化结果：初始化完成", ShadowToast.getTextOfLatestToast());
		assertEquals("0钻石", balance());
	}

	@Test
	public void unpaidOrderFailsAndAddsNothing() {
		// The positive button confirms the order; with the flag unset it is answered unpaid.
		orderPack(R.id.rl_1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shelf.readCoin());
		assertEquals("0钻石", balance());
	}

	@Test
	public void paidPacksAddTheirCoins() {
		Purchase.setTestPaid(true);
		orderPack(R.id.rl_1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		// The first pack adds 10000 coins, and the second adds 5000 more, reaching 15000.
		assertEquals("10000钻石", balance());
		orderPack(R.id.rl_2, AlertDialog.BUTTON_POSITIVE);
		assertEquals(15000, shelf.readCoin());
		assertEquals("15000钻石", balance());
	}

	@Test
	public void cancelOrdersNothing() {
		Purchase.setTestPaid(true);
		orderPack(R.id.rl_1, AlertDialog.BUTTON_NEGATIVE);
		// The negative button places no order, so no toast follows the reset.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, shelf.readCoin());
	}
}
