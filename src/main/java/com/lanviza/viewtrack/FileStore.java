/*
 * Reads a whole file into a UTF-8 string, or writes a byte array over a file. Each String and File
 * overload hands off to one worker. Only the File writer catches IOException and logs it; the
 * others pass it to the caller. Streams are closed in finally blocks, so they are released when
 * reading or writing fails.
 */
package com.lanviza.viewtrack;

import android.util.Log;

import com.lanviza.LogTags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files as UTF-8 text or bytes.
 */
public class FileStore {

    public static String readFile(String path) throws IOException {
        return readFile(new File(path));
    }

    public static String readFile(File file) throws IOException {
        // The buffer is sized once from the file's length when the call starts; bytes appended
        // after that are not read.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // read gives -1 at end of stream, so a file that shrank stops early. Only the
                // bytes actually read are decoded: length 10 with 6 left gives a 6-byte string.
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeFile(String path, byte[] bytes) throws IOException {
        // This stream creates the file or cuts an existing one to empty before writing.
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** Logs a failure instead of throwing it. */
    public static void writeFile(File file, byte[] bytes) {
        try {
            writeFile(file.getPath(), bytes);
        } catch (IOException e) {
            Log.e(LogTags.TAG, "Could not write " + file, e);
        }
    }
}
