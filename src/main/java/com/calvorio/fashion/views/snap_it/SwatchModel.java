/*
 * Holds one swatch as an id, the URI of the full image and the two corner points of a rectangle in
 * that image, and travels between components as a Parcelable. It can show the full image in an
 * ImageView, load a size-capped copy, or cut the rectangle out through SwatchExtractor and return
 * it as a 100×100 bitmap. equals and hashCode both cover all four fields.
 */
package com.calvorio.fashion.views.snap_it;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.snap_it.analysis.SwatchExtractor;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class SwatchModel implements Parcelable {

    private final long id;

    /** the full image from which the swatch is extracted */
    public final Uri mFullImageUri;

    /** the position of the rectangle start point in the image */
    final PointF startPoint;

    /** the position of the rectangle end point in the image */
    final PointF endPoint;

    /**
     * No argument is checked, yet equals and hashCode call methods on the URI and both points, so
     * these must be non-null.
     */
    public SwatchModel(final long id,
                       final Uri imageUri,
                       final PointF startPoint,
                       final PointF endPoint) {
        this.id = id;
        mFullImageUri = imageUri;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Reads in the same order writeToParcel writes (id, URI, start, end); changing one order
     * without the other mixes up the fields.
     */
    private SwatchModel(Parcel src) {
        id = src.readLong();
        mFullImageUri = src.readParcelable(Uri.class.getClassLoader());
        startPoint = src.readParcelable(PointF.class.getClassLoader());
        endPoint = src.readParcelable(PointF.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(mFullImageUri, flags);
        dest.writeParcelable(startPoint, flags);
        dest.writeParcelable(endPoint, flags);
    }

    public long getId() {
        return id;
    }

    /**
     * Picasso shows the placeholder while loading and the error drawable on failure; fit plus
     * centerCrop fills the view, cropping the overflow.
     */
    public void loadImageInto(ImageView imageView) {
        Picasso.with(imageView.getContext())
                .load(mFullImageUri)
                .placeholder(R.drawable.ico_placeholder)
                .fit()
                .centerCrop()
                .error(R.drawable.error)
                .into(imageView);
    }

    /**
     * Loads the image capped to a square of sizeInPixels, extracts the rectangle, then always
     * returns 100×100 whatever sizeInPixels was; Picasso's get() blocks, so this must run off the
     * main thread.
     */
    public Bitmap getScaledSwatch(Context context, int sizeInPixels)
            throws IOException {
        Bitmap fullBitmap = loadScaledBitmap(context, sizeInPixels, sizeInPixels);

        // extract the swatch
        SwatchExtractor extractor
                = new SwatchExtractor(context);
        Bitmap unscaledSwatch = extractor.extractSwatch(fullBitmap, startPoint, endPoint);

        // scale
        return Bitmap.createScaledBitmap(unscaledSwatch, 100, 100, false);
    }

    /**
     * Keeps aspect ratio inside the box and never enlarges: a 4000×3000 image with a 1000 box
     * loads as 1000×750, while 800×600 stays 800×600.
     */
    private Bitmap loadScaledBitmap(Context context, int maxWidth, @SuppressWarnings("SameParameterValue") int maxHeight) throws IOException {
        return Picasso.with(context)
                .load(mFullImageUri)
                .resize(maxWidth, maxHeight)   // limit the size of the loaded image
                .onlyScaleDown()                                        // don't scale up if the image is small
                .centerInside()
                .get();
    }

    /**
     * Same loading rules as loadScaledBitmap with a square box of maxWidth; it also blocks the
     * calling thread.
     */
    public Bitmap getImage(Context context, int maxWidth) throws IOException {
        return Picasso.with(context)
                .load(mFullImageUri)
                .resize(maxWidth, maxWidth)   // limit the size of the loaded image
                .onlyScaleDown()                                        // don't scale up if the image is small
                .centerInside()
                .get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SwatchModel model = (SwatchModel) o;

        if (id != model.id) return false;
        if (!mFullImageUri.equals(model.mFullImageUri)) return false;
        if (!startPoint.equals(model.startPoint)) return false;
        return endPoint.equals(model.endPoint);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the
        // same fields equals compares, so equal models hash equally.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + mFullImageUri.hashCode();
        result = 31 * result + startPoint.hashCode();
        result = 31 * result + endPoint.hashCode();
        return result;
    }

    /**
     * Unparceling goes through readFromParcel to the private Parcel constructor.
     */
    public static final Parcelable.Creator<SwatchModel> CREATOR
            = new Parcelable.Creator<SwatchModel>() {
        @Override
        public SwatchModel createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public SwatchModel[] newArray(int size) {
            return newSwatchArray(size);
        }

        public SwatchModel[] newSwatchArray(int size) {
            return new SwatchModel[size];
        }

        public SwatchModel readFromParcel(Parcel source) {
            return new SwatchModel(source);
        }
    };

}
