/*
 * Maps a similar-products response into top, colour and shape product lists. A null response or
 * null data gives three empty lists instead of failing.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.SimilarProducts;

import io.swagger.client.model.SimilarResponse;
import io.swagger.client.model.SimilarWrapper;

import java.util.Collections;

public class SimilarProductsMapper extends EntityMapper<SimilarResponse, SimilarProducts> {

    private final ProductMapper productMapper;

    public SimilarProductsMapper(ProductMapper productMapper) {
        this.productMapper = productMapper;
    }

    @Override
    SimilarProducts tryToMap(SimilarResponse src) {
        return mapSimilarProducts(src);
    }

    SimilarProducts mapSimilarProducts(SimilarResponse data) {
        // Only the response and its wrapper are null-checked. A null top, colour or shape section,
        // or its item list, still throws.
        if (data == null) {
            return emptySimilarProducts();
        } else {
            SimilarWrapper wrapper = data.getData();
            if (wrapper == null) {
                return emptySimilarProducts();
            } else {
                // The argument order top, colour, shape must match the SimilarProducts
                // constructor.
                return new SimilarProducts(
                        productMapper.mapProducts(wrapper.getTop().getItems()),
                        productMapper.mapProducts(wrapper.getColour().getItems()),
                        productMapper.mapProducts(wrapper.getShape().getItems())
                );
            }
        }
    }

    private SimilarProducts emptySimilarProducts() {
        return new SimilarProducts(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }
}
