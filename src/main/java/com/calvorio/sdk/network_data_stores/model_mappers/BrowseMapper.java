/*
 * Turns a browse response into domain products by passing the products list inside its data to
 * ProductMapper.mapProducts. A failure at any step surfaces through map as EntityMapperException.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Product;

import io.swagger.client.model.BrowseResponse;

import java.util.List;

public class BrowseMapper extends EntityMapper<BrowseResponse, List<Product>> {

    private final ProductMapper productMapper;

    public BrowseMapper(ProductMapper productMapper) {
        this.productMapper = productMapper;
    }

    @Override
    List<Product> tryToMap(BrowseResponse src) {
        return toProducts(src);
    }

    List<Product> toProducts(BrowseResponse browseResponse) {
        return productMapper.mapProducts(browseResponse.getData().getProducts());
    }
}
