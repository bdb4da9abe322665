/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native ad listener: the banner listener's calls, with d for media loaded.
 */
package com.facebook.ads;

public interface t extends d {
    void d(a_2 ad);
}
