/*
 * Maps a single-product response by handing its data to ProductMapper.mapProduct, so an unknown
 * department fails the mapping.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Product;

import io.swagger.client.model.ProductResponse;

public class SingleProductMapper extends EntityMapper<ProductResponse, Product> {

    private final ProductMapper productMapper;

    public SingleProductMapper(ProductMapper productMapper) {
        this.productMapper = productMapper;
    }

    @Override
    Product tryToMap(ProductResponse src) {
        return mapSingleProduct(src);
    }

    Product mapSingleProduct(ProductResponse productResponse) {
        return productMapper.mapProduct(productResponse.getData());
    }
}
