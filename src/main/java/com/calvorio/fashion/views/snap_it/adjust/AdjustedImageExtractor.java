package com.calvorio.fashion.views.snap_it.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.view.View;

import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.utils.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Captures a view as a bitmap and writes it to a file, giving an Observable that emits the file
 * URI.
 */
public class AdjustedImageExtractor {
    public Observable<Uri> extractAndSaveImage(final Context context, final View view,
                                               final File file) {
        // The capture and save run on the io scheduler and the result is delivered on the main
        // thread. The view is drawn off the main thread, so it must not change while this runs.
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return extractImage();
            }

            @WorkerThread
            public Uri extractImage() throws Exception {
                Bitmap bitmap = captureView(view);
                return saveBitmapToFile(context, bitmap, file);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Nullable
    private Uri saveBitmapToFile(Context context, Bitmap bitmap, File file) throws BitmapDecodeException {
        Uri uri;
        Bitmap processedBitmap = bitmap;

        // TODO: see if this step is necessary
        processedBitmap = ImageUtils.scaleBitmapIfTooLarge(processedBitmap, context);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality the compress call takes, which gives the
            // largest file.
            processedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Any write failure emits a null URI through onNext rather than an error, so
            // subscribers must check for null. The stream is not closed if compress throws.
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    @WorkerThread
    private Bitmap captureView(View view) throws OutOfMemoryError {
        // The size is the view's laid-out size; a view of width or height 0 makes createBitmap
        // throw, and that reaches the subscriber as onError.
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);

        image = cropImage(image);
        image = downscaleImage(image);
        return image;
    }

    @VisibleForTesting
    @WorkerThread
    public Bitmap cropImage(Bitmap bitmap) {
        // TODO: implement or remove?
        return bitmap;
    }

    @VisibleForTesting
    public Bitmap downscaleImage(Bitmap image) {
        // TODO: implement
        return image;
    }
}
