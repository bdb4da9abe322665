/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Ad request, made by its builder a_2; b(device) names a test device.
 */
package com.google.android.gms.ads;

public class c_2 {
    /**
     * The load error code for "no ad to show".
     */
    static final int NO_FILL = 3;

    public static class a_2 {
        public a_2 b(String testDevice) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
