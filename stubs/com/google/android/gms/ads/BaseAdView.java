// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A placeholder ad view: a solid block with the word "Ad". A load is answered on the main thread
 * with onAdLoaded, as the network would answer later; a destroyed view answers no more loads.
 */
public class BaseAdView extends TextView {
    private static final String TAG = "AdMobStandIn";
    private AdListener listener = new AdListener() {};
    private boolean destroyed;

    BaseAdView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(color);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        Log.d(TAG, getClass().getSimpleName() + " paused");
    }

    public void resume() {
        Log.d(TAG, getClass().getSimpleName() + " resumed");
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, getClass().getSimpleName() + " destroyed");
    }
}
