/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. AdOptionsView, the ad choices view: a plain view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, r ad, NativeAdLayout layout) {
        super(context);
    }
}
