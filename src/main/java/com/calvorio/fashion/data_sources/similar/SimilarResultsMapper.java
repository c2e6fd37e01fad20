/*
 * Converts the API's SimilarWrapper into SimilarResults by running each of its three containers
 * (colour, shape, top) through ProductMapper and wrapping each resulting list in ProductDetails.
 */
package com.calvorio.fashion.data_sources.similar;

import com.calvorio.fashion.data_sources.models.products.ProductDetails;
import com.calvorio.fashion.data_sources.models.products.SimilarResults;
import com.calvorio.fashion.data_sources.products.ProductMapper;

import io.swagger.client.model.SimilarContainer;
import io.swagger.client.model.SimilarWrapper;

public class SimilarResultsMapper {

    public static SimilarResults getSimilarResults(SimilarWrapper wrapper) {
        ProductDetails colour = toProductDetails(wrapper.getColour());
        ProductDetails shape = toProductDetails(wrapper.getShape());
        ProductDetails top = toProductDetails(wrapper.getTop());

        return new SimilarResults(colour, shape, top);
    }

    /**
     * The wrapper and each of its containers must be non-null, since getItems is called on every
     * one.
     */
    private static ProductDetails toProductDetails(SimilarContainer container) {
        return new ProductDetails(ProductMapper.getProductDetailsList(container.getItems()));
    }
}
