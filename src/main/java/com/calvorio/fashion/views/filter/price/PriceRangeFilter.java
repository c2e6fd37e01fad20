/*
 * Keeps a working min and max price in whole units and converts them to and from a ProductFilter,
 * where a null bound means no limit and is held here as 0 or Integer.MAX_VALUE.
 */
package com.calvorio.fashion.views.filter.price;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;

public class PriceRangeFilter {

    public static final int MIN_PRICE = 0;
    public static final int MAX_PRICE = Integer.MAX_VALUE;

    private int minPrice = MIN_PRICE;
    private int maxPrice = MAX_PRICE;

    public void syncWithFilter(ProductFilter filter) {
        // Float bounds are truncated, so a filter min of 19.99 becomes 19.
        minPrice = filter.getMinPrice() == null ? MIN_PRICE : filter.getMinPrice().intValue();
        maxPrice = filter.getMaxPrice() == null ? MAX_PRICE : filter.getMaxPrice().intValue();
    }

    public void onPriceRangeUpdated(int min, int max){
        minPrice = min;
        maxPrice = max;
    }

    /**
     * Compares after the same truncation, so a filter max of 200.5 and a working max of 200 count
     * as unchanged.
     */
    public boolean hasChanged(ProductFilter filter){
        boolean hasMinPriceChanged = (filter.getMinPrice() == null) ?
                minPrice != MIN_PRICE : minPrice != filter.getMinPrice().intValue();

        boolean hasMaxPriceChanged = (filter.getMaxPrice() == null) ?
                maxPrice != MAX_PRICE :
                maxPrice != filter.getMaxPrice().intValue();

        return hasMinPriceChanged || hasMaxPriceChanged;
    }

    public void applyChanges(ProductFilter.Builder builder){
        // A min of exactly 0 is written as null, so choosing 0 and choosing no lower bound give
        // the same filter.
        builder.minMaxPrice(minPrice == MIN_PRICE ? null : Float.valueOf(minPrice),
                maxPrice == MAX_PRICE ? null: Float.valueOf(maxPrice));
    }

    public boolean hasSelection(){
        return !(minPrice == MIN_PRICE && maxPrice == MAX_PRICE);
    }

    public void reset(){
        minPrice = MIN_PRICE;
        maxPrice = MAX_PRICE;
    }

    public int getMin(){
        return minPrice;
    }

    public int getMax(){
        return maxPrice;
    }
}
