// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

/** A request for one ad. */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
