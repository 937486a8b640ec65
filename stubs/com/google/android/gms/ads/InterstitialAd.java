// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad, shown here as a plain dialog. A load is answered on the main thread: it fails
 * with ERROR_CODE_INVALID_REQUEST when no ad unit id is set, else the ad is loaded. Closing the
 * dialog calls onAdClosed, after which the ad is used up.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId = "";
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("AdMob interstitial")
                .setMessage("Ad unit " + adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loaded = false;
                        listener.onAdClosed();
                    }
                })
                .show();
        listener.onAdOpened();
    }
}
