/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native ad: h() loads, and every load reports its error on the main thread,
 * so none of the ad's texts is ever asked for.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class r implements a_2 {
    private t listener;

    public r(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void h() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this, new c_2()));
    }

    public void u() {
    }

    public String n() {
        return null;
    }

    public String o() {
        return null;
    }

    public String p() {
        return null;
    }

    public String q() {
        return null;
    }

    public String r() {
        return null;
    }

    public boolean k() {
        return false;
    }

    public void a(View adView, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
