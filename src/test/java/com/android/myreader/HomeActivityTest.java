/*
 * Robolectric tests of the chapter list and the buy-then-read flow. Each test starts the shelf,
 * taps its first cover, and builds HomeActivity from the intent the shelf started, so the book
 * under test has id 1 and index 0. Dialog buttons are pressed through shadows, and the main looper
 * is then idled so toasts and started activities can be checked. Coins and purchase state are read
 * back from the same shelf instance that HomeActivity consults.
 */
package com.android.myreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myreader.util.IOHelper;
import com.rentavel.myreader.yptx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private ShelfActivity shelf;
	private HomeActivity home;

	@Before
	public void openFirstBook() {
		shelf = ShelfActivityTest.startShelf();
		// Slot 0 of row 0 is the cover of book id 1.
		ShelfActivityTest.row(shelf, 0).getChildAt(0).performClick();
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
	}

	private AlertDialog tapChapter(int position) {
		ListView list = (ListView) home.findViewById(R.id.booklist_lv);
		// Fires the list's item-click listener for this position; the listener never uses the
		// view, so null is fine.
		list.performItemClick(null, position, position);
		// Gives the last dialog shown, or null if none has been shown since the last reset.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void confirm(AlertDialog dialog) {
		assertEquals(PersonActivity.BUY_BOOK_TIP, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper, so the click's effects are in place before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheBooksChapters() {
		assertEquals("山间小屋", ((TextView) home.findViewById(R.id.bookname_tv)).getText().toString());
		ListView list = (ListView) home.findViewById(R.id.booklist_lv);
		// Book 1 has two chapters.
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second chapter, numbered "2".
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2", ((TextView) row.findViewById(R.id.booklist_order_tv)).getText().toString());
		assertEquals("第二章 炉火夜话", ((TextView) row.findViewById(R.id.booklist_title_tv)).getText().toString());
	}

	@Test
	public void tooFewCoinsSendsToRecharge() {
		// 499 is one coin below the 500 that the purchase test sees deducted.
		shelf.saveCoin(499);
		confirm(tapChapter(0));
		assertEquals(PersonActivity.LACK_UNIT, ShadowToast.getTextOfLatestToast());
		assertEquals(PersonActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Neither coins nor state change: bookID 1 still reads 0.
		assertEquals(499, shelf.readCoin());
		assertEquals(0, shelf.readBookState(1));
	}

	@Test
	public void buyingTakesCoinsAndOpensTheChapter() {
		shelf.saveCoin(600);
		confirm(tapChapter(1));
		assertEquals(PersonActivity.BUY_BOOK_SUCC, ShadowToast.getTextOfLatestToast());
		// 600 minus the price of 500 leaves 100.
		assertEquals(100, shelf.readCoin());
		assertTrue(shelf.readBookState(1) != 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Books.curBookIndex is still 0 from setup, so the reader opens chapter 1 of book 1.
		ViewBookActivity view = Robolectric.buildActivity(ViewBookActivity.class, intent).setup().get();
		assertEquals("第二章 炉火夜话", ((TextView) view.findViewById(R.id.booktitle_tv)).getText().toString());
		assertTrue(((TextView) view.findViewById(R.id.bookcontent_tv)).getText().toString()
				.startsWith("夜里下起了雨，阿远生起炉火。\n"));

		// Bought: the next tap opens at once.
		ShadowAlertDialog.reset();
		// The book is bought now, so no dialog appears and the tap starts the reader at once.
		assertNull(tapChapter(0));
		assertEquals(ViewBookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chapterOutOfRangeIsNullAndClosesTheReader() {
		// Index 2 lies past the two chapters and -1 before the first; both give null.
		assertNull(IOHelper.getChapter(0, 2));
		assertNull(IOHelper.getChapter(0, -1));
		// Order 5 is out of range for book 0, so the reader shows its failure toast and finishes
		// during setup.
		Intent intent = new Intent().putExtra("order", 5);
		ViewBookActivity view = Robolectric.buildActivity(ViewBookActivity.class, intent).setup().get();
		assertTrue(view.isFinishing());
		assertEquals("章节读取失败", ShadowToast.getTextOfLatestToast());
	}
}
