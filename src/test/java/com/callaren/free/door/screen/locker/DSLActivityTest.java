/*
 * Robolectric tests of DSLActivity's behaviour: clock text, the handle touch sequence, the camera
 * button, call state, key handling and the kill extra. Every test opens the activity through open,
 * which first closes any earlier one. The @After close cancels calc_time and destroys the
 * activity, so nothing started in one test runs into the next.
 */
package com.callaren.free.door.screen.locker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.callaren.free.door.screen.locker.services.DSLUpdateServices;
import com.weltano.free.door.screen.lock.R;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DSLActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<DSLActivity> controller;
	private DSLActivity activity;

	/**
	 * Closing first matters when a test opens twice, as the kill-extra test does. The previous
	 * controller would otherwise stay alive.
	 */
	private DSLActivity open(Intent intent) {
		close();
		controller = Robolectric.buildActivity(DSLActivity.class, intent).setup();
		return activity = controller.get();
	}

	@After
	public void close() {
		if (controller != null) {
			// Cancelled before destroy so the activity's calc_time cannot keep running after the
			// test ends.
			activity.calc_time.cancel();
			controller.destroy();
		}
	}

	@Test
	public void lockScreenShowsTimeDateHandleAndCamera() throws Exception {
		open(null);
		// Lets just over a second of real time pass, then runs everything posted to the main
		// looper, so the clock fields have been written. The time must match two-digit hours,
		// minutes and seconds such as 07:05:09. The date needs a one- or two-digit day and month
		// and a four-digit year.
		Thread.sleep(1100);
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.time_value.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(activity.date_value.getText().toString().matches("\\d{1,2}/\\d{1,2}/\\d{4}"));
		assertNotNull(activity.handle_btn.getAnimation());
		assertEquals(View.VISIBLE, activity.camera.getVisibility());
		// Opening the lock screen must also have started DSLUpdateServices.
		assertEquals(DSLUpdateServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void touchOnHandleOpensTheDoorThenFinishesAndExits() {
		// Registers each raw sound's URI with the shadow player: 500 ms long, with zero
		// preparation delay. This lets the activity's players load and play them.
		for (int raw : new int[] {R.raw.handlesound, R.raw.door}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		// A single ACTION_DOWN must at once hide the handle, clock, date and camera, give
		// main_slider an animation and start music_door.
		open(null).handle_btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (View hidden : new View[] {activity.handle_btn, activity.time_value, activity.date_value, activity.camera}) {
			assertEquals(View.INVISIBLE, hidden.getVisibility());
		}
		assertTrue(activity.main_slider.getBackground() instanceof AnimationDrawable);
		assertTrue(activity.music_door.isPlaying());
		MediaPlayer door = activity.music_door;
		for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			activity.handle_btn.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 0, 0, 0));
		}
		// The later move and up events must not replace the door player.
		assertSame(door, activity.music_door);
		// Turns System.exit into a SecurityException carrying the status. checkPermission is left
		// empty so every other check, including removing this manager later, passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Advancing the looper 875 ms must reach an exit with status 0. If no exception is
			// thrown, fail reports it.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(875));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests and the runner can exit normally.
			System.setSecurityManager(null);
		}
		// The activity must also have called finish.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraButtonStartsImageCapture() {
		open(null).camera.performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void onlyAnOffHookCallFinishesTheLockScreen() {
		open(null);
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		// Ringing alone must leave the lock screen up; only going off-hook finishes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDoesNotLeaveAndOnlyPowerAndVolumeKeysAreSwallowed() {
		open(null).onBackPressed();
		assertFalse(activity.isFinishing());
		for (int key : new int[] {KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP}) {
			// True means the activity consumed the key. Power and both volume keys must be
			// consumed, while Home is passed on.
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
	}

	@Test
	public void killExtraOfOneFinishesAtOnce() {
		// Only a kill value of 1 finishes right away; 2 leaves the activity running.
		assertTrue(open(new Intent(app, DSLActivity.class).putExtra("kill", 1)).isFinishing());
		assertFalse(open(new Intent(app, DSLActivity.class).putExtra("kill", 2)).isFinishing());
	}
}
