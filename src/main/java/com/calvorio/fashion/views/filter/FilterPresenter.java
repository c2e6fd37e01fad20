/*
 * Drives the filter menu. mSelectedStatus records which panel is open: 0 main menu, 1 categories,
 * 2 colour, 3 price, 4 brands, 5 deals. The presenter mirrors the shared FilterManager's filters
 * into a FilterView. Binding registers it as a FilterManager listener, so every setFilter call,
 * including its own resets, ends in refreshView, which redraws the titles, the reset button and
 * the filter count. Each reset rebuilds the current filter with one or all sections copied back
 * from the default. The open panel survives recreation through saveState and restoreState.
 */
package com.calvorio.fashion.views.filter;

import android.os.Bundle;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.GeneralUtils;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.colours.FilterColour;

import icepick.Icepick;
import icepick.State;

import java.util.List;

class FilterPresenter extends BasePresenter<FilterPresenter.FilterView> implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;

    interface FilterView {

        void showTitleWithCount(int filterCount);

        void hideCategoriesSection();

        void hideColoursSection();

        void hidePriceSection();

        void hideBrandsSection();

        void hideDealsSection();

        void setCategoryTitleSelectedWithCategories(boolean selected, List<ProductCategory> categories);

        void setColourTitleSelectedWithColour(boolean selected, FilterColour filterColor);

        void setPriceTitleSelectedWithPriceRange(boolean selected, Float minPrice, Float maxPrice);

        void setBrandsTitleSelectedWithBrands(boolean selected, List<Brand> brands);

        void setDealsTitleSelectedWithDeals(boolean selected, List<Deal> deals);

        void hideResetButton();

        void showResetButton();

        void openCategories();

        void openPriceFilter();

        void openColourFilter();

        void openBrandsFilter();

        void openDealsFilter();

        void showMainFilterMenu();
    }

    /**
     * Persisted by Icepick; any value outside 0 to 5 is treated as the main menu.
     */
    @State
    int mSelectedStatus = 0;

    FilterPresenter(FilterManager filterManager) {
        this.filterManager = filterManager;
    }

    @Override
    public void bindView(FilterView view) {
        super.bindView(view);
        // While bound, every filter change reaches onFilterChanged; changes made while unbound are
        // not seen until the next updateView.
        filterManager.addFilterManagerListener(this);
    }

    @Override
    public void unbindView() {
        // Unregistering before the base unbind stops callbacks from arriving once the view is
        // gone.
        filterManager.removeListener(this);
        super.unbindView();
    }

    /**
     * Reopens the recorded panel, hides the sections this mode disables, then redraws titles, the
     * reset button and the count.
     */
    @Override
    protected void updateView() {
        showSelectedMenu();
        hideDisabledSections();
        refreshView();
    }

    private void showSelectedMenu() {
        // Unknown values share the branch of case 0, and showMainMenu then sets the status back to
        // 0.
        switch (mSelectedStatus) {
            case 0:
            default:
                showMainMenu();
                break;
            case 1:
                openCategoryMenu();
                break;
            case 2:
                openColourMenu();
                break;
            case 3:
                openPriceMenu();
                break;
            case 4:
                openBrandsMenu();
                break;
            case 5:
                openDealsMenu();
                break;
        }
    }

    private void hideDisabledSections() {
        if (getView() == null) return;

        if (!filterManager.canFilterCategories()) {
            getView().hideCategoriesSection();
        }
        if (!filterManager.canFilterColour()) {
            getView().hideColoursSection();
        }
        if (!filterManager.canFilterPrice()) {
            getView().hidePriceSection();
        }
        if (!filterManager.canFilterBrands()) {
            getView().hideBrandsSection();
        }
        if (!filterManager.canFilterDeals()) {
            getView().hideDealsSection();
        }
    }

    private void updateTitles() {
        if (getView() == null) return;

        // Each title gets its changed flag together with the current values, even when they are
        // unchanged, so the view decides what to display.
        getView().setCategoryTitleSelectedWithCategories(categoriesChanged(), filterManager.getFilter().getCategories());
        getView().setColourTitleSelectedWithColour(colourChanged(), filterManager.getFilter().getFilterColour());
        getView().setPriceTitleSelectedWithPriceRange(priceChanged(), filterManager.getFilter().getMinPrice(), filterManager.getFilter().getMaxPrice());
        getView().setBrandsTitleSelectedWithBrands(brandsChanged(), filterManager.getFilter().getBrands());
        getView().setDealsTitleSelectedWithDeals(dealsChanged(), filterManager.getFilter().getDeals());
    }

    /**
     * Unlike FilterManager.getFilterCount, these checks ignore the enabled flags, so a disabled
     * section can still mark its title or show the reset button.
     */
    private boolean categoriesChanged() {
        return !filterManager.getFilter().getCategories().equals(filterManager.getDefaultFilter().getCategories());
    }

    private boolean colourChanged() {
        return !GeneralUtils.nullFriendlyEquals(filterManager.getFilter().getFilterColour(), filterManager.getDefaultFilter().getFilterColour());
    }

    private boolean priceChanged() {
        return !GeneralUtils.nullFriendlyEquals(filterManager.getFilter().getMinPrice(), filterManager.getDefaultFilter().getMinPrice())
                || !GeneralUtils.nullFriendlyEquals(filterManager.getFilter().getMaxPrice(), filterManager.getDefaultFilter().getMaxPrice());
    }

    private boolean dealsChanged() {
        return !filterManager.getFilter().getDeals().equals(filterManager.getDefaultFilter().getDeals());
    }

    private boolean brandsChanged() {
        return !filterManager.getFilter().getBrands().equals(filterManager.getDefaultFilter().getBrands());
    }

    /**
     * Closes only when categories is the open panel; from any other submenu it switches straight
     * to categories.
     */
    void toggleCategories() {
        if (mSelectedStatus == 1) {
            returnToMainMenu();
        } else {
            openCategoryMenu();
        }
    }

    /**
     * Refreshes the reset button because its scope widens from one section to all five.
     */
    private void returnToMainMenu() {
        showMainMenu();
        updateResetControl();
    }

    private void refreshView() {
        updateTitles();
        updateResetControl();
        showFilterCount();
    }

    private void showFilterCount() {
        if (getView() == null) return;

        // Counts only the enabled sections, so this number can be lower than the number of changed
        // titles.
        int filterCount = filterManager.getFilterCount();
        getView().showTitleWithCount(filterCount);
    }

    private void updateResetControl() {
        if (hasChangesForSelected()) {
            showResetControl();
        } else {
            hideResetControl();
        }
    }

    /**
     * Scoped to the open panel. If only the price differs, this returns true in the main menu (0)
     * and in price (3), but false in categories (1).
     */
    private Boolean hasChangesForSelected() {
        switch (mSelectedStatus) {
            default:
            case 0:
                return categoriesChanged()
                        || colourChanged()
                        || priceChanged()
                        || brandsChanged()
                        || dealsChanged();
            case 1:
                return categoriesChanged();
            case 2:
                return colourChanged();
            case 3:
                return priceChanged();
            case 4:
                return brandsChanged();
            case 5:
                return dealsChanged();
        }
    }

    private void hideResetControl() {
        if (getView() != null) {
            getView().hideResetButton();
        }
    }

    private void showResetControl() {
        if (getView() != null) {
            getView().showResetButton();
        }
    }

    void togglePrice() {
        if (mSelectedStatus == 3) {
            returnToMainMenu();
        } else {
            openPriceMenu();
        }
    }

    /**
     * Unlike toggleCategories and togglePrice, this opens only from the main menu. With price open
     * (3), it returns to the main menu rather than opening colour. The same holds for brands and
     * deals.
     */
    void toggleColour() {
        if (mSelectedStatus == 0) {
            openColourMenu();
        } else {
            returnToMainMenu();
        }
    }

    void toggleBrands() {
        if (mSelectedStatus == 0) {
            openBrandsMenu();
        } else {
            returnToMainMenu();
        }
    }

    void toggleDeals() {
        if (mSelectedStatus == 0) {
            openDealsMenu();
        } else {
            returnToMainMenu();
        }
    }

    private void showMainMenu() {
        // The status is set even when no view is bound, so the choice is kept for saveState.
        mSelectedStatus = 0;
        if (getView() != null) {
            getView().showMainFilterMenu();
        }
    }

    void resetSelected() {
        switch (mSelectedStatus) {
            default:
            case 0:
                clearAllFilters();
                break;
            case 1:
                clearCategoriesFilter();
                break;
            case 2:
                clearColourFilter();
                break;
            case 3:
                clearPriceFilter();
                break;
            case 4:
                clearBrandsFilter();
                break;
            case 5:
                // Goes through resetDeals, which still clears only deals, just like the clear
                // method of each other case.
                resetDeals();
                break;
        }
    }

    private void clearAllFilters() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        // Starts from the current filter, so any fields outside these five sections carry over;
        // one setFilter call means listeners are notified once.
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .categories(defaultFilter.getCategories())
                .colour(defaultFilter.getFilterColour())
                .minMaxPrice(defaultFilter.getMinPrice(), defaultFilter.getMaxPrice())
                .brands(defaultFilter.getBrands())
                .deals(defaultFilter.getDeals())
                .build();
        filterManager.setFilter(filter);
    }

    private void openDealsMenu() {
        // The status must change before updateResetControl, so the reset button reflects the deals
        // section alone; every open method follows the same order.
        mSelectedStatus = 5;
        if (getView() != null) {
            getView().openDealsFilter();
        }
        updateResetControl();
    }

    private void openBrandsMenu() {
        mSelectedStatus = 4;
        if (getView() != null) {
            getView().openBrandsFilter();
        }
        updateResetControl();
    }

    private void openColourMenu() {
        mSelectedStatus = 2;
        if (getView() != null) {
            getView().openColourFilter();
        }
        updateResetControl();
    }

    private void openPriceMenu() {
        mSelectedStatus = 3;
        if (getView() != null) {
            getView().openPriceFilter();
        }
        updateResetControl();
    }

    private void openCategoryMenu() {
        mSelectedStatus = 1;
        if (getView() != null) {
            getView().openCategories();
        }
        updateResetControl();
    }

    public void closeSubMenu() {
        // Does nothing while the main menu is already open, so no redundant reset-button update
        // happens.
        if (mSelectedStatus != 0) {
            returnToMainMenu();
        }
    }

    /**
     * Clears colour whatever panel is open and leaves mSelectedStatus unchanged.
     */
    void resetColour() {
        clearColourFilter();
    }

    private void clearColourFilter() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .colour(defaultFilter.getFilterColour())
                .build();
        filterManager.setFilter(filter);
    }

    void resetPrice() {
        clearPriceFilter();
    }

    private void clearPriceFilter() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .minMaxPrice(defaultFilter.getMinPrice(), defaultFilter.getMaxPrice())
                .build();
        filterManager.setFilter(filter);
    }

    void resetBrands() {
        clearBrandsFilter();
    }

    private void clearBrandsFilter() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .brands(defaultFilter.getBrands())
                .build();
        filterManager.setFilter(filter);
    }

    void resetDeals() {
        clearDealsFilter();
    }

    private void clearDealsFilter() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .deals(defaultFilter.getDeals())
                .build();
        filterManager.setFilter(filter);
    }

    void resetCategories() {
        clearCategoriesFilter();
    }

    private void clearCategoriesFilter() {
        ProductFilter defaultFilter = filterManager.getDefaultFilter();
        ProductFilter filter = new ProductFilter.Builder(filterManager.getFilter())
                .categories(defaultFilter.getCategories())
                .build();
        filterManager.setFilter(filter);
    }

    @Override
    public void onFilterChanged(ProductFilter filter) {
        // Ignores the argument and rereads both filters from filterManager, which passes this same
        // current filter.
        refreshView();
    }

    void restoreState(Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Icepick sets mSelectedStatus first, so this reopens the saved panel; with a null bundle
        // the current status is reopened instead.
        showSelectedMenu();
    }

    void saveState(Bundle outState) {
        Icepick.saveInstanceState(this, outState);
    }

}
