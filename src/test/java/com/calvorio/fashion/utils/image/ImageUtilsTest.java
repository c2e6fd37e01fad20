/*
 * Writes the same 40 by 20 green bitmap to two JPEGs, one tagged with EXIF orientation normal and
 * one tagged rotate-90. It loads each through ImageUtils.loadAndConfigureBitmap. The normal file
 * keeps 40 wide by 20 high, while the rotated one comes back 20 by 40, showing that the loader
 * applies the EXIF orientation.
 */
package com.calvorio.fashion.utils.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void photoIsTurnedByTheExifOrientationOfTheJpeg() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File upright = jpeg(photo, "upright.jpg", ExifInterface.ORIENTATION_NORMAL);
        File turned = jpeg(photo, "turned.jpg", ExifInterface.ORIENTATION_ROTATE_90);

        Bitmap kept = ImageUtils.loadAndConfigureBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(upright));
        Bitmap rotated = ImageUtils.loadAndConfigureBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(turned));

        assertEquals(40, kept.getWidth());
        assertEquals(20, kept.getHeight());
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }

    /**
     * Compresses the bitmap first, then opens the written file and saves the orientation tag into
     * it. The tag can only be added to a file that already exists, so the order matters.
     */
    private File jpeg(Bitmap bitmap, String name, int orientation) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }
}
