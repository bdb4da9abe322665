/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native banner ad: h() loads, and every load reports its error on the main
 * thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class v implements a_2 {
    private t listener;

    public v(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void h() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this, new c_2()));
    }
}
