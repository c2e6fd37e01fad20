package com.calvorio.sdk.models;

import java.util.List;

/**
 * Products similar to one product, in three groups: top matches, by colour and by shape.
 */
public class SimilarProducts {

    private final List<Product> topProducts;
    private final List<Product> colourProducts;
    private final List<Product> shapeProducts;

    public SimilarProducts(List<Product> topProducts, List<Product> colourProducts, List<Product> shapeProducts) {
        this.topProducts = topProducts;
        this.colourProducts = colourProducts;
        this.shapeProducts = shapeProducts;
    }

    /**
     * The same filter applied to each group.
     */
    public SimilarProducts getFilteredProducts(Filter filter) {
        return new SimilarProducts(filter.apply(topProducts), filter.apply(colourProducts), filter.apply(shapeProducts));
    }

    public List<Product> getTopProducts() {
        return topProducts;
    }

    public List<Product> getColourProducts() {
        return colourProducts;
    }

    public List<Product> getShapeProducts() {
        return shapeProducts;
    }
}
