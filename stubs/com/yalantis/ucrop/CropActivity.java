/*
 * Stand-in for the uCrop image-crop library, which no registry serves here: the names the editor
 * calls, doing the real work in a crop screen of its own (CropActivity) that cuts the centred
 * rectangle of the chosen ratio, with no cropping frame to drag. The crop screen: it decodes the
 * source, cuts the centred rectangle of the ratio (the whole image when free style or no ratio is
 * set), writes it to the destination in the chosen format and quality, and finishes with the
 * result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.OUTPUT);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(request.getParcelableExtra(UCrop.INPUT))) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new FileNotFoundException("The image to crop can't be read");
            }
            float x = request.getFloatExtra(UCrop.RATIO_X, 0);
            float y = request.getFloatExtra(UCrop.RATIO_Y, 0);
            Bitmap cropped = source;
            if (!request.getBooleanExtra(UCrop.FREE_STYLE, false) && x > 0 && y > 0) {
                int width = source.getWidth();
                int height = Math.round(width * y / x);
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    width = Math.round(height * x / y);
                }
                cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            }
            // With no options given, JPEG at quality 90.
            Bitmap.CompressFormat format = (Bitmap.CompressFormat) request.getSerializableExtra(UCrop.FORMAT);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : format, request.getIntExtra(UCrop.QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }
}
