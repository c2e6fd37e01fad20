/*
 * Sort choices for Filter.apply: ascending price, descending price, or DEFAULT to keep the
 * filtered order.
 */
package com.calvorio.sdk.models;

public enum FilterSortOrder {
    LOWEST_PRICE, HIGHEST_PRICE, DEFAULT
}
