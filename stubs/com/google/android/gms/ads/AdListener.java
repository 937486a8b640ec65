// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

/** Callbacks of an ad; each does nothing until overridden. */
public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
}
