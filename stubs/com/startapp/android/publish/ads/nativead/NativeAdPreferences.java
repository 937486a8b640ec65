// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.ads.nativead;

/** What a native ad request asks for. */
public class NativeAdPreferences {
    public enum NativeAdBitmapSize {
        SIZE150X150(150, 150);

        final int width;
        final int height;

        NativeAdBitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    int adsNumber = 1;
    boolean autoBitmapDownload;
    NativeAdBitmapSize imageSize = NativeAdBitmapSize.SIZE150X150;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setImageSize(NativeAdBitmapSize imageSize) {
        this.imageSize = imageSize;
        return this;
    }
}
