/*
 * Checks two crops on synthetic images with coloured marker pixels. The first is SwatchExtractor's
 * swatch window, both as fractions of the image and as the pixels it cuts; the second is
 * CroppedImageExtractor's centred square.
 */
package com.calvorio.fashion.views.snap_it.adjust;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CroppedImageExtractor;

/** The crop rectangles of the adjuster: the swatch window and the centred square crop. */
@RunWith(RobolectricTestRunner.class)
public class SwatchCropTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void swatchWindowIsASquareInPixelsCentredInTheImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        // Marks the window's top-left and bottom-right pixels.
        image.setPixel(105, 155, Color.RED);
        image.setPixel(194, 244, Color.BLUE);
        File file = folder.newFile("snap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SwatchExtractor extractor = new SwatchExtractor(RuntimeEnvironment.getApplication());

        RectF rect = extractor.getSwatchRect(Uri.fromFile(file), SwatchExtractor.DEF_OVERLAY_SIZE_FACTOR);

        // For the 300 × 400 image the window spans 0.3 of the width and 0.225 of the height, both
        // 90 pixels, centred on 0.5. Its top-left is at 0.35 × 300 = 105 and 0.3875 × 400 = 155,
        // where the red marker sits.
        assertEquals(new RectF(0.35f, 0.3875f, 0.65f, 0.6125f).toShortString(), rect.toShortString());
        Bitmap swatch = extractor.extractSwatch(image, new PointF(rect.left, rect.top),
                new PointF(rect.right, rect.bottom));
        assertEquals(90, swatch.getWidth());
        assertEquals(90, swatch.getHeight());
        assertEquals(Color.RED, swatch.getPixel(0, 0));
        assertEquals(Color.BLUE, swatch.getPixel(89, 89));
    }

    @Test
    public void croppedExtractorTakesTheCentredSquareOfTheWidthRatio() {
        Bitmap image = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        // The square's side is 0.8 × 100 = 80, and centring it leaves (100 − 80) / 2 = 10 on each
        // side and (150 − 80) / 2 = 35 above. So red at (10, 35) and blue at (89, 114) land on the
        // crop's first and last pixels.
        image.setPixel(10, 35, Color.RED);
        image.setPixel(89, 114, Color.BLUE);

        Bitmap crop = new CroppedImageExtractor(0.8f).cropImage(image);

        assertEquals(80, crop.getWidth());
        assertEquals(80, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(79, 79));
    }
}
