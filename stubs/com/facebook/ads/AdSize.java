/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Banner sizes.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
