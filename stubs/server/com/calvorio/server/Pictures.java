package com.calvorio.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend server (see StandInServer): colours in the app's HSV
 * scale (hue 0-360, saturation and value 0-1), their distance, placeholder PNGs and the dominant
 * colour of an uploaded image.
 */
class Pictures {

    static float[] hsv(int rgb) {
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
        return new float[]{hsb[0] * 360f, hsb[1], hsb[2]};
    }

    static int rgb(float h, float s, float v) {
        return Color.HSBtoRGB(((h % 360f) + 360f) % 360f / 360f, s, v) & 0xffffff;
    }

    static int parseHex(String hex) {
        return Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
    }

    /**
     * Distance of two colours in the HSV cone, scaled to 0 (same) .. 1 (furthest apart, e.g. a
     * pure colour and its complement, or white and black).
     */
    static double distance(float[] a, float[] b) {
        double ax = a[1] * a[2] * Math.cos(Math.toRadians(a[0]));
        double ay = a[1] * a[2] * Math.sin(Math.toRadians(a[0]));
        double bx = b[1] * b[2] * Math.cos(Math.toRadians(b[0]));
        double by = b[1] * b[2] * Math.sin(Math.toRadians(b[0]));
        double dz = a[2] - b[2];
        return Math.min(1.0, Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by) + dz * dz) / 2.0);
    }

    static float[] rotate(float[] hsv, float degrees) {
        return new float[]{((hsv[0] + degrees) % 360f + 360f) % 360f, hsv[1], hsv[2]};
    }

    private static final Map<Integer, byte[]> solidCache = new HashMap<>();

    /** A square PNG of one colour. */
    static synchronized byte[] solidPng(int rgb, int size) {
        Integer key = rgb * 31 + size;
        byte[] png = solidCache.get(key);
        if (png == null) {
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            png = toPng(image);
            solidCache.put(key, png);
        }
        return png;
    }

    static BufferedImage read(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw new Request.ApiError(400, "The image could not be read");
            }
            return image;
        } catch (IOException e) {
            throw new Request.ApiError(400, "The image could not be read");
        }
    }

    static byte[] toPng(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The most common colour: pixels are sorted into buckets of 12 hues by 3 saturations by 3
     * values, and the mean of the fullest bucket is answered.
     */
    static float[] dominantColour(BufferedImage image) {
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 100);
        Map<Integer, long[]> buckets = new HashMap<>();
        long[] best = null;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                int rgb = image.getRGB(x, y);
                float[] c = hsv(rgb);
                int key = Math.min(11, (int) (c[0] / 30f)) * 9 + Math.min(2, (int) (c[1] * 3f)) * 3 + Math.min(2, (int) (c[2] * 3f));
                long[] sum = buckets.get(key);
                if (sum == null) {
                    sum = new long[4];
                    buckets.put(key, sum);
                }
                sum[0] += (rgb >> 16) & 0xff;
                sum[1] += (rgb >> 8) & 0xff;
                sum[2] += rgb & 0xff;
                sum[3]++;
                if (best == null || sum[3] > best[3]) {
                    best = sum;
                }
            }
        }
        return hsv((int) (best[0] / best[3]) << 16 | (int) (best[1] / best[3]) << 8 | (int) (best[2] / best[3]));
    }

    /**
     * A texture swatch: the centre of the image scaled to width by height, with every pixel moved
     * by the hue turn and saturation/value ratio that takes the image's dominant colour to target.
     */
    static byte[] recolouredSwatch(BufferedImage image, float[] dominant, float[] target, int width, int height) {
        int side = Math.min(image.getWidth(), image.getHeight());
        int left = (image.getWidth() - side) / 2;
        int top = (image.getHeight() - side) / 2;
        float turn = target[0] - dominant[0];
        float sRatio = dominant[1] > 0.01f ? target[1] / dominant[1] : 1f;
        float vRatio = dominant[2] > 0.01f ? target[2] / dominant[2] : 1f;
        BufferedImage swatch = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] c = hsv(image.getRGB(left + x * side / width, top + y * side / height));
                float s = dominant[1] > 0.01f ? Math.min(1f, c[1] * sRatio) : target[1];
                swatch.setRGB(x, y, rgb(c[0] + turn, s, Math.min(1f, c[2] * vRatio)));
            }
        }
        return toPng(swatch);
    }
}
