/*
 * Holds the user's in-progress brand selection for the product filter, and loads the brand list
 * that selection is made from. loadBrands fetches all brands plus the user's favourites once
 * through BrandsRepo. It splits them into favourites and the rest, caches both, and hands them
 * with a copy of the selection to the listener; later calls replay the cache. syncWithFilter seeds
 * the selection from a ProductFilter, the select methods toggle it, hasChanged compares it back,
 * and applyChanges writes it into a ProductFilter.Builder. setListener must be called before
 * brands load, because results and errors are reported only through it.
 */
package com.calvorio.fashion.views.filter.brands;

import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;

public class BrandFilter {
    private final BrandsRepo brandsRepo;
    private final User.Gender gender;
    private final UserManager userManager;
    /**
     * Null until the first successful load; otherBrands doubles as the "already loaded" flag for
     * loadBrands.
     */
    private List<Brand> favouriteBrands;
    private List<Brand> otherBrands;
    /**
     * Unordered and duplicate-free; Brand equality decides membership.
     */
    private Set<Brand> selectedBrands = new HashSet<>();
    private Subscription subscription;
    private OnBrandsLoadedListener listener;

    public BrandFilter(BrandsRepo brandsRepo, User.Gender gender, UserManager userManager) {
        this.brandsRepo = brandsRepo;
        this.gender = gender;
        this.userManager = userManager;
    }

    public void setListener(OnBrandsLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the selection with the filter's brands rather than merging them.
     */
    public void syncWithFilter(ProductFilter filter) {
        selectedBrands.clear();
        selectedBrands.addAll(filter.getBrands());
    }

    public void loadBrands() {
        // Brands are fetched only while nothing is cached; after a failed load otherBrands is
        // still null, so a retry fetches again.
        if (otherBrands == null) {
            // Cancels any earlier request so that only one result can reach applyBrands.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = brandsRepo.getBrandsWithFavourites(gender, userManager.getUser())
                    .subscribe(new Subscriber<BrandsRepo.ZippedBrands>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onErrorLoadingBrands();
                        }

                        @Override
                        public void onNext(BrandsRepo.ZippedBrands zippedBrands) {
                            onBrandsZipped(zippedBrands);
                        }

                        public void onBrandsZipped(BrandsRepo.ZippedBrands zippedBrands) {
                            applyBrands(zippedBrands.brands, zippedBrands.favouriteBrands);
                        }
                    });
        } else {
            listener.onBrandsLoaded(favouriteBrands, otherBrands, getSelectedBrands());
        }
    }

    private void applyBrands(List<Brand> brands, List<Brand> favouriteBrands) {
        this.favouriteBrands = favouriteBrands;
        // Copies the list so removing favourites leaves the repository's list intact. For example,
        // brands [A, B, C] with favourites [B] give otherBrands [A, C].
        otherBrands = new ArrayList<>(brands);
        otherBrands.removeAll(this.favouriteBrands);
        listener.onBrandsLoaded(this.favouriteBrands, otherBrands, getSelectedBrands());
    }

    public void onBrandSelected(Brand brand) {
        if (selectedBrands.contains(brand)) {
            deselectBrand(brand);
        } else {
            selectBrand(brand);
        }
    }

    /**
     * Acts as a toggle: with favourites {A, B}, a selection of {A} becomes {A, B}, and calling
     * again removes both.
     */
    public void selectAllFavouriteBrands() {
        if (areAllFavouritesSelected()) {
            selectedBrands.removeAll(favouriteBrands);
        } else {
            selectedBrands.addAll(favouriteBrands);
        }
    }

    private boolean areAllFavouritesSelected() {
        return selectedBrands.containsAll(favouriteBrands);
    }


    private void selectBrand(Brand brand) {
        selectedBrands.add(brand);
    }

    private void deselectBrand(Brand brand) {
        selectedBrands.remove(brand);
    }

    /**
     * Compares as sets, so order and duplicates in the filter's list don't count as a change.
     */
    public boolean hasChanged(ProductFilter filter) {
        return !selectedBrands.equals(new HashSet<>(filter.getBrands()));
    }

    public void applyChanges(ProductFilter.Builder builder) {
        builder.brands(new ArrayList<>(selectedBrands));
    }

    /**
     * Returns a copy so callers can't change the selection behind this class.
     */
    public Set<Brand> getSelectedBrands() {
        return new HashSet<>(selectedBrands);
    }

    public boolean hasSelection() {
        return !selectedBrands.isEmpty();
    }

    /**
     * The cached lists are kept, so if brands are already loaded this only re-sends them with an
     * empty selection.
     */
    public void reset() {
        selectedBrands.clear();
        loadBrands();
    }

    public List<Brand> getSelected() {
        return new ArrayList<>(selectedBrands);
    }

    public interface OnBrandsLoadedListener {
        void onBrandsLoaded(List<Brand> favouriteBrands, List<Brand> otherBrands, Set<Brand> selectedFilteredBrands);

        void onErrorLoadingBrands();
    }
}
