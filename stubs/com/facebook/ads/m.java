/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Interstitial: a() loads, and every load reports its error on the main
 * thread, so c() (show) is never reached.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m implements a_2 {
    private o listener;

    public m(Context context, String placementId) {
    }

    public void a(o listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this, new c_2()));
    }

    public void c() {
    }
}
