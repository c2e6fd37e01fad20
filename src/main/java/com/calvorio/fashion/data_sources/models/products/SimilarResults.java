/*
 * Holds three product result sets in fixed positions of one list, with colour-matched at index 0,
 * shape-matched at 1 and top-matched at 2, and can derive a new instance with each set narrowed by
 * a filter.
 */
package com.calvorio.fashion.data_sources.models.products;

import java.util.ArrayList;
import java.util.List;

public class SimilarResults {
    private final List<ProductDetails> products;

    public SimilarResults(
            ProductDetails colouredProducts,
            ProductDetails shapedProducts,
            ProductDetails combinedProducts) {
        this.products = new ArrayList<>();
        products.add(colouredProducts);
        products.add(shapedProducts);
        products.add(combinedProducts);
    }

    public ProductDetails getColourMatchedProducts() {
        return products.get(0);
    }

    public ProductDetails getShapeMatchedProducts() {
        return products.get(1);
    }

    public ProductDetails getTopMatchedProducts() {
        return products.get(2);
    }

    /**
     * Builds a new instance from the three filtered sets, keeping each in its position; the list
     * of this instance is not modified.
     */
    public SimilarResults filterResultsUsing(ProductFilter filter) {
        return new SimilarResults(
                getColourMatchedProducts().filterProductsUsing(filter),
                getShapeMatchedProducts().filterProductsUsing(filter),
                getTopMatchedProducts().filterProductsUsing(filter));
    }
}
