package com.calvorio.fashion.data_sources.models.products;

import java.util.List;

/**
 * Wraps a caller's list without copying; the add methods mutate that list, so it must be
 * modifiable.
 */
public class ProductDetails {
    List<ProductDetail> products;

    public ProductDetails(List<ProductDetail> products) {
        this.products = products;
    }

    public void addProductDetails(List<ProductDetail> sources) {
        products.addAll(sources);
    }

    /**
     * Passing this object to itself appends its own list to itself.
     */
    public void addProductDetails(ProductDetails details) {
        products.addAll(details.getProducts());
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    /*
     * Implement product filtering using the given filter object,
     * returns a new ProductDetails holding the products that pass the given ProductFilter
     */
    public ProductDetails filterProductsUsing(ProductFilter filter) {
        // The result may share the same list instance when the filter drops nothing and sorting
        // leaves order unchanged.
        return new ProductDetails(filter.filterProducts(products));
    }
}
