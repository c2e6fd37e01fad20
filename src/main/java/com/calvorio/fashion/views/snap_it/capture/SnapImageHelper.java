/*
 * Static helpers for the snap capture flow: finding the snaps folder, saving a bitmap as a JPEG,
 * and extracting and storing a swatch from an image. Also builds a gallery chooser intent and two
 * error dialogs. Both methods that return an Observable do their work lazily in a Callable on the
 * IO scheduler and deliver on the Android main thread. So nothing runs until a caller subscribes,
 * and subscribers can update views directly.
 */
package com.calvorio.fashion.views.snap_it.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SnapImageHelper {

    private SnapImageHelper() {
    }

    /**
     * Prefers app-specific external storage and falls back to internal storage when that returns
     * null. The folder is created on first use, and an IOException is thrown if mkdir fails.
     */
    static File getSnapsDirectory(Context context) throws IOException {
        File baseDirectory = context.getExternalFilesDir(null);
        if (baseDirectory == null) baseDirectory = context.getFilesDir();
        File dir = new File(baseDirectory, "/snaps");
        if (!dir.exists()) {
            if (!dir.mkdir()) throw new IOException();
        }
        return dir;
    }

    static Observable<Uri> saveBitmapAsJpegAsync(final Bitmap bitmap, final File file) {
        // Maximum JPEG quality, so no compression loss is added on top of the crop.
        final int quality = 100;

        // fromCallable defers the write until subscription; an exception from saveBitmapAsJpeg
        // reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return ImageUtils.saveBitmapAsJpeg(file, bitmap, quality);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * radiusFraction is passed unchanged to SwatchExtractor.getSwatchRect; as with the save, no
     * work begins until a caller subscribes.
     */
    public static Observable<SwatchModel> createSnap(final SwatchExtractor swatchExtractor, final Uri imageUri,
                                                     final float radiusFraction) {
        return Observable.fromCallable(new Callable<SwatchModel>() {
            @Override
            public SwatchModel call() throws Exception {
                return extractAndSaveSnap(swatchExtractor, imageUri, radiusFraction);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static SwatchModel extractAndSaveSnap(SwatchExtractor swatchExtractor, Uri imageUri,
                                                  float radiusFraction)
            throws BitmapDecodeException, IOException {
        // Only the rectangle's two corners are stored alongside the image Uri.
        RectF rectF = swatchExtractor.getSwatchRect(imageUri, radiusFraction);
        final PointF topLeft = new PointF(rectF.left, rectF.top);
        final PointF bottomRight = new PointF(rectF.right, rectF.bottom);

        UserSnapsDataStore dataStore = UserSnapsDataStore.getInstance();
        return dataStore.saveSnap(imageUri, topLeft, bottomRight);
    }

    public static Intent getGalleryPickerIntent(Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return Intent.createChooser(intent, context.getString(R.string.select_picture_from_gallery));
    }

    /**
     * Cannot be cancelled, so the user has to press OK, which runs okListener.
     */
    public static AlertDialog getErrorSavingImageDialog(Activity activity, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.error_saving_image)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener);
        return builder.create();
    }

    /**
     * Unlike the save-error dialog, this one has a title and can be cancelled; cancelling does not
     * call okListener.
     */
    public static AlertDialog getErrorLoadingImageFromGallery(Context context, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.snap_it_error_loading_image_from_gallery_message)
                .setTitle(R.string.snap_it_error_loading_image_from_gallery_title)
                .setPositiveButton(android.R.string.ok, okListener)
                .setCancelable(true);
        return builder.create();
    }
}
