/*
 * Pairs a required FilterColour with an optional Android Bitmap texture. hasTexture() lets callers
 * test for the texture before using it.
 */
package com.calvorio.sdk.models;

import android.graphics.Bitmap;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class ImageFeature {

    private final FilterColour filterColour;

    private final Bitmap texture;

    public ImageFeature(FilterColour filterColour, Bitmap texture) {
        checkForNullArgument(filterColour, "filterColour");
        this.filterColour = filterColour;
        // texture may be null; equals and hashCode treat null as a value of its own.
        this.texture = texture;
    }

    public FilterColour getFilterColour() {
        return filterColour;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public boolean hasTexture() {
        return texture != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageFeature imageFeature = (ImageFeature) o;

        // filterColour is dereferenced without a null test because the constructor checks it.
        return filterColour.equals(imageFeature.filterColour) && !(texture != null ? !texture.equals(imageFeature.texture) : imageFeature.texture != null);

    }

    @Override
    public int hashCode() {
        int result = filterColour.hashCode();
        result = 31 * result + (texture != null ? texture.hashCode() : 0);
        return result;
    }
}
