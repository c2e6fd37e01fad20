package com.calvorio.fashion.views.snap_it.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.view.View;

import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.utils.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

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
        // The view is drawn on the main thread, where touches change it; the save runs on the io
        // scheduler and the result is delivered on the main thread.
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return extractImage();
            }

            @WorkerThread
            public Uri extractImage() throws Exception {
                FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() {
                        return captureView(view);
                    }
                });
                new Handler(Looper.getMainLooper()).post(capture);
                Bitmap bitmap = capture.get();
                return saveBitmapToFile(context, bitmap, file);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Uri saveBitmapToFile(Context context, Bitmap bitmap, File file) throws BitmapDecodeException, IOException {
        Uri uri;
        Bitmap processedBitmap = bitmap;

        // TODO: see if this step is necessary
        processedBitmap = ImageUtils.scaleBitmapIfTooLarge(processedBitmap, context);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality the compress call takes, which gives the
            // largest file.
            // compress gives false, and no exception, when a write fails (for example a full disk).
            if (!processedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("Could not write " + file);
            }
            fos.close();
            // A write failure reaches the subscriber as onError. The stream is not closed if
            // compress fails.
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return uri;
    }

    @MainThread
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
    @MainThread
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
