// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Native ads. A request is answered on the main thread with as many ads as the preferences ask
 * for, each with a plain image of the asked size when automatic bitmap download is on.
 */
public class StartAppNativeAd extends Ad {
    private NativeAdPreferences preferences;
    private AdEventListener listener;
    private ArrayList<NativeAdDetails> ads = new ArrayList<>();
    private int served;

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        this.preferences = preferences;
        this.listener = listener;
        loadAd();
    }

    public void loadAd() {
        if (preferences == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<NativeAdDetails> answer = new ArrayList<>();
                for (int i = 0; i < preferences.adsNumber; i++) {
                    Bitmap image = null;
                    if (preferences.autoBitmapDownload) {
                        image = Bitmap.createBitmap(preferences.imageSize.width,
                                preferences.imageSize.height, Bitmap.Config.ARGB_8888);
                        image.eraseColor(0xFFF9A825);
                    }
                    answer.add(new NativeAdDetails("Free App " + (++served), image));
                }
                ads = answer;
                listener.onReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return ads;
    }
}
