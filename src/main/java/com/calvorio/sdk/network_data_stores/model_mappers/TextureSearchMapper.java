/*
 * Maps a texture search response to domain products. It flattens the per-key lists with
 * SearchMapper, sorts them by status score from highest to lowest, and then converts each one with
 * ProductMapper.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Product;

import io.swagger.client.model.ColorContainer;
import io.swagger.client.model.ColorTextureResponse;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextureSearchMapper extends EntityMapper<ColorTextureResponse, List<Product>> {

    private final SearchMapper searchMapper;
    private final ProductMapper productMapper;

    public TextureSearchMapper(SearchMapper searchMapper,
                               ProductMapper productMapper) {
        this.searchMapper = searchMapper;
        this.productMapper = productMapper;
    }

    @Override
    List<Product> tryToMap(ColorTextureResponse src) {
        return mapTextureResponse(src);
    }

    List<Product> mapTextureResponse(ColorTextureResponse textureResponse) {
        ColorContainer container = textureResponse.getData();
        List<io.swagger.client.model.Product> unmappedProducts = searchMapper.flattenProducts(
                container.getProducts());
        // reverseOrder turns the ascending Double.compare into descending, so scores 0.2, 0.9 and
        // 0.5 come out as 0.9, 0.5, 0.2. Collections.sort is stable, so equal scores keep their
        // flattened order. A product with a null status throws during the sort.
        Collections.sort(unmappedProducts, Collections.reverseOrder(
                new Comparator<io.swagger.client.model.Product>(){
                    @Override
                    public int compare(final io.swagger.client.model.Product lhs, final io.swagger.client.model.Product rhs) {
                        return Double.compare(lhs.getStatus().getScore(), rhs.getStatus().getScore());
                    }
                }));
        return productMapper.mapProducts(unmappedProducts);
    }
}
