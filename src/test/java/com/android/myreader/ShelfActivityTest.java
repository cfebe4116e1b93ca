/*
 * Robolectric tests of the shelf screen. startShelf and row are also used by the other test
 * classes. The shelf list gives rows of three cover buttons, and slots with no book are left
 * invisible. Each cover's view id is its 1-based book id, and tapping a cover sends that id as the
 * "bookid" string extra to HomeActivity.
 */
package com.android.myreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.cmic.sso.activity.MainActivity;
import com.rentavel.myreader.yptx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShelfActivityTest {

	static ShelfActivity startShelf() {
		return Robolectric.buildActivity(ShelfActivity.class).setup().get();
	}

	/**
	 * Builds a row straight from the adapter instead of from the laid-out list, so tests can click
	 * its buttons without layout.
	 */
	static ViewGroup row(ShelfActivity shelf, int position) {
		ListView list = (ListView) shelf.findViewById(R.id.shelf_list);
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	@Test
	public void shelfShowsFiveNamedCoversInRowsOfThree() {
		ShelfActivity shelf = startShelf();
		ListView list = (ListView) shelf.findViewById(R.id.shelf_list);
		// Five books fill two rows of three, yet the adapter reports 4 rows; the last two show no
		// covers.
		assertEquals(4, list.getAdapter().getCount());
		String[] names = {"山间小屋", "灯塔守望者", "雨巷来信", "星河旅人", "竹林茶话"};
		// Visible covers per row: 3, 2, 0, 0.
		int[] shown = {3, 2, 0, 0};
		for (int position = 0; position < 4; position++) {
			ViewGroup row = row(shelf, position);
			for (int i = 0; i < 3; i++) {
				Button cover = (Button) row.getChildAt(i);
				boolean visible = i < shown[position];
				assertEquals(visible ? View.VISIBLE : View.INVISIBLE, cover.getVisibility());
				if (visible) {
					// Row 1, slot 1 gives book 4, with id 5 and the name "星河旅人".
					int book = position * 3 + i;
					assertEquals(book + 1, cover.getId());
					assertEquals(names[book], cover.getText().toString());
					assertNotNull(cover.getBackground());
				}
			}
		}
	}

	@Test
	public void nameWithoutDotIsShownWhole() {
		ShelfActivity shelf = startShelf();
		// A name with no dot appears on the button unchanged.
		shelf.books.get(0).bookname = "山间小屋";
		assertEquals("山间小屋", ((Button) row(shelf, 0).getChildAt(0)).getText().toString());
	}

	@Test
	public void coverTapOpensThatBook() {
		ShelfActivity shelf = startShelf();
		// Row 1, slot 1 is index 4, so the extra is "5".
		row(shelf, 1).getChildAt(1).performClick();
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("bookid"));
	}

	@Test
	public void signInButtonOpensSignInScreen() {
		ShelfActivity shelf = startShelf();
		shelf.findViewById(R.id.shelf_image_button).performClick();
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void firstBackPressAsksForASecond() {
		ShelfActivity shelf = startShelf();
		// The first back press only shows a toast and does not leave the app.
		shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次后退键退出应用程序", ShadowToast.getTextOfLatestToast());
	}
}
