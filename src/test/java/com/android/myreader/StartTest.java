/*
 * Checks that the application object is MyApplication and that the manifest's launch intent starts
 * ShelfActivity. The activity is built from that intent, as a launcher would start it. Native
 * graphics mode and the fixed 360 by 640 dp xhdpi screen give the window a real size and real
 * drawing, so the screenshot has content. The path is relative to the working directory, and
 * FileOutputStream throws if the target folder is missing.
 */
package com.android.myreader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the package's launch intent from the manifest, then a
 * screenshot of the first screen in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void launcherStartsTheShelf() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		assertEquals(MyApplication.class, context.getClass());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class named in the resolved intent is loaded by name; asSubclass throws
		// ClassCastException if it is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(ShelfActivity.class, activity.getClass());

		View decor = activity.getWindow().getDecorView();
		// At xhdpi's scale of 2, the 360 dp width is 720 pixels.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
