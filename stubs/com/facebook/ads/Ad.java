/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. An ad, as NativeAdListener receives it.
 */
package com.facebook.ads;

public interface Ad {
}
