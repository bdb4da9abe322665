/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Ad listener: a() loaded, a(code) failed, b, c and d opened, closed and left.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
