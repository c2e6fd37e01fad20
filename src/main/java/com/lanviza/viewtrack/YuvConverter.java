package com.lanviza.viewtrack;

/**
 *
 * A class for converting semi-planar YUV frame data to ARGB.
 *
 */
public class YuvConverter {
    /**
     * This method converts a frame to ARGB.
     *
     * @param buffer receives one ARGB pixel per luma sample
     * @param frame Y plane followed by interleaved V/U samples
     * @param width frame width in pixels
     * @param height frame height in pixels
     */
    public static void yuvToArgb(int[] buffer, byte[] frame, int width, int height) {
        // The frame must hold width*height luma bytes followed by width*(height/2) chroma bytes,
        // and the buffer at least width*height ints.
        int frameSize = width * height;

        int currentBufferIndex = 0;

        for (int j = 0; j < height; j++) {
            // each chroma row is shared by two luma rows
            int chromaIndex = frameSize + (j >> 1) * width;

            int sample, r, g, bb;

            int u = 0;
            int v = 0;

            for(int i = 0; i < width; i++) {
                sample = frame[currentBufferIndex] & 0xff;
                // Luma is offset by 16; values below that clamp to black.
                sample -= 0x10;
                if(sample < 0) {
                    sample = 0;
                }
                // one V/U pair covers two neighbouring pixels
                if(0 == (i & 1)) {
                    v = (frame[chromaIndex++] & 0xff) - 0x80;
                    u = (frame[chromaIndex++] & 0xff) - 0x80;
                }

                // Coefficients are fixed point, scaled by 1024: 1192/1024 is about 1.164, the luma
                // scale for studio-range video.
                int partialSample = 1192 * sample;

                r = partialSample + 1634 * v;
                g = partialSample - 833 * v - 400 * u;
                bb = partialSample + 2066 * u;

                // clamp...
                if(r < 0) {
                    r = 0;
                } else if (r > 0x3ffff) {
                    r = 0x3ffff;
                }

                if(g < 0) {
                    g = 0;
                } else if (g > 0x3ffff) {
                    g = 0x3ffff;
                }

                if(bb < 0) {
                    bb = 0;
                } else if (bb > 0x3ffff) {
                    bb = 0x3ffff;
                }

                // Each channel drops 10 fraction bits into its byte: r<<6 puts bits 10 to 17 at 16
                // to 23. Alpha is always opaque.
                buffer[currentBufferIndex++] =
                    0xff000000
                        | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00)
                        | ((bb >> 10) & 0xff);
            }
        }
    }

}
