/*
 * Stand-in for the uCrop image-crop library, which no registry serves here: the names the editor
 * calls, doing the real work in a crop screen of its own (CropActivity) that cuts the centred
 * rectangle of the chosen ratio, with no cropping frame to drag. The crop request: a(source,
 * destination) makes it, a(x, y) sets the ratio, a(options) adds the options, a(activity) starts
 * the crop for request code 69. The result comes back RESULT_OK with the output Uri, read by
 * a(result), or with result code 96 and the error, read by b(result).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class b_2 {
    static final int REQUEST_CROP = 69;
    static final int RESULT_ERROR = 96;
    static final String INPUT = "com.yalantis.ucrop.InputUri";
    static final String OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String ERROR = "com.yalantis.ucrop.Error";
    static final String RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";

    private final Intent intent = new Intent();

    public static b_2 a(Uri source, Uri destination) {
        b_2 crop = new b_2();
        crop.intent.putExtra(INPUT, source).putExtra(OUTPUT, destination);
        return crop;
    }

    public b_2 a(float x, float y) {
        intent.putExtra(RATIO_X, x).putExtra(RATIO_Y, y);
        return this;
    }

    public b_2 a(a_2 options) {
        intent.putExtras(options.intent);
        return this;
    }

    public void a(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri a(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }

    /**
     * Crop options: output format and quality, free style (no fixed ratio), and a list of ratios
     * of which one is chosen.
     */
    public static class a_2 {
        final Intent intent = new Intent();

        public void a(Bitmap.CompressFormat format) {
            intent.putExtra(FORMAT, format);
        }

        public void a(int quality) {
            intent.putExtra(QUALITY, quality);
        }

        /**
         * Hides the crop screen's bottom controls; this crop screen has none.
         */
        public void a(boolean hideBottomControls) {
        }

        public void b(boolean freeStyle) {
            intent.putExtra(FREE_STYLE, freeStyle);
        }

        public void a(int chosen, com.yalantis.ucrop.b.a_2... ratios) {
            intent.putExtra(RATIO_X, ratios[chosen].x).putExtra(RATIO_Y, ratios[chosen].y);
        }
    }
}
