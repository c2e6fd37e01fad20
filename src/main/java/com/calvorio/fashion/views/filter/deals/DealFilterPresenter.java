/*
 * Drives the deal-selection part of a product filter screen. It keeps a DealsFilter in step with
 * the shared ProductFilter held by FilterManager, and forwards loaded deals, the loading state and
 * errors to the bound view. Each tap toggles a deal and is written straight back to FilterManager
 * as a rebuilt ProductFilter. Filter changes reported by FilterManager resync the selection and
 * reload the list, but only between bindView and unbindView.
 */
package com.calvorio.fashion.views.filter.deals;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.deals.DealsDataSource;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;

import java.util.List;
import java.util.Set;

public class DealFilterPresenter extends BasePresenter<DealFilterPresenter.DealFilterView>
        implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final DealsFilter dealsFilter;

    public DealFilterPresenter(FilterManager filterManager, DealsDataSource dealsDataSource) {
        this.filterManager = filterManager;
        this.dealsFilter = new DealsFilter(dealsDataSource, this.filterManager.getFilter());
        this.dealsFilter.syncWithFilter(this.filterManager.getFilter());

        // Results from DealsFilter go through the show methods below, which drop them when no view
        // is bound.
        this.dealsFilter.setListener(new DealsFilter.OnDealsLoadedListener() {
            @Override
            public void onDealsLoaded(List<Deal> deals, Set<Deal> selectedDeals) {
                showDeals(deals, selectedDeals);
            }

            @Override
            public void onErrorLoadingDeals(DataSource.Error error) {
                showDealsError(error);
            }
        });
    }

    private void showDeals(List<Deal> deals, Set<Deal> selectedDeals) {
        if (getView() != null) {
            getView().showDeals(deals, selectedDeals);
        }
    }

    private void showDealsError(DataSource.Error reason) {
        if (getView() != null) {
            getView().showDealsError(reason);
        }
    }

    private void showDealsLoading() {
        if (getView() != null) {
            getView().showDealsLoading();
        }
    }

    private void refreshDeals() {
        dealsFilter.loadDeals();
    }

    /**
     * Toggles the deal, then pushes the new selection into FilterManager at once; a second tap on
     * the same deal removes it again.
     */
    public void onDealSelected(Deal deal) {
        dealsFilter.onDealSelected(deal);
        applyDealChanges();
    }

    /**
     * Retry shows the spinner first; if no deal list was cached yet, loadDeals goes back to the
     * data source.
     */
    public void onDealsErrorMessageClicked() {
        showDealsLoading();
        dealsFilter.loadDeals();
    }

    public interface DealFilterView {
        void showDeals(List<Deal> deals, Set<Deal> selectedDeal);

        void showDealsLoading();

        void showDealsError(DataSource.Error reason);
    }

    private boolean isDealsChanged() {
        return dealsFilter.hasChanged(filterManager.getFilter());
    }

    /**
     * Copies the current ProductFilter into a builder, replaces only its deals and installs the
     * result; nothing is written when the selection already equals the filter's deals.
     */
    private void applyDealChanges() {
        if (isDealsChanged()) {
            ProductFilter filter = filterManager.getFilter();
            ProductFilter.Builder builder = new ProductFilter.Builder(filter);
            if (dealsFilter.hasChanged(filter)) {
                dealsFilter.applyChanges(builder);

                filterManager.setFilter(builder.build());
            }
        }
    }

    @Override
    protected void updateView() {
        // Loading is shown before the reload because cached deals come back synchronously from
        // loadDeals and must replace the spinner, not be hidden by it.
        showDealsLoading();
        dealsFilter.syncWithFilter(filterManager.getFilter());
        refreshDeals();
    }

    public void onDealFilterOpened() {
        updateView();
    }

    @Override
    public void bindView(DealFilterView view) {
        super.bindView(view);
        // Registered only while a view is bound, so filter changes made elsewhere refresh this
        // list only during that time.
        filterManager.addFilterManagerListener(this);
    }

    @Override
    public void unbindView() {
        super.unbindView();
        filterManager.removeListener(this);
    }

    @Override
    public void onFilterChanged(ProductFilter productFilter) {
        dealsFilter.syncWithFilter(productFilter);
        refreshDeals();
    }
}
