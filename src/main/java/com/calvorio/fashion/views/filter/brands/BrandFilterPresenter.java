/*
 * Connects the brand filter screen to the shared FilterManager. The constructor builds a
 * BrandFilter for the current filter's gender, seeds its selection from that filter, and routes
 * its load results to the view. User clicks change the BrandFilter, and commitChanges writes the
 * selection into a new ProductFilter on the manager only when it differs. updateView and
 * onFilterChanged go the other way: they resync from the manager's filter and reload brands. The
 * presenter listens to the manager only between bindView and unbindView.
 */
package com.calvorio.fashion.views.filter.brands;

import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.user.UserManager;

import java.util.List;
import java.util.Set;

public class BrandFilterPresenter extends BasePresenter<BrandFilterPresenter.BrandFilterView>
        implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final BrandFilter brandFilter;

    public BrandFilterPresenter(FilterManager filterManager, BrandsRepo brandsRepo,
            UserManager userManager) {
        this.filterManager = filterManager;

        ProductFilter filter = filterManager.getFilter();
        // Gender is read once here, so the brand list keeps this gender for the presenter's
        // lifetime.
        brandFilter = new BrandFilter(brandsRepo, filter.getGender(), userManager);
        brandFilter.syncWithFilter(this.filterManager.getFilter());
        brandFilter.setListener(new BrandFilter.OnBrandsLoadedListener() {
            @Override
            public void onBrandsLoaded(List<Brand> favouriteBrands, List<Brand> otherBrands,
                    Set<Brand> selectedFilteredBrands) {
                showBrands(favouriteBrands, otherBrands, selectedFilteredBrands);
            }

            @Override
            public void onErrorLoadingBrands() {
                showBrandsError();
            }
        });
    }

    private void showBrands(List<Brand> favouriteBrands, List<Brand> otherBrands,
            Set<Brand> selectedFilteredBrands) {
        // Load results can arrive while no view is bound, so each view call is guarded.
        if (getView() != null) {
            getView().showBrands(favouriteBrands, otherBrands, selectedFilteredBrands);
        }
    }

    private void showBrandsError() {
        if (getView() != null) {
            getView().showBrandsError();
        }
    }

    private void showBrandsLoading() {
        if (getView() != null) {
            getView().showBrandsLoading();
        }
    }

    private void loadBrands() {
        brandFilter.loadBrands();
    }

    public void onBrandSelected(Brand brand) {
        brandFilter.onBrandSelected(brand);
        commitChanges();
    }

    public void onSelectAllFavouriteBrandsClicked() {
        brandFilter.selectAllFavouriteBrands();
        commitChanges();
    }

    /**
     * Shows the loading state first; if brands were never loaded successfully, loadBrands issues a
     * new request.
     */
    public void onBrandsErrorMessageClicked() {
        showBrandsLoading();
        brandFilter.loadBrands();
    }

    private boolean hasChanged() {
        return brandFilter.hasChanged(filterManager.getFilter());
    }

    /**
     * The new filter is built from the current one, so only the brand list is replaced and all
     * other criteria carry over. Nothing is drawn here; the view updates only through
     * onFilterChanged or updateView.
     */
    private void commitChanges() {
        if (hasChanged()) {
            ProductFilter filter = filterManager.getFilter();
            ProductFilter.Builder builder = new ProductFilter.Builder(filter);
            if (brandFilter.hasChanged(filter)) {
                brandFilter.applyChanges(builder);
                filterManager.setFilter(builder.build());
            }
        }
    }

    @Override
    protected void updateView() {
        // The loading state is shown before loading starts; with cached brands, loadBrands answers
        // straight away and replaces it.
        showBrandsLoading();
        brandFilter.syncWithFilter(filterManager.getFilter());
        loadBrands();
    }

    public void onBrandFilterOpened() {
        updateView();
    }

    @Override
    public void bindView(BrandFilterView view) {
        super.bindView(view);
        filterManager.addFilterManagerListener(this);
    }

    @Override
    public void unbindView() {
        super.unbindView();
        filterManager.removeListener(this);
    }

    @Override
    public void onFilterChanged(ProductFilter filter) {
        brandFilter.syncWithFilter(filter);
        loadBrands();
    }

    public interface BrandFilterView {
        void showBrands(List<Brand> allFavouriteBrands, List<Brand> allBrands,
                Set<Brand> selectedFilteredBrands);

        void showBrandsLoading();

        void showBrandsError();
    }
}
