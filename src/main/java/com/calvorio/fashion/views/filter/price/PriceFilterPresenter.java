/*
 * Connects a price range view to the shared ProductFilter in FilterManager through a
 * PriceRangeFilter. Range updates and resets from the view change the PriceRangeFilter and, when
 * they differ from the current filter, are written back as a copy of that filter with a new min
 * and max. Changes reported by FilterManager while a view is bound resync the range and redraw it.
 */
package com.calvorio.fashion.views.filter.price;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;

public class PriceFilterPresenter
        extends BasePresenter<PriceFilterPresenter.PriceFilterView>
        implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final PriceRangeFilter priceRangeFilter;

    public PriceFilterPresenter(FilterManager filterManager) {
        this.filterManager = filterManager;
        priceRangeFilter = new PriceRangeFilter();
        priceRangeFilter.syncWithFilter(filterManager.getFilter());
    }

    private void showPriceRange() {
        if (getView() != null) {
            getView().showMinMaxPriceRange(priceRangeFilter.getMin(), priceRangeFilter.getMax());
        }
    }

    /**
     * Expects the same sentinels as PriceRangeFilter: 0 for no lower bound and Integer.MAX_VALUE
     * for no upper bound, which applyChanges turns into null.
     */
    public void onPriceRangeUpdated(int min, int max) {
        priceRangeFilter.onPriceRangeUpdated(min, max);
        applyPriceChanges();
    }

    /**
     * Reset sets both bounds to their sentinels, so the written filter gets a null min and max.
     */
    public void onResetPriceClicked() {
        priceRangeFilter.reset();
        applyPriceChanges();
    }


    public interface PriceFilterView {
        void showMinMaxPriceRange(int min, int max);
    }

    private boolean isPriceChanged() {
        return priceRangeFilter.hasChanged(filterManager.getFilter());
    }

    /**
     * Only the price fields of the builder are replaced; deals and the other criteria are carried
     * over from the current filter.
     */
    private void applyPriceChanges() {
        if (isPriceChanged()) {
            ProductFilter filter = filterManager.getFilter();
            ProductFilter.Builder builder = new ProductFilter.Builder(filter);
            if (priceRangeFilter.hasChanged(filter)) {
                priceRangeFilter.applyChanges(builder);

                filterManager.setFilter(builder.build());
            }
        }
    }

    @Override
    protected void updateView() {
        priceRangeFilter.syncWithFilter(filterManager.getFilter());
        showPriceRange();
    }

    @Override
    public void bindView(PriceFilterView view) {
        super.bindView(view);
        filterManager.addFilterManagerListener(this);
    }

    @Override
    public void unbindView() {
        super.unbindView();
        filterManager.removeListener(this);
    }

    @Override
    public void onFilterChanged(ProductFilter productFilter) {
        priceRangeFilter.syncWithFilter(productFilter);
        showPriceRange();
    }
}
