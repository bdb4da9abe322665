/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Banner sizes.
 */
package com.google.android.gms.ads;

public class d_2 {
    public static final d_2 e = new d_2();
    public static final d_2 g = new d_2();
}
