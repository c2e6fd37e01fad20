/*
 * Writes a swatch bitmap to a fixed JPEG file at quality 100 and returns its uri, either directly
 * or through an observable.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calvorio.fashion.utils.image.ImageUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;

public class SwatchSaver {

    private final Context context;

    public SwatchSaver(Context context) {
        this.context = context;
    }

    public Observable<Uri> saveSwatchObservable(Bitmap swatchBitmap) {
        try {
            // The save runs as soon as this method is called, not when the observable is
            // subscribed, and any failure becomes an error observable.
            return Observable.just(saveSwatch(swatchBitmap));
        } catch (Exception exp) {
            return Observable.error(exp);
        }
    }

    public Uri saveSwatch(Bitmap swatch) throws IOException {
        File file = getSwatchFile(context);
        return ImageUtils.saveBitmapAsJpeg(file, swatch, 100);
    }

    public static File getSwatchFile(Context context) {
        File path = context.getExternalFilesDir(null);
        // Falls back to internal storage when the external files directory is unavailable.
        if (null == path) {
            path = context.getFilesDir();
        }
        return new File(path, "swatch.jpg");
    }
}
