/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. AdListener, the ad listener a_2 under its full name.
 */
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
}
