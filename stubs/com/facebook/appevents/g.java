/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. App-events logger (com.facebook.appevents.g): nothing is logged.
 */
package com.facebook.appevents;

import android.content.Context;

public class g {
    public static void a(Context context) {
    }
}
