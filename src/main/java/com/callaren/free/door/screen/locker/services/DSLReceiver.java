/*
 * Starts DSLActivity in a new task on screen-off, screen-on and boot-completed broadcasts, and
 * keeps the latest screen state in a static flag; other actions are ignored.
 */
package com.callaren.free.door.screen.locker.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callaren.free.door.screen.locker.DSLActivity;

public class DSLReceiver extends BroadcastReceiver {
	
	/**
	 * Static and shared process-wide; starts true, is changed only by the screen broadcasts, and
	 * the boot branch leaves it unchanged.
	 */
	public static boolean screenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		
	    if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
	    	
        	screenOn = false;
        	Intent in = new Intent(context,DSLActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            Log.d("Screen Test", "OFF");
            
        }
	    
	    else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
	    	
        	screenOn = true;
        	Intent in = new Intent(context,DSLActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            Log.d("Screen Test", "ON");

        }
	    
	    else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
	    
	    	Intent in = new Intent(context,DSLActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            
        }

	}

}
