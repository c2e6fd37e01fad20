/*
 * Turns a wishlist response into a WishList holding every mapped product, plus a second list of
 * the products whose status is highlighted. The per-product conversion is done by the injected
 * ProductMapper.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.WishList;

import io.swagger.client.model.Product;
import io.swagger.client.model.WishlistResponse;

import java.util.ArrayList;
import java.util.List;

public class WishListResponseMapper extends EntityMapper {

    private final ProductMapper productMapper;

    @Override
    Object tryToMap(Object response) {
        return mapWishlist((WishlistResponse) response);
    }

    public WishListResponseMapper(ProductMapper productMapper) {
        this.productMapper = productMapper;
    }

    WishList mapWishlist(WishlistResponse response) {
        List<Product> responseProducts = response.getData();

        List<com.calvorio.sdk.models.Product> products =
                productMapper.mapProducts(responseProducts);
        List<com.calvorio.sdk.models.Product> allProducts = new ArrayList<>();
        List<com.calvorio.sdk.models.Product> alertProducts = new ArrayList<>();
        // Products are paired with response items by index, so mapProducts must return one product
        // per item in the same order.
        for (int i = 0; i < responseProducts.size(); i++) {
            com.calvorio.sdk.models.Product product = products.get(i);
            allProducts.add(product);
            // A highlighted product goes into both lists: items A and B with only B highlighted
            // give all [A, B] and alerts [B].
            if (responseProducts.get(i).getStatus().getHighlighted()) {
                alertProducts.add(product);
            }
        }
        return new WishList(allProducts, alertProducts);
    }
}
