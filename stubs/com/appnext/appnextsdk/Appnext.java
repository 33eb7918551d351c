// Stand-in for the Appnext ad SDK: there is no ad network here, so the bubble shows nothing.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
    }

    public void showBubble() {
    }
}
