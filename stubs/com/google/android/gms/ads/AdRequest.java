/*
 * Stand-in for Google Mobile Ads, which is not to be had here: only the names and members the app
 * calls. AdRequest, the ad request c_2 under its full name, made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
