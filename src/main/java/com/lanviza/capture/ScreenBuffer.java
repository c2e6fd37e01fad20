package com.lanviza.capture;

/**
 * Pixels read from a GL surface, one int per pixel in rows of width, as handed to
 * CaptureListener.onFrame.
 */
public class ScreenBuffer {
    public final int[] pixels;
    public final int width;
    public final int height;

    public ScreenBuffer(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }
}
