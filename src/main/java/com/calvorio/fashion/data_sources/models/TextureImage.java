/*
 * Immutable Parcelable pairing an image Uri with a millisecond timestamp, where the factory stamps
 * the current time. Equality needs both parts to match, so the same Uri captured at two moments
 * gives two distinct images.
 */
package com.calvorio.fashion.data_sources.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TextureImage implements Parcelable {

    private final Uri  uri;
    private final long timestamp;

    /**
     * Two calls with the same Uri within one millisecond produce equal images.
     */
    public static TextureImage createTextureImage(Uri uri) {
        long timestamp = System.currentTimeMillis();
        return new TextureImage(uri, timestamp);
    }

    public TextureImage(Uri uri, long timestamp) {
        this.uri       = uri;
        this.timestamp = timestamp;
    }

    public TextureImage(Parcel source) {
        // Must mirror writeToParcel: the Uri as a parcelable, then the long. Uri's class loader is
        // needed to rebuild it.
        uri       = source.readParcelable(Uri.class.getClassLoader());
        timestamp = source.readLong();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        TextureImage image = (TextureImage) other;

        // uri must be non-null, since both this and hashCode dereference it directly.
        if (!uri.equals(image.uri)) {return false;}
        return timestamp == image.timestamp;
    }

    @Override
    public int hashCode() {
        int result = uri.hashCode();
        // Long.hashCode XORs the high and low 32 bits; timestamp 5 hashes to 5, so a uri hash of
        // 10 gives 31*10+5 = 315.
        result = 31 * result + Long.valueOf(timestamp).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on so the Uri is written with the same options as this object.
        dest.writeParcelable(uri, flags);
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<TextureImage> CREATOR = new Parcelable.Creator<TextureImage>() {

        @Override
        public TextureImage createFromParcel(Parcel source) {
            return new TextureImage(source);
        }

        @Override
        public TextureImage[] newArray(int size) {
            return new TextureImage[size];
        }
    };

    public Uri getUri() {
        return uri;
    }
}
