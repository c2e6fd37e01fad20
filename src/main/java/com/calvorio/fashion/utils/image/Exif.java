package com.calvorio.fashion.utils.image;

import android.support.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the orientation an image's EXIF data gives, in degrees clockwise (0, 90, 180 or 270).
 */
public class Exif {

    public static int getOrientation(byte[] jpeg) throws IOException {
        return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
    }
}
