/*
 * Starts DSLUpdateServices and closes at once, with no layout, so launching it only gets the
 * service running.
 */
package com.callaren.free.door.screen.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callaren.free.door.screen.locker.services.DSLUpdateServices;

public class StartDSL extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Intent serviceIntent = new Intent(StartDSL.this,DSLUpdateServices.class);
		startService(serviceIntent); 
    	finish();
    }
}
