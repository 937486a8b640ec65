// Stand-in for the AdMob SDK (not served by any reachable registry): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Placeholder banner: a dark green block with the word "Ad". */
public class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF2E7D32);
    }
}
