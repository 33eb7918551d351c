// Stand-in for the ad SDK's listener: the stand-ins fill no ad, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdLoaded here; the real listener also has callbacks such as onAdClosed.
     */
    public void onAdLoaded() {
    }
}
