/*
 * Shows a door-themed lock screen over the keyguard, with a clock, the date, a camera shortcut and
 * banner ads. onCreate sets the window type and flags, starts DSLUpdateServices, listens for call
 * state and loads the door frames into fields. The first touch on the handle plays two sounds and
 * a looping door animation. After 875 ms a posted task stops the animation, releases the players
 * and ends the process. A Timer started in onStart and cancelled in onStop refreshes the clock
 * each second through the UI thread.
 */
package com.callaren.free.door.screen.locker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.callaren.free.door.screen.locker.services.DSLUpdateServices;
import com.weltano.free.door.screen.lock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DSLActivity extends Activity
{

	MediaPlayer music_handle,music_door;
	private	Runnable timeUpdate;
	Button handle_btn,camera;
	TextView time_value,date_value;
	String plugin_type;
	Animation animFade;
	String  formateDate,formateDate2,formateDate3;
	SimpleDateFormat simdateform,simdateform2,simdateform3;
	AnimationDrawable doorAnim;
	RelativeLayout main_slider;
	/**
	 * Door frames loaded by setDrawable; img16 and img19 are never assigned there.
	 */
	BitmapDrawable img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18,img19;
	/**
	 * Set by the first touch or a long click; once true, later touches are ignored.
	 */
	boolean firstflag=false;
	private Handler handler ;
	/**
	 * Period in milliseconds used both by the Handler-posted timeUpdate task and by the clock
	 * Timer.
	 */
	public static final int timeupdateinterval=1000;
	int value_of_battery;
	private  PublisherInterstitialAd interstitialAd; 
	private Appnext appnext;
	Timer calc_time;
	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	StateListener phoneStateListener = new StateListener();
	/** Called when the activity is first created. */
	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The keyguard-dialog type and these flags let the window appear above the lock screen and
		// dismiss the keyguard.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.screen_lock);	
		//AdMob Banner Tag
		BannerAdmob();
		appnext = new Appnext (this);
		appnext.setAppID(UtilAds.APPNEXTID);
		appnext.showBubble();
		camera = findViewById(R.id.camerabtn); 
		camera.setVisibility(View.VISIBLE);
		if (timeUpdate == null)
		{
			// The task reschedules itself every second on the field handler until onDestroy
			// removes it.
			timeUpdate = new Runnable() {
				@Override
				public void run() {
					timeAndDate();
					handler.postDelayed(this, timeupdateinterval);	
				}
			};
		}
		
		// activity kill close dereasing memory  
		if (getIntent() != null && getIntent().hasExtra("kill"))
		{
			// finish() only marks the activity to close; the rest of onCreate still runs.
			if (getIntent().getExtras().getInt("kill") == 1)
			{
				finish();
			}
		}
		
		//Services DSLUpdateServices
		try
		{
			Intent serviceIntent = new Intent(this,DSLUpdateServices.class);
			startService(serviceIntent); 
			
			TelephonyManager telephonyManager =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			// A thrown exception here is only logged, so the lock screen still shows without the
			// service or call listener.
			telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
			Log.d("Error", "Find in On create");
		}
		catch (final Exception e) 
		{
			Log.e("Error", "Service or call listener not started", e);
		}

		//Disable The Keyguard
		KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		km.newKeyguardLock("keyguard").disableKeyguard();
		setDrawable(); 
		// Must exist before timeUpdate is posted below, because its run() reposts through this
		// field.
		if(handler == null)
			handler = new Handler();
		//date value
		date_value=findViewById(R.id.date);
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		int day = today.monthDay;
		// Time.month counts from zero, so a stored 0 is shown as 1.
		int month = today.month+1; 
		int year = today.year;
		date_value.setText(day + "/" +month + "/" +year);

		handle_btn=findViewById(R.id.handle);
		main_slider=findViewById(R.id.slider);
		time_value=findViewById(R.id.time);
		Typeface tf = Typeface.createFromAsset(getAssets(),"digital7I.ttf");
		time_value.setTypeface(tf);
		// Looked up a second time; it returns the same view found above.
		date_value=findViewById(R.id.date);
		Typeface tf1 = Typeface.createFromAsset(getAssets(),"digital-7.ttf");
		date_value.setTypeface(tf1);
		time_value.setVisibility(View.VISIBLE);
		date_value.setVisibility(View.VISIBLE);

		handler.removeCallbacks(timeUpdate);
		handler.postDelayed(timeUpdate, timeupdateinterval);
		// The filter is built but not registered with any receiver in this method.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);	

		handle_btn=findViewById(R.id.handle);
		animFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tween);
		handle_btn.startAnimation(animFade);
		camera.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Starts any installed camera app that can take a picture.
				Intent it=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivity(it);
			}

		});
		/* event on handler long click*/
		handle_btn.setOnLongClickListener(new OnLongClickListener() 
		{

			@Override
			public boolean onLongClick(View v) 
			{
				firstflag=true;
				// Returning false leaves the touch listener and other handling to run as well.
				return false;
			}
		});
		handle_btn.setOnTouchListener(new OnTouchListener() 
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Guards so the sounds, animation and exit timer start only once per activity.
				if (firstflag!=true)
				{
					firstflag=true;
					camera.setVisibility(View.INVISIBLE);
					//Handle sound ON
					music_handle = MediaPlayer.create(getApplicationContext(),R.raw.handlesound);
					music_handle.start();
					//at handle click on door music 
					handle_btn.clearAnimation();
					handle_btn.setVisibility(View.INVISIBLE);
					time_value.setVisibility(View.INVISIBLE);
					date_value.setVisibility(View.INVISIBLE);
					doorAnim =new AnimationDrawable();

					// Durations add up to the exit delay: 0 + 3×10 + 13×65 = 875 ms for the 17
					// frames.
					doorAnim.addFrame(img1, 0);
					doorAnim.addFrame(img2, 10);
					doorAnim.addFrame(img3, 10);
					doorAnim.addFrame(img4, 10);

					doorAnim.addFrame(img5, 65);
					doorAnim.addFrame(img6, 65);
					doorAnim.addFrame(img7, 65);
					doorAnim.addFrame(img8, 65);
					doorAnim.addFrame(img9, 65);
					doorAnim.addFrame(img10, 65);
					doorAnim.addFrame(img11, 65);
					doorAnim.addFrame(img12, 65);
					doorAnim.addFrame(img13, 65);
					doorAnim.addFrame(img14, 65);
					doorAnim.addFrame(img15, 65);
					doorAnim.addFrame(img17, 65);
					doorAnim.addFrame(img18, 65);

					// The animation loops, so it only stops when the posted task below calls
					// stop().
					doorAnim .setOneShot(false);
					main_slider.setBackgroundDrawable(doorAnim);
					//---animate the list---
					doorAnim.start();
					//Door sound ON
					music_door = MediaPlayer.create(getApplicationContext(),R.raw.door);
					music_door.start();
					// postDelayed method for Door animation end
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() 
					{
						@Override
						public void run() 
						{
							// onPause and onResume just call the superclass, so this pair only
							// brackets stopping the animation.
							onPause();
							doorAnim.stop();
							onResume();

							//Disable keyguard
							KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
							km.newKeyguardLock("MyKeyguardLock").disableKeyguard();
							//Handle sound OFF
							music_handle.stop();
							music_handle.release();
							// Door sound OFF
							music_door.stop();
							music_door.release();
							// Acivity Finish Close
							finish();

							//Normal exits 
							System.exit(0);
						}

					}, 875);
				}
				// Returning false lets the touch still reach the handle's long-click handling.
				return false;
			}
		});
	}
	/**
	 * Fills the frame fields read by the touch handler; it must run before the first touch.
	 */
	private void setDrawable()
	{
		//for main door animation
		img1=(BitmapDrawable) getResources().getDrawable(R.drawable.a);
		img2=(BitmapDrawable) getResources().getDrawable(R.drawable.a_);
		img3=(BitmapDrawable) getResources().getDrawable(R.drawable.b);
		img4=(BitmapDrawable) getResources().getDrawable(R.drawable.b_);
		img5=(BitmapDrawable) getResources().getDrawable(R.drawable.c);
		img6=(BitmapDrawable) getResources().getDrawable(R.drawable.c_);
		img7=(BitmapDrawable) getResources().getDrawable(R.drawable.d);
		img8=(BitmapDrawable) getResources().getDrawable(R.drawable.d_);
		img9=(BitmapDrawable) getResources().getDrawable(R.drawable.e);
		img10=(BitmapDrawable) getResources().getDrawable(R.drawable.e_);
		img11=(BitmapDrawable) getResources().getDrawable(R.drawable.f);
		img12=(BitmapDrawable) getResources().getDrawable(R.drawable.f_);
		img13=(BitmapDrawable) getResources().getDrawable(R.drawable.g);
		img14=(BitmapDrawable) getResources().getDrawable(R.drawable.g_);
		img15=(BitmapDrawable) getResources().getDrawable(R.drawable.h);
		img17=(BitmapDrawable) getResources().getDrawable(R.drawable.h_);
		img18=(BitmapDrawable) getResources().getDrawable(R.drawable.i);

	}

	/**
	 * Refreshes the three formatter fields and strings from the current time; the clock text
	 * itself is set by getCurrentTimeString.
	 */
	@SuppressLint("SimpleDateFormat")
	public void timeAndDate()
	{

		//Time method

		Calendar c1 = Calendar.getInstance();
		simdateform = new SimpleDateFormat("hh:mm:ss");
		simdateform2= new SimpleDateFormat("EEEE,MMM dd");
		simdateform3= new SimpleDateFormat("a");
		formateDate = simdateform.format(c1.getTime());
		formateDate2= simdateform2.format(c1.getTime());
		formateDate3 = simdateform3.format(c1.getTime());

		String[] time= formateDate.split(":");
		try {
			// The computed differences stay local and are not used after this block.
			int hours =24- Integer.parseInt(time[0]);
			int minutes=60 -Integer.parseInt(time[1]);
			int seconds=60- Integer.parseInt(time[2]);                
		} 
		catch (final NumberFormatException e) {
		}
	}
	/**
	 * Empty, so Back does nothing on this screen.
	 */
	@Override
	public void onBackPressed()
	{

	}


	@Override
	protected void onPause() 
	{		
		super.onPause();
	}
	@Override
	protected void onResume() 
	{		
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Power and volume keys return true and count as consumed; every other key returns false
		// without reaching super, so no view receives it.
		return event.getKeyCode() == KeyEvent.KEYCODE_POWER|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP;
	}



	@Override
	protected void onStart() {
		super.onStart();
		// A cancelled Timer cannot be reused, so each onStart makes a new one to match the cancel
		// in onStop.
		calc_time = new Timer("DigitalClock");  
        Calendar calendar = Calendar.getInstance();  
  
        // Timer tasks run on a background thread, so the view update is handed to the UI thread.
        final Runnable updateTask = new Runnable(){  
            @Override  
            public void run() 
            {  
                time_value = findViewById(R.id.time);  
                time_value.setText(getCurrentTimeString());  
            }  
        };  
  
        // ms left until the next full second  
        int msToNextSecond  = 999 - calendar.get(Calendar.MILLISECOND);  
  
        // First run lands near the next second boundary: at millisecond 250 the delay is 749 ms,
        // then it repeats every 1000 ms.
        calc_time.scheduleAtFixedRate(new TimerTask(){  
            @Override  
            public void run()   
            {  
                runOnUiThread(updateTask);    
            }  
        }, msToNextSecond,timeupdateinterval);  
	}  

	@SuppressLint("DefaultLocale")
	public String getCurrentTimeString()
	{
		Calendar calendar = Calendar.getInstance();  
		// Uses the 24-hour field, so 9:05:07 PM formats as "21:05:07".
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);  
        final int minute = calendar.get(Calendar.MINUTE);  
        final int second = calendar.get(Calendar.SECOND);  

        return String.format("%02d:%02d:%02d", hour, minute,second);  
	}
	@Override
	protected void onStop() {
		super.onStop();
		calc_time.cancel();
	}

	//AdMob BannerAd Method
	public void BannerAdmob()
	{
		// Uses the default AdRequest builder with no extra settings.
		AdView adView=findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	//AdMob InterstitialAdmob Method
	public void InterstitialAdmob()
	{
		interstitialAd=new PublisherInterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(UtilAds.ADMOBINID);
		PublisherAdRequest adRequest=new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener is set after loadAd; once a load completes, the ad is shown if isLoaded
		// confirms it.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}
		});
	}

	//OnDestroy
	@Override
	protected void onDestroy() 
	{
		//AdMob InterstitialAdmob Tag
		InterstitialAdmob();
		handler.removeCallbacks(timeUpdate);
		((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);

		super.onDestroy();
	}

	/**
	 * On CALL_STATE_OFFHOOK, whether a call is answered or placed, it closes the lock screen;
	 * other states are ignored.
	 */
	class StateListener extends PhoneStateListener 
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			super.onCallStateChanged(state, incomingNumber);
			switch (state) 
			{ 
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("Call Activity");
				DSLActivity.this.finish();
				break;
			}
		}
	};
}
