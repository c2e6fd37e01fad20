/*
 * Parcelable value holding one analysed swatch colour and an optional texture image. Equality and
 * hash code use both fields, and a null texture is equal only to another null texture.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvorio.fashion.data_sources.models.TextureImage;
import com.calvorio.fashion.utils.ParcelHelper;

public class SwatchResult implements Parcelable {

    private final int colour;
    /**
     * Null when the swatch has no texture; hasTexture reports exactly that case.
     */
    private TextureImage textureImage;

    public SwatchResult(int colour, TextureImage textureImage) {
        this.colour = colour;
        this.textureImage = textureImage;
    }

    public int getColour() {
        return colour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SwatchResult that = (SwatchResult) o;

        if (colour != that.colour) return false;
        return textureImage != null ? textureImage.equals(that.textureImage) : that.textureImage == null;

    }

    @Override
    public int hashCode() {
        int result = colour;
        // Standard 31-multiplier combination of both fields, where a null texture contributes 0.
        result = 31 * result + (textureImage != null ? textureImage.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colour);
        // The parcel layout is colour, then a presence flag, then the texture only if present. The
        // parcel constructor must read in this same order, or later values are misread.
        ParcelHelper.writeBoolean(dest, textureImage != null);
        if (textureImage != null) {
            dest.writeParcelable(textureImage, flags);
        }
    }

    public static final Parcelable.Creator<SwatchResult> CREATOR = new Parcelable.Creator<SwatchResult>() {
        public SwatchResult createFromParcel(Parcel source) {
            return new SwatchResult(source);
        }

        public SwatchResult[] newArray(int size) {
            return new SwatchResult[size];
        }
    };

    private SwatchResult(Parcel in) {
        this.colour = in.readInt();

        if (ParcelHelper.readBoolean(in)) {
            // When the flag is false the texture stays null, so a parcel round trip still compares
            // equal.
            this.textureImage = in.readParcelable(TextureImage.class.getClassLoader());
        }
    }

    public TextureImage getTextureImage() {
        return textureImage;
    }

    public boolean hasTexture() {
        return textureImage != null;
    }
}
