/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. Ad request, made by its Builder; addTestDevice names a test device.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The load error code for "no ad to show".
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
