/*
 * Maps a colour search response to a flat list of domain products. It merges the per-key product
 * lists in the response's map with SearchMapper, then converts each entry with ProductMapper. No
 * sorting is applied.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Product;

import io.swagger.client.model.ColorContainer;
import io.swagger.client.model.ColorTextureResponse;

import java.util.List;

public class ColourSearchMapper extends EntityMapper<ColorTextureResponse, List<Product>> {

    private final SearchMapper searchMapper;
    private final ProductMapper productMapper;

    public ColourSearchMapper(SearchMapper searchMapper, ProductMapper productMapper) {
        this.searchMapper = searchMapper;
        this.productMapper = productMapper;
    }

    @Override
    List<Product> tryToMap(ColorTextureResponse src) {
        return mapColourResponse(src);
    }

    List<Product> mapColourResponse(ColorTextureResponse colorTextureResponse) {
        ColorContainer container = colorTextureResponse.getData();
        // The result follows the iteration order of the map the response returns, so any ordering
        // depends on that map's type.
        List<io.swagger.client.model.Product> unmappedProducts = searchMapper.flattenProducts(
                container.getProducts());
        return productMapper.mapProducts(unmappedProducts);
    }
}
