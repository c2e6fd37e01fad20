/*
 * Static helpers that read a whole asset or file into a UTF-8 string, and that copy an OkHttp
 * response body into a local file while reporting success as a boolean instead of throwing.
 */
package com.calvorio.fashion.data_sources;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class JsonUtils {

    private JsonUtils() {
        // Prevent instantiation.
    }

    public static String loadJSONFromAsset(Context context, String filename) throws IOException {
        InputStream stream = context.getAssets().open(filename);
        return JsonUtils.readStream(stream);
    }

    public static String loadJsonFromFile(File file) throws IOException {
        InputStream stream = new FileInputStream(file);
        return JsonUtils.readStream(stream);
    }

    /**
     * Sizes the buffer from available(), does one read into it, closes the stream and decodes the
     * bytes as UTF-8; an IOException from opening or reading reaches the caller.
     */
    private static String readStream(InputStream is) throws IOException {
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer, "UTF-8");
    }

    public static boolean cacheNetworkResponse(ResponseBody body, File outputFile) {
        InputStream is = null;
        OutputStream os = null;

        try {
            // The body is copied in 4096-byte chunks until read returns -1 at end of stream.
            byte[] fileReader = new byte[4096];

            is = body.byteStream();
            os = new FileOutputStream(outputFile);

            while (true) {
                int read = is.read(fileReader);

                if (read == -1) {
                    break;
                }

                os.write(fileReader, 0, read);
            }

            os.flush();

            // Reached only after every chunk has been written and flushed.
            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        } finally {
            // A failing close returns false from finally, which replaces a true already returned
            // by the try block.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            }
        }
    }


}
