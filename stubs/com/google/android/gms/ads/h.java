/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Interstitial: a(request) loads, and every load reports a(NO_FILL) on the main thread to
 * the listener set by then; a() (is loaded) stays false, so b() (show) is never reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(c_2.NO_FILL);
            }
        });
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
