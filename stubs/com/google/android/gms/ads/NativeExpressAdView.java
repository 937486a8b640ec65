// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Placeholder native express ad: a dark purple block with the word "Ad". */
public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF6A1B9A);
    }
}
