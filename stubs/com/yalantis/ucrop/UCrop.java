/*
 * Stand-in for the uCrop image-crop library, which no registry serves here: the names the editor
 * calls, doing the real work in a crop screen of its own (CropActivity) that cuts the centred
 * rectangle of the chosen ratio, with no cropping frame to drag. The crop request: of(source,
 * destination) makes it, withAspectRatio sets the ratio, withOptions adds the options, start
 * starts the crop for REQUEST_CROP. The result comes back RESULT_OK with the output Uri, read by
 * getOutput, or with RESULT_ERROR and the error, read by getError.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String INPUT = "com.yalantis.ucrop.InputUri";
    static final String OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String ERROR = "com.yalantis.ucrop.Error";
    static final String RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";

    private final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(INPUT, source).putExtra(OUTPUT, destination);
        return crop;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RATIO_X, x).putExtra(RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.intent);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }

    /**
     * Crop options: output format and quality, free style (no fixed ratio), and a list of ratios
     * of which one is chosen.
     */
    public static class Options {
        final Intent intent = new Intent();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            intent.putExtra(FORMAT, format);
        }

        public void setCompressionQuality(int quality) {
            intent.putExtra(QUALITY, quality);
        }

        /**
         * Hides the crop screen's bottom controls; this crop screen has none.
         */
        public void setHideBottomControls(boolean hideBottomControls) {
        }

        public void setFreeStyleCropEnabled(boolean freeStyle) {
            intent.putExtra(FREE_STYLE, freeStyle);
        }

        public void setAspectRatioOptions(int chosen, AspectRatio... ratios) {
            intent.putExtra(RATIO_X, ratios[chosen].x).putExtra(RATIO_Y, ratios[chosen].y);
        }
    }
}
