// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/** One native ad: a title and, when asked for, an image. */
public class NativeAdDetails {
    private static final String TAG = "StartAppStandIn";
    private final String title;
    private final Bitmap image;

    NativeAdDetails(String title, Bitmap image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void sendImpression(Context context) {
        Log.d(TAG, "impression: " + title);
    }

    public void sendClick(Context context) {
        Log.d(TAG, "click: " + title);
    }
}
