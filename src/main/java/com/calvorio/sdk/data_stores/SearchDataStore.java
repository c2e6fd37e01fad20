/*
 * Declares image-driven search. analyseImage turns an image file into ImageFeatures, whose colours
 * are FilterColour values, the same type the colour search accepts. Colour and texture searches
 * are each narrowed by a Filter.
 */
package com.calvorio.sdk.data_stores;

import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.ImageFeatures;
import com.calvorio.sdk.models.Product;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface SearchDataStore {

    Observable<ImageFeatures> analyseImage(File imageFile);

    Observable<List<Product>> searchProductsUsingColour(Filter filter, FilterColour colour);

    Observable<List<Product>> searchProductsUsingTexture(Filter filter, File textureImageFile);

}
