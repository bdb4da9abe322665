/*
 * Stand-in for the uCrop image-crop library, which no registry serves here: the names the editor
 * calls, doing the real work in a crop screen of its own (CropActivity) that cuts the centred
 * rectangle of the chosen ratio, with no cropping frame to drag. An aspect ratio that the crop
 * options can offer, with the title a crop screen would show.
 */
package com.yalantis.ucrop.model;

public class AspectRatio {
    public final float x;
    public final float y;

    public AspectRatio(String title, float x, float y) {
        this.x = x;
        this.y = y;
    }
}
