/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Interstitial listener: the banner listener's calls, with d and e for shown
 * and closed.
 */
package com.facebook.ads;

public interface o extends d {
    void d(a_2 ad);

    void e(a_2 ad);
}
