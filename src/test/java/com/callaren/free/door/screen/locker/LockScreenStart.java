/*
 * Drives the app's real start path and saves a picture of the lock screen. It looks up the
 * launcher activity, runs it, creates the service from the intent it started and sends screen off.
 * It then builds DSLActivity from the intent the receiver started and waits for the clock. Finally
 * it lays out the window at 480 by 800, draws it into a bitmap and writes a PNG.
 */
package com.callaren.free.door.screen.locker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.View.MeasureSpec;

import com.callaren.free.door.screen.locker.services.DSLUpdateServices;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: Robolectric hosts it as a phone would, from the launcher to the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {

	@Test
	public void start() throws Exception {
		// Sets Robolectric's clock to the wall clock so the printed time is the current one.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
		// Uses the intent the launcher started, so this is the same service start the app makes.
		Robolectric.buildService(DSLUpdateServices.class, shadowOf(app).getNextStartedService()).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(getMainLooper()).idle();
		DSLActivity lock = Robolectric.buildActivity(DSLActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Thread.sleep(1100);
		shadowOf(getMainLooper()).idle();
		// Stops calc_time before drawing, so the captured frame matches the printed text.
		lock.calc_time.cancel();
		System.out.println("Lock screen shows " + lock.time_value.getText() + "  " + lock.date_value.getText());

		View screen = lock.getWindow().getDecorView();
		// Without a display, the window has no size, so it is measured and laid out by hand before
		// drawing.
		screen.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory. FileOutputStream throws if the target directory is
		// missing.
		try (FileOutputStream out = new FileOutputStream("target/screen_lock.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn to target/screen_lock.png");
	}
}
