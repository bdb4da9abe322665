/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Banner sizes.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
