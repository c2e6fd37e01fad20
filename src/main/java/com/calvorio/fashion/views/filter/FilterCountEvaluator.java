/*
 * Declares a single abstract operation that turns a default filter and a current filter into an
 * integer count.
 */
package com.calvorio.fashion.views.filter;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;

public abstract class FilterCountEvaluator {

    public abstract int getFilterCount(ProductFilter defaultFilter, ProductFilter filter);
}
