/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native banner view: an empty view, as no native banner ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
