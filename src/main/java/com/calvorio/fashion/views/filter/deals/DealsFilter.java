/*
 * Holds the set of deals the user has picked and caches the deal list fetched from a
 * DealsDataSource. The first loadDeals triggers a request, and the data source callback stores the
 * list; later calls replay the cached list synchronously. Each callback hands the listener a copy
 * of the selection, so the receiver cannot change it.
 */
package com.calvorio.fashion.views.filter.deals;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.deals.DealsDataSource;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DealsFilter {

    private final DealsDataSource dataSource;
    private OnDealsLoadedListener listener;
    private List<Deal> loadedDeals;
    private Set<Deal> selectedDeals = new HashSet<>();

    public DealsFilter(DealsDataSource dealDataSource, ProductFilter filter) {
        this.dataSource = dealDataSource;
        selectedDeals = new HashSet<>(filter.getDeals());
        // These callbacks use listener without a null check, so setListener must be called before
        // any data arrives or loadDeals runs.
        this.dataSource.registerListener(new DataSourceListener<List<Deal>>() {
            @Override
            public void onDataAvailable(List<Deal> deals) {
                onDealsReceived(deals);
            }

            @Override
            public void onDataSourceUnavailable(DataSource.Error error) {
                listener.onErrorLoadingDeals(error);
            }

            public void onDealsReceived(List<Deal> deals) {
                loadedDeals = deals;
                listener.onDealsLoaded(loadedDeals, snapshotSelection());
            }
        });
    }

    /**
     * Replaces the whole selection with the filter's deals, dropping any toggles not yet applied.
     */
    public void syncWithFilter(ProductFilter filter) {
        selectedDeals.clear();
        this.selectedDeals.addAll(filter.getDeals());
    }

    public void setListener(OnDealsLoadedListener listener) {
        this.listener = listener;
    }

    private Set<Deal> snapshotSelection() {
        return new HashSet<>(selectedDeals);
    }

    public void loadDeals() {
        if (loadedDeals == null) {
            dataSource.request();
        } else {
            listener.onDealsLoaded(loadedDeals, snapshotSelection());
        }
    }

    /**
     * Toggle: with {A} selected, tapping A gives {} and tapping B gives {A, B}.
     */
    public void onDealSelected(Deal deal ) {
        if (selectedDeals.contains(deal)){
            selectedDeals.remove(deal);
        } else {
            selectedDeals.add(deal);
        }
    }

    /**
     * Compared as sets, so the filter's order and duplicates do not count: a filter list [B, A, A]
     * equals the selection {A, B}.
     */
    public boolean hasChanged(ProductFilter filter){
        return !(selectedDeals.equals(new HashSet<>(filter.getDeals())));
    }

    /**
     * Writes the selection as a list in HashSet iteration order.
     */
    public void applyChanges(ProductFilter.Builder builder){
        builder.deals(new ArrayList<>(selectedDeals));
    }

    public boolean hasSelection(){
        return !selectedDeals.isEmpty();
    }

    /**
     * Clears only locally; the cleared selection reaches a ProductFilter only through
     * applyChanges.
     */
    public void reset(){
        selectedDeals.clear();
        loadDeals();
    }

    public List<Deal> getSelected(){
        return new ArrayList<>(selectedDeals);
    }

    public interface OnDealsLoadedListener{
        void onDealsLoaded(List<Deal> deals, Set<Deal> selectedDeals);
        void onErrorLoadingDeals(DataSource.Error reason);
    }
}
