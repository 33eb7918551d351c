/*
 * Robolectric tests of how the lock screen gets started: the launcher activity, and DSLReceiver
 * reacting to broadcasts. The broadcast helper sends an intent and drains the main looper so
 * receivers run. It then returns the next started activity, or null if none was started.
 */
package com.callaren.free.door.screen.locker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.callaren.free.door.screen.locker.services.DSLReceiver;
import com.callaren.free.door.screen.locker.services.DSLUpdateServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DSLReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherStartsTheServiceAndFinishes() {
		// StartDSL must start the service and finish itself.
		StartDSL start = Robolectric.buildActivity(StartDSL.class).setup().get();
		assertEquals(DSLUpdateServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void screenOffAndOnStartTheLockScreenWhileTheServiceRuns() {
		ServiceController<DSLUpdateServices> service = Robolectric.buildService(DSLUpdateServices.class).create();
		// Set to a known value first, because screenOn is static and the screen-off broadcast is
		// expected to clear it.
		DSLReceiver.screenOn = true;
		Intent started = broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(DSLActivity.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is required because the receiver starts an activity from a non-activity
		// context.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(DSLReceiver.screenOn);
		assertEquals(DSLActivity.class.getName(), broadcast(Intent.ACTION_SCREEN_ON).getComponent().getClassName());
		assertTrue(DSLReceiver.screenOn);
		service.destroy();
		// Once the service is destroyed its receiver is unregistered, so screen off starts
		// nothing.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootStartsTheLockScreen() {
		// No service is created here, yet boot still starts the lock screen.
		assertEquals(DSLActivity.class.getName(), broadcast(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
	}

	@Test
	public void otherActionsStartNothing() {
		// Calls onReceive directly so that only this action is tested.
		new DSLReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
