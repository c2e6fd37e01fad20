/*
 * Drives the browse screen from a shared FilterManager. The constructor registers this presenter
 * as the manager's listener, and filter changes reach onFilterChanged, which pushes sort order,
 * filter count and a product list to the bound view. User actions either record analytics on
 * resultsTracker or, for a new sort order, write a rebuilt filter back to the manager. Page-view
 * tracking starts in bindView and ends in unbindView, and each view update is skipped while no
 * view is bound.
 */
package com.calvorio.fashion.views.browse;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilter.Builder;
import com.calvorio.fashion.data_sources.models.products.ProductFilter.SortOrder;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;

public class BrowsePresenter extends BasePresenter<BrowsePresenter.BrowsePresenterView> implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final ResultsTracker resultsTracker;

    public BrowsePresenter(FilterManager filterManager, ResultsTracker resultsTracker) {
        this.filterManager = filterManager;
        this.resultsTracker = resultsTracker;
        // Registering here means the presenter hears filter changes even before a view is bound;
        // in that case the update helpers do nothing.
        this.filterManager.addFilterManagerListener(this);
    }

    @Override
    protected void updateView() {
        updateSortOrder();
        updateFilterCount();
        updateProducts();
    }

    @Override
    public void bindView(BrowsePresenterView view) {
        super.bindView(view);
        // Tracking starts after the view is attached and ends in unbindView, so it covers the time
        // a view is bound.
        resultsTracker.startTrackingPageView();
    }

    @Override
    public void unbindView() {
        super.unbindView();
        resultsTracker.endTrackingPageView();
    }

    public void onSortButtonClicked() {
        resultsTracker.sortButtonClicked();
    }

    public void onFilterButtonClicked() {
        resultsTracker.filterButtonClicked();
        if (getView() != null) {
            getView().openFilter();
        }
    }

    public void onSortTypeSelected(SortOrder sortOrder) {
        ProductFilter currentFilter = filterManager.getFilter();
        // Selecting the order that is already active leaves the filter untouched, and nothing is
        // written back to the manager.
        if (sortOrder != currentFilter.getSortOrder()) {
            ProductFilter updatedFilter = new Builder(currentFilter)
                    .sortOrder(sortOrder)
                    .build();
            // The view is not updated here; any refresh depends on the FilterManager calling back
            // through onFilterChanged.
            filterManager.setFilter(updatedFilter);
        }
    }

    @Override
    public void onFilterChanged(ProductFilter productFilter) {
        // The count, sort order and products are pushed in the same way as in updateView, each
        // guarded against a missing view.
        updateFilterCount();
        updateSortOrder();
        updateProducts();
    }

    private void updateSortOrder() {
        if (getView() != null) {
            getView().setSortOrder(filterManager.getFilter().getSortOrder());
        }
    }

    private void updateFilterCount() {
        if (getView() != null) {
            getView().setFilterCount(filterManager.getFilterCount());
        }
    }

    private void updateProducts() {
        if (getView() != null) {
            getView().showProducts(filterManager.getFilter());
        }
    }

    public void onCloseFilterRequested() {
        if (getView() != null) {
            getView().closeFilter();
        }
    }


    /**
     * Implemented by BrowseView. setFilterCount receives the manager's count, and showProducts
     * receives the full current filter.
     */
    public interface BrowsePresenterView {

        void setFilterCount(int totalFilters);

        void setSortOrder(SortOrder sortOrder);

        void showProducts(ProductFilter newFilter);

        void openFilter();

        void closeFilter();
    }


}
