/*
 * Keeps wishlisted products in a list together with a set of their IDs, so membership checks look
 * up the ID set instead of scanning the list.
 */
package com.calvorio.fashion.data_sources.models.wishlist;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;

import java.util.HashSet;
import java.util.List;

public class WishList {
    private final List<ProductDetail> products;
    private final HashSet<Integer> productIds;

    public WishList(List<ProductDetail> products) {
        // Stores the given list itself, so it must be modifiable for addProduct and removeProduct
        // to work.
        this.products = products;
        this.productIds = collectIds(products);
    }

    private HashSet<Integer> collectIds(List<ProductDetail> products) {
        HashSet<Integer> ids = new HashSet<>();
        for (ProductDetail details : products) {
            ids.add(details.getId());
        }
        return ids;
    }

    public void addProduct(ProductDetail product) {
        products.add(product);
        productIds.add(product.getId());
    }

    /**
     * Compares by ID only, so a different object with the same ID counts as contained; null gives
     * false.
     */
    public boolean contains(ProductDetail productDetails) {
        return productDetails != null && productIds.contains(productDetails.getId());
    }

    /**
     * The list drops its first element equal to the product while the set drops its ID; the two
     * are updated independently.
     */
    public void removeProduct(ProductDetail productDetails) {
        int id = productDetails.getId();

        products.remove(productDetails);
        productIds.remove(id);
    }

    public List<ProductDetail> getAllProducts() {
        return products;
    }
}
