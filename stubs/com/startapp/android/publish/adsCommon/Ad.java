// Stand-in for the StartApp SDK (not served by any reachable registry): no network, no real ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** An ad of the SDK, tied to the context that asked for it. */
public abstract class Ad {
    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }
}
