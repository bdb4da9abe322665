/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Banner listener: a(ad) loaded, a(ad, error) failed, b and c clicked and
 * logged.
 */
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c_2 error);

    void b(a_2 ad);

    void c(a_2 ad);
}
