/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Ad settings: test devices are not kept, as no ad is ever served.
 */
package com.facebook.ads;

public class f {
    public static void a(String testDevice) {
    }
}
