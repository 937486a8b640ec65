/*
 * Holds one shared Google Mobile Ads interstitial in static state. setInters builds the ad and
 * attaches a listener, load requests an ad unless one is already loaded, and show displays it only
 * once it has loaded. setInters must run before load or show, because both dereference the static
 * field. Closing a shown ad calls load again, so the next ad is fetched in advance.
 */
package com.dortato.guide.snapchatmassenger;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmInters {

    private static InterstitialAd inters;

    public static void setInters(Context ctx, String adID) {
        inters = new InterstitialAd(ctx);
        inters.setAdUnitId(adID);


        try {
            inters.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdOpened() {super.onAdOpened();}
                @Override
                public void onAdLeftApplication() {super.onAdLeftApplication();}
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading on close keeps an ad ready for the next show call; load skips the
                    // request while an ad is still loaded.
                    AdmInters.load();}
                @Override
                public void onAdFailedToLoad(int errorCode){
                    Log.e("INTERS", "onAdFailedToLoad - code:" + errorCode);
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }catch (Exception e){}
    }

    public static void load(){
        if (!inters.isLoaded()) {
            AdRequest intReq = new AdRequest.Builder().build();
            inters.loadAd(intReq);
            Log.d("INTERS", "LOADED & SHOW");
        }
    }

    public static void show(){
        if (inters.isLoaded()) {
            inters.show();
        }
    }
}
