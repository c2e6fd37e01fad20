/*
 * Computes and cuts out a swatch region centred in a snap image, using coordinates given as
 * fractions of the image size.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.utils.image.ImageUtils;

public class SwatchExtractor {

    public static final float DEF_OVERLAY_SIZE_FACTOR = 0.30f;

    private final Context context;

    public SwatchExtractor(Context context) {
        this.context = context;
    }

    /**
     * The rect is in fractions of width and height. Its height fraction is overlaySize times the
     * width-to-height ratio, so it spans the same pixel count as its width. For a 3000x4000 image
     * and 0.30, the ratio is 0.75 and the rect runs 0.35 to 0.65 across and 0.3875 to 0.6125 down,
     * 900 pixels each way.
     */
    public RectF getSwatchRect(Uri imageUri, float overlaySize) throws BitmapDecodeException {
        Point imageSize = ImageUtils.getFullImageSize(context, imageUri);
        float imageRatio = (float) imageSize.x / imageSize.y;
        float border = (1f - overlaySize) / 2;

        float borderY = (1f - overlaySize * imageRatio) / 2;
        return new RectF(border, borderY, border + overlaySize, borderY + overlaySize * imageRatio);
    }

    public Bitmap extractSwatch(Bitmap imageBitmap, PointF topLeft, PointF bottomRight) {
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        // Fractions are scaled to pixels and rounded. createBitmap throws if the region reaches
        // past the bitmap's edges.
        int left = Math.round(topLeft.x * imageWidth);
        int top = Math.round(topLeft.y * imageHeight);
        int width = Math.round((bottomRight.x - topLeft.x) * imageWidth);
        int height = Math.round((bottomRight.y - topLeft.y) * imageHeight);

        return Bitmap.createBitmap(imageBitmap, left, top, width, height);
    }


}
