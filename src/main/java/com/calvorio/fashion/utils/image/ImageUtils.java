/*
 * Static bitmap helpers for loading, sizing, orienting, cropping, blurring and saving images.
 * Loading from a content URI reads the bounds first, picks a power-of-two sample size so the
 * decoded area fits a target area, then decodes again from a fresh stream; loadAndConfigureBitmap
 * combines this with the screen-based target from getPreferredImageSize and the EXIF rotation.
 * Most public methods turn failures into the checked BitmapDecodeException, while decodeImage
 * retries with coarser sampling after running out of memory.
 */
package com.calvorio.fashion.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calvorio.fashion.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    private ImageUtils() {

    }

    /**
     * Blurs into a new bitmap of the same size and config, leaving the input unchanged; the
     * intrinsic works on four unsigned bytes per pixel and accepts radii above 0 up to 25.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        RenderScript rs = RenderScript.create(context);

        final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        output.copyTo(newBitmap);

        // Releases the native RenderScript objects once the pixels are copied out; a RenderScript
        // context is created and destroyed on every call.
        script.destroy();
        input.destroy();
        output.destroy();
        rs.destroy();

        return newBitmap;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // The angle is in degrees, and filtering is on to smooth the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Doubles the sample size until the sampled area is at most the requested area. Example:
     * 4000x3000 against 1920x1080 (2,073,600): at 1 the area is 12,000,000, at 2 it is 2000x1500 =
     * 3,000,000, at 4 it is 1000x750 = 750,000, so 4 is returned.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {

        // Halve the dimensions until the area fits in the requested area
        int sampleSize = 1;
        long requestedArea = area(reqWidth, reqHeight);
        while(true) {
            if(area(width / sampleSize, height / sampleSize) > requestedArea) {
                sampleSize *= 2;
            } else {
                break;
            }
        }
        return sampleSize;
    }

    private static long area(int width, int height) {
        return width * height;
    }

    /**
     * Decodes at full resolution with default options, relying on decodeImage to resample after
     * memory errors; any failure, including its final RuntimeException, becomes
     * BitmapDecodeException.
     */
    public static Bitmap loadImage(Context context, Uri uri) throws BitmapDecodeException {
        try {
            return decodeImage(context.getContentResolver(), uri, new BitmapFactory.Options());
        } catch(Exception e) {
            e.printStackTrace();
            throw new BitmapDecodeException();
        }
    }

    /**
     * Two streams are opened because one cannot be rewound after the bounds-only pass: the first
     * yields outWidth and outHeight, the second is decoded with the computed sample size.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int maxWidth, int maxHeight) throws BitmapDecodeException {

        InputStream inputStream;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new BitmapDecodeException();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set no pixels are allocated; only the out dimensions are filled
        // in.
        BitmapFactory.decodeStream(inputStream, null, options);

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        InputStream iStream;
        try {
            iStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new BitmapDecodeException();
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);

        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(iStream, null, options);
        } catch (OutOfMemoryError memError) {
            throw new BitmapDecodeException();
        } finally {
            closeQuietly(iStream);
        }
    }

    /**
     * Same two-pass bounds-then-sample strategy as getBitmapFromUri, but an array can be decoded
     * twice without reopening anything.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] byteArray,
                                                          int reqWidth,
                                                          int reqHeight) throws BitmapDecodeException {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        } catch (OutOfMemoryError memError) {
            throw new BitmapDecodeException();
        } catch (Exception e) {
            throw new BitmapDecodeException();
        }
    }

    public static Uri saveBitmapAsJpeg(File imageFile, Bitmap bitmap, int quality) throws IOException {
        FileOutputStream fOut = new FileOutputStream(imageFile);
        // Quality runs from 0 to 100; the file is overwritten and its file URI returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
        fOut.flush();
        fOut.close();
        return Uri.fromFile(imageFile);
    }

    public static float[] RGBToHSV(int rgb) {
        float[] hsv = new float[3];
        // The array holds hue in degrees from 0 to 360, then saturation and value from 0 to 1.
        Color.colorToHSV(rgb, hsv);
        return hsv;
    }

    /**
     * Uses the screen size as the target unless its area reaches 2,073,600 pixels, in which case a
     * fixed 1920x1080 point is returned. Because areas are compared, a 1080x1920 portrait screen
     * is also replaced by 1920x1080.
     */
    public static Point getPreferredImageSize(Context context) {
        Point dimension = GeneralUtils.getScreenDimensions(context);

        // Set maximum image size to 1920x1080 if the screen size is too large.
        int displayArea = dimension.x * dimension.y;

        int maxImageArea = 2073600; // 1920x1080
        if (displayArea >= maxImageArea) {
            Log.d(TAG, "Limiting image size to 1920x1080");
            dimension = new Point(1920, 1080);
        }

        return dimension;
    }

    /**
     * Bitmaps wider than tall are turned 90 degrees clockwise, mirrored horizontally first when
     * flip is set since postScale precedes postRotate; square and portrait bitmaps come back as
     * the same object.
     */
    public static Bitmap getPortraitBitmap(Bitmap bitmap, boolean flip) throws BitmapDecodeException {
        Bitmap newBitmap;
        try {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                Matrix matrix = new Matrix();
                if (flip) matrix.postScale(-1, 1);
                matrix.postRotate(90);
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                newBitmap = bitmap;
            }
        } catch (OutOfMemoryError memError) {
            throw new BitmapDecodeException();
        } catch (Exception e) {
            throw new BitmapDecodeException();
        }
        return newBitmap;
    }

    public static void deleteImage(Uri image) throws IOException {
        // Treats the URI path as a local file; a missing file is not an error, but a failed delete
        // is.
        File file = new File(image.getPath());
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException();
            }
        }
    }

    private static Bitmap loadPreferredBitmap(Context context, Uri image) throws BitmapDecodeException {
        Point imageSize = getPreferredImageSize(context);
        return getBitmapFromUri(context, image, imageSize.x, imageSize.y);
    }

    /**
     * Reads the EXIF orientation before decoding, decodes downsampled to the preferred size, then
     * rotates by that value in degrees; any failure, I/O included, becomes BitmapDecodeException.
     */
    public static Bitmap loadAndConfigureBitmap(Context context,
                                                  Uri image) throws BitmapDecodeException {
        Bitmap newBitmap;
        try {
            int orientation = getExifOrientation(context, image);
            Bitmap bitmap = loadPreferredBitmap(context, image);
            newBitmap = rotateBitmap(bitmap, orientation);
        } catch (OutOfMemoryError memError) {
            throw new BitmapDecodeException();
        } catch (Exception e) {
            throw new BitmapDecodeException();
        }
        return newBitmap;
    }

    /**
     * Scales down uniformly by the larger ratio so both sides fit the preferred size, keeping the
     * aspect ratio; nothing changes when both ratios are at most 1. Example: 3840x1080 against
     * 1920x1080 gives xScale 2 and yScale 1, so the result is 1920x540.
     */
    public static Bitmap scaleBitmapIfTooLarge(Bitmap bitmap,
                                               Context context) throws BitmapDecodeException {
        Point maxSize = getPreferredImageSize(context);
        float xScale = bitmap.getWidth() / ((float) maxSize.x);
        float yScale = bitmap.getHeight() / ((float) maxSize.y);
        if ((xScale > 1) && (xScale >= yScale)) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() / xScale),
                    Math.round(bitmap.getHeight() / xScale),
                    false);
        } else if ((yScale > 1) && (yScale > xScale)) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() / yScale),
                    Math.round(bitmap.getHeight() / yScale),
                    false);
        }
        return bitmap;
    }

    private static int getExifOrientation(Context context, Uri image) throws IOException {
        // The whole stream is buffered into memory because the EXIF parser takes a byte array.
        InputStream inputStream = context.getContentResolver().openInputStream(image);
        try {
            return Exif.getOrientation(readStreamToByteArray(inputStream));
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static byte[] readStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Walks the view tree detaching background drawable callbacks and clearing image bitmaps;
     * children of an AdapterView are not visited.
     */
    public static void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView)view).setImageBitmap(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    /**
     *
     * This method resizes an image to meet the provided bounds, then crops the image based on
     * the provided percentage offsets.
     * <p>Bitmap.createBitmap() is used to resize and crop the image in a single step.</p>
     *
     * @param bitmap The bitmap to crop
     * @param resizeWidth The width of the resulting bitmap
     * @param resizeHeight The height of the resulting bitmap
     * @param horizontalCenterPercent The percentage along the horizontal axis to center. (0.5f is the
     *                                default center for an image. 0 is the left side, and 1 is the right side)
     * @param verticalCenterPercent The percentage along the vertical axis to center.(0.5f is the
     *                                default center for an image. 0 is the top, and 1 is the bottom)
     * @return The cropped bitmap, or the original bitmap if it already has the requested size
     * @throws BitmapDecodeException If the cropped bitmap could not be created
     */
    public static Bitmap crop(Bitmap bitmap,
                              int resizeWidth,
                              int resizeHeight,
                              float horizontalCenterPercent,
                              float verticalCenterPercent) throws BitmapDecodeException {
        if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1
                || verticalCenterPercent < 0 || verticalCenterPercent > 1) {
            throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent "+
                    "must be between 0.0f and 1.0f, inclusive.");
        }
        Bitmap newBitmap;
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();

        // The scale is the larger ratio so the scaled image covers the target in both directions,
        // and the source window is the target size divided by it. Example: 4000x3000 to 1000x1000
        // gives kx 0.25, ky 0.333, scale 0.333, so a 3000x3000 window is cut and scaled to
        // 1000x1000.
        if ((resizeWidth != currentWidth) || (resizeHeight != currentHeight)) {
            Matrix matrix = new Matrix();
            float kx = resizeWidth / (float)currentWidth;
            float ky = resizeHeight / (float)currentHeight;
            float scale = Math.max(kx, ky);

            matrix.setScale(scale, scale);

            int cropWidth = Math.round(resizeWidth / scale);
            int cropHeight = Math.round(resizeHeight / scale);

            float halfCroppedWidth = cropWidth / 2.0F;
            float halfCroppedHeight = cropHeight / 2.0F;

            // The window is centred on the requested fraction, then clamped into 0 to width minus
            // cropWidth. Example: width 4000, crop 3000, fraction 0.5 gives 2000 - 1500 = 500;
            // fraction 1.0 gives 2500, clamped to 1000.
            int x = Math.max(Math.min((int)(currentWidth * horizontalCenterPercent - halfCroppedWidth),
                    currentWidth - cropWidth),
                    0);
            int y = Math.max(Math.min((int)(currentHeight * verticalCenterPercent - halfCroppedHeight),
                    currentHeight - cropHeight),
                    0);
            try {
                newBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, true);
            } catch (OutOfMemoryError memError) {
                throw new BitmapDecodeException();
            } catch (Exception e) {
                throw new BitmapDecodeException();
            }
        } else {
            newBitmap = bitmap;
        }
        return newBitmap;
    }

    public static Bitmap decodeImage(ContentResolver resolver, Uri uri, BitmapFactory.Options opts)
            throws FileNotFoundException {
        // Each attempt opens a fresh stream; after an OutOfMemoryError the sample size doubles,
        // treating the default 0 as 1, and retries while it is at most 512. Example: attempts use
        // 0, then 2, 4 up to 512; an error at 512 raises it to 1024, ending the loop with a
        // RuntimeException.
        do {
            InputStream is = null;
            try {
                is = resolver.openInputStream(uri);
                return BitmapFactory.decodeStream(is, new Rect(), opts);
            } catch (OutOfMemoryError e) {
                opts.inSampleSize = Math.max(1, opts.inSampleSize) * 2;
            } finally {
                closeQuietly(is);
            }
        } while (opts.inSampleSize <= 512);
        throw new RuntimeException("Failed to decode image: " + uri);
    }

    /**
     * Close errors are swallowed so cleanup in finally blocks never replaces the real result or
     * exception.
     */
    private static void closeQuietly(Closeable obj) {
        try {
            if (obj != null) {
                obj.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    public static Point getFullImageSize(Context context, Uri uri) throws BitmapDecodeException {
        InputStream inputStream;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new BitmapDecodeException();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Only the header is parsed; when it cannot be parsed, outWidth and outHeight are left at
        // -1 and returned as such.
        BitmapFactory.decodeStream(inputStream, null, options);
        closeQuietly(inputStream);
        return new Point(options.outWidth, options.outHeight);
    }
}
