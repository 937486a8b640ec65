// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Full-screen ads (interstitial, splash and back ad), each shown as a plain dialog naming the ad.
 * It is built before its activity's onCreate, so the constructor only keeps the context.
 */
public class StartAppAd extends Ad {
    static final String TAG = "StartAppStandIn";

    public StartAppAd(Context context) {
        super(context);
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        open(activity, "splash ad");
    }

    public void loadAd() {
        Log.d(TAG, "interstitial requested");
    }

    public void showAd() {
        open(context, "interstitial");
    }

    public void onBackPressed() {
        open(context, "back ad");
    }

    public void onPause() {
        Log.d(TAG, "paused");
    }

    public void onResume() {
        Log.d(TAG, "resumed");
    }

    private static void open(Context context, String name) {
        Log.d(TAG, name + " shown");
        new AlertDialog.Builder(context)
                .setTitle("StartApp " + name)
                .setMessage("App id " + StartAppSDK.appId)
                .setPositiveButton("Close", null)
                .show();
    }
}
