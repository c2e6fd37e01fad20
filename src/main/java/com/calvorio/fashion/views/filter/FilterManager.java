/*
 * Holds the default and the current product filter for one filtering screen, plus five flags
 * saying which filter sections may be used. Each static factory builds an instance and switches
 * off the sections that do not apply to its mode. The current filter starts as the same object as
 * the default. Every setFilter call pushes the new filter to all registered listeners.
 * getFilterCount counts the enabled sections whose values differ from the default. load and save
 * carry both filters through a Bundle under fixed keys, but the flags and listeners are not stored
 * there.
 */
package com.calvorio.fashion.views.filter;

import android.os.Bundle;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.GeneralUtils;

import java.util.HashSet;
import java.util.Set;

public class FilterManager {

    private boolean filterCategoriesEnabled = true;
    private boolean filterColourEnabled = true;
    private boolean filterPriceEnabled = true;
    private boolean filterBrandsEnabled = true;
    private boolean filterDealsEnabled = true;

    private ProductFilter defaultFilter;
    private ProductFilter filter;

    /**
     * A set, so registering the same listener twice still gives it one callback per update; the
     * order in which listeners are called is not defined.
     */
    private Set<FilterManagerListener> listeners = new HashSet<>();

    private FilterManager(ProductFilter defaultFilter) {
        this.defaultFilter = defaultFilter;
        // Both fields point at the same object here, so every section compares equal to itself and
        // the filter count starts at zero.
        this.filter = defaultFilter;
    }

    public interface FilterManagerListener {
        void onFilterChanged(ProductFilter filter);
    }

    public static FilterManager createBrowseFilterManager(ProductFilter defaultFilter) {
        return new FilterManager(defaultFilter);
    }

    public static FilterManager createWearItWithFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        fManager.filterColourEnabled = false;
        return fManager;
    }

    public static FilterManager createSnapSimilarFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        fManager.filterCategoriesEnabled = false;
        fManager.filterColourEnabled = false;
        fManager.filterDealsEnabled = false;
        return fManager;
    }

    public static FilterManager createBrandBrowseFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        fManager.filterBrandsEnabled = false;
        fManager.filterDealsEnabled = false;
        return fManager;
    }

    /**
     * No flag is cleared, so this mode behaves exactly like browse mode, with all five sections
     * enabled.
     */
    public static FilterManager createTextSearchFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        return fManager;
    }

    public static FilterManager createColourBrowseFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        fManager.filterColourEnabled = false;
        fManager.filterDealsEnabled = false;
        return fManager;
    }

    public static FilterManager createCollectionBrowseFilterManager(ProductFilter defaultFilter) {
        FilterManager fManager = new FilterManager(defaultFilter);
        fManager.filterColourEnabled = false;
        fManager.filterDealsEnabled = false;
        return fManager;
    }

    /**
     * Expects a bundle written by save; a key that is absent makes getParcelable return null for
     * that field.
     */
    public void load(Bundle bundle) {
        defaultFilter = bundle.getParcelable("state_default_filter");
        filter = bundle.getParcelable("state_product_filter");
    }

    public void save(Bundle bundle) {
        bundle.putParcelable("state_default_filter", defaultFilter);
        bundle.putParcelable("state_product_filter", filter);
    }

    public void addFilterManagerListener(FilterManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FilterManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Passes the current filter to every listener; it is public so callers can re-notify without
     * replacing the filter.
     */
    public void onFilterUpdated() {
        for (FilterManagerListener listener : listeners) {
            listener.onFilterChanged(filter);
        }
    }

    /**
     * Unlike setFilter, this notifies no listener, so views keep their old count until the next
     * update.
     */
    public void setDefaultFilter(ProductFilter defaultFilter) {
        this.defaultFilter = defaultFilter;
    }

    public void setFilter(ProductFilter filter) {
        this.filter = filter;
        onFilterUpdated();
    }

    public ProductFilter getFilter() {
        return filter;
    }

    public ProductFilter getDefaultFilter() {
        return defaultFilter;
    }

    /**
     * Each enabled section adds at most one, so the result is always between 0 and 5. For example,
     * a changed max price and a changed brand count 2 in browse mode, but only 1 in brand-browse
     * mode, because brands are disabled there.
     */
    public int getFilterCount() {
        int count = 0;
        if (filterCategoriesEnabled && hasCategoryChanges()) {
            count++;
        }
        if (filterPriceEnabled && hasPriceChanges()) {
            count++;
        }
        if (filterColourEnabled && hasColourChanges()) {
            count++;
        }
        if (filterBrandsEnabled && hasBrandChanges()) {
            count++;
        }
        if (filterDealsEnabled && hasDealChanges()) {
            count++;
        }
        return count;
    }

    private boolean hasCategoryChanges() {
        // Calls equals on the current filter's list, so that list must be non-null.
        return !this.filter.getCategories().equals(defaultFilter.getCategories());
    }

    private boolean hasColourChanges() {
        return !GeneralUtils.nullFriendlyEquals(this.filter.getFilterColour(), defaultFilter.getFilterColour());
    }

    private boolean hasPriceChanges() {
        // Min and max together count as one section. A filter differing in both still adds only 1
        // to the count.
        return !GeneralUtils.nullFriendlyEquals(this.filter.getMinPrice(), defaultFilter.getMinPrice())
                || !GeneralUtils.nullFriendlyEquals(this.filter.getMaxPrice(), defaultFilter.getMaxPrice());
    }

    private boolean hasBrandChanges() {
        return !this.filter.getBrands().equals(defaultFilter.getBrands());
    }

    private boolean hasDealChanges() {
        return !this.filter.getDeals().equals(defaultFilter.getDeals());
    }

    public boolean canFilterCategories() {
        return filterCategoriesEnabled;
    }

    public boolean canFilterColour() {
        return filterColourEnabled;
    }

    public boolean canFilterPrice() {
        return filterPriceEnabled;
    }

    public boolean canFilterBrands() {
        return filterBrandsEnabled;
    }

    public boolean canFilterDeals() {
        return filterDealsEnabled;
    }
}
