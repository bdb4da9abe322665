/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native banner ad: it loads as the native ad r does, and every load
 * reports its error on the main thread.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends r {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
