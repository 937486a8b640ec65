// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/** Keeps the app id that the ads report under. */
public class StartAppSDK {
    static String appId = "";

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.d(StartAppAd.TAG, "init with app id " + appId);
    }
}
