/*
 * Ties the receiver to the service's lifetime: onCreate registers one DSLReceiver instance for
 * screen on and off, and onDestroy unregisters that same instance. Android delivers these two
 * broadcasts only to receivers registered at run time.
 */
package com.callaren.free.door.screen.locker.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/** Keeps a DSLReceiver registered for screen off and on while it runs. */
public class DSLUpdateServices extends Service {

	private DSLReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new DSLReceiver();
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is only started.
		return null;
	}

	@Override
	public void onDestroy() {
		// Done before super.onDestroy; without it, the destroyed service would leave its receiver
		// registered.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
