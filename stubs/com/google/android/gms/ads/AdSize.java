/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. AdSize, the banner sizes d_2 under their full name.
 */
package com.google.android.gms.ads;

public class AdSize extends d_2 {
    public static final AdSize e = new AdSize();
}
