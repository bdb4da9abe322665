/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Ad listener: loaded, failed with an error code, opened, closed and left.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
