/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the names and
 * members the app calls. Native banner view: an empty view, as no native banner ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class w {
    public enum a_2 {
        HEIGHT_50
    }

    public static View a(Context context, v ad, a_2 height) {
        return new View(context);
    }
}
