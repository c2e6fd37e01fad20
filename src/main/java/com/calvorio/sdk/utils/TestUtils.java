/*
 * Test helpers: one copies an asset into app storage so it can be used as a File, and the other
 * compares two calendars by date.
 */
package com.calvorio.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class TestUtils {

    private TestUtils() {
    }

    public static File createFileFromAssets(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        // The target name is fixed, so each call overwrites the same file whatever asset is
        // copied.
        File path = new File(context.getFilesDir(), "image");
        OutputStream out = new FileOutputStream(path);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.close();
        in.close();
        return path;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Comparing era, year and day of year ignores the time of day, so 23:59 and 00:01 on the
        // same date match.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

}
