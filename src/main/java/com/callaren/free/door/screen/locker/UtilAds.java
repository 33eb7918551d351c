/*
 * Holds the Appnext app ID and AdMob interstitial unit ID that DSLActivity reads.
 */
package com.callaren.free.door.screen.locker;

public class UtilAds
{
	public static String APPNEXTID = "YOUR_APPNEXT_APP_ID";
	public static String ADMOBINID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

}
