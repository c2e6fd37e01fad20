package com.lanviza.viewtrack;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads pixels from the current GL surface into a bitmap.
 */
public class GlUtils {

    /**
     * GL gives RGBA rows from the bottom up; the bitmap wants ARGB rows from the top down. Returns
     * null when the read fails or memory runs out.
     */
    public static Bitmap createBitmap(int x, int y, int width, int height, GL10 gl) {
        try {
            int[] rgba = new int[width * height];
            IntBuffer buffer = IntBuffer.wrap(rgba);
            buffer.position(0);
            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
            int[] argb = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int pixel = rgba[row * width + col];
                    // bytes in memory are R,G,B,A, read as a little-endian int: ABGR
                    int red = pixel & 0xff;
                    int blue = (pixel >> 16) & 0xff;
                    argb[(height - row - 1) * width + col] = (pixel & 0xff00ff00) | (red << 16) | blue;
                }
            }
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
