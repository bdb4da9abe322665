/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. SDK set-up (com.facebook.j): nothing to set up.
 */
package com.facebook;

import android.content.Context;

public class j {
    public static void a(Context context) {
    }
}
