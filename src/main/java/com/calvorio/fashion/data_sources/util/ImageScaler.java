/*
 * Shrinks a bitmap by the smallest whole-number factor that brings its pixel count to at most
 * 614,400, keeping the aspect ratio; an image already within the limit is returned as the same
 * object.
 */
package com.calvorio.fashion.data_sources.util;

import android.graphics.Bitmap;

public class ImageScaler {
    public static final int MAX_NUM_PIXELS_PER_IMAGE = 61440 * 10;

    public static Bitmap scaleImage(Bitmap originalImage) throws OutOfMemoryError {
        int originalWidth = originalImage.getWidth();
        int originalHeight = originalImage.getHeight();
        int originalNumPixels = originalWidth * originalHeight;
        int scaleFactor = 1;

        // Dividing each side by the factor divides the pixel count by its square. A 2000x1500
        // image has 3,000,000 pixels: that is 750,000 at factor 2 and 333,333 at factor 3, so it
        // becomes 666x500.
        while (originalNumPixels * (1 / Math.pow(scaleFactor, 2)) > MAX_NUM_PIXELS_PER_IMAGE) {
            scaleFactor++;
        }

        if (scaleFactor != 1) {
            return Bitmap.createScaledBitmap(originalImage, originalWidth / scaleFactor, originalHeight / scaleFactor, true);
        } else {
            return originalImage;
        }
    }
}
