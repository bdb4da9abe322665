/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Banner view: a(request) loads, and every load reports a(NO_FILL) on the main thread to the
 * listener set by then.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class e_2 extends View {
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(c_2.NO_FILL);
            }
        });
    }
}
