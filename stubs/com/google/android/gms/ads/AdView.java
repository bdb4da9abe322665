/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. AdView, the banner view e_2 under its full name: loadAd loads as a(request) does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends e_2 {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
