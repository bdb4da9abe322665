/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. The error a NativeAd load reports.
 */
package com.facebook.ads;

public class AdError {
}
