/*
 * Crops a centered square from a bitmap, with the side set by cropRatio times the bitmap width.
 * Downscaling is handed to ImageScaler.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calvorio.fashion.data_sources.util.ImageScaler;
import com.calvorio.fashion.views.snap_it.adjust.AdjustedImageExtractor;

public class CroppedImageExtractor extends AdjustedImageExtractor {

    private final float cropRatio;

    public CroppedImageExtractor(float cropRatio) {
        this.cropRatio = cropRatio;
    }

    @Override
    public Bitmap cropImage(Bitmap bitmap) {
        // The side depends on width only, so cropRatio must be at most 1, and the side must fit
        // the height, or createBitmap throws. Example: 1000x1500 at 0.8 gives side 800, left 100,
        // top 350.
        int sideLength = (int) (cropRatio * bitmap.getWidth());

        int left = (bitmap.getWidth() - sideLength) / 2;
        int top = (bitmap.getHeight() - sideLength) / 2;

        return Bitmap.createBitmap(bitmap, left, top, sideLength, sideLength);
    }

    @Override
    public Bitmap downscaleImage(Bitmap bitmap) {
        return ImageScaler.scaleImage(bitmap);
    }

}
