package com.talbenia.beardstyles.common;

import android.graphics.Bitmap;

/**
 * Ad placement ids and the bitmaps that the screens hand on to each other. The ids are
 * placeholders: no ad account stands behind them.
 */
public class AdConfig {
    public static String facebookBannerId = "FB_BANNER_PLACEHOLDER";
    public static String facebookNativeBannerId = "FB_NATIVE_BANNER_PLACEHOLDER";
    public static String facebookNativeId = "FB_NATIVE_PLACEHOLDER";
    public static String facebookInterstitialId = "FB_INTERSTITIAL_PLACEHOLDER";
    public static String facebookTestDevice = "FB_TEST_DEVICE_PLACEHOLDER";
    public static String admobBannerId = "ADMOB_BANNER_PLACEHOLDER";
    public static String admobInterstitialId = "ADMOB_INTERSTITIAL_PLACEHOLDER";
    public static String admobTestDevice = "ADMOB_TEST_DEVICE_PLACEHOLDER";

    /**
     * The photo the editor shows: set by the start screen's pick and by the crop.
     */
    public static Bitmap mainBitmap;
    /**
     * The editor's gallery pick, scaled to the screen, before its crop arrives.
     */
    public static Bitmap pickedBitmap;
    /**
     * A tenth of each side of the last crop.
     */
    public static Bitmap thumbnailBitmap;
    /**
     * The composed square of the last save.
     */
    public static Bitmap finalBitmap;
}
