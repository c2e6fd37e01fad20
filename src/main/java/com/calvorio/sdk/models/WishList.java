package com.calvorio.sdk.models;

import java.util.List;

/**
 * The user's wish list: every product, and those with a price alert (highlighted).
 */
public class WishList {

    private final List<Product> products;
    private final List<Product> alertProducts;

    public WishList(List<Product> products, List<Product> alertProducts) {
        this.products = products;
        this.alertProducts = alertProducts;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Product> getAlertProducts() {
        return alertProducts;
    }
}
