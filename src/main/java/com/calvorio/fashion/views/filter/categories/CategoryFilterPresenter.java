/*
 * Connects the category filter screen to the shared FilterManager. A CategoryFilter is built for
 * the current filter's gender and seeded from that filter. Clicks and reset edit the selection,
 * and commitChanges stores it in a new ProductFilter only when it differs. updateView and
 * onFilterChanged resync from the manager's filter and redraw, and the presenter listens to the
 * manager only while a view is bound.
 */
package com.calvorio.fashion.views.filter.categories;

import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.filter.FilterManager;

import java.util.List;
import java.util.Set;

public class CategoryFilterPresenter
        extends BasePresenter<CategoryFilterPresenter.CategoryFilterView>
        implements FilterManager.FilterManagerListener {

    private final FilterManager filterManager;
    private final CategoryFilter categoryFilter;

    public CategoryFilterPresenter(FilterManager filterManager, CategoryDataStore categoryFilter) {
        this.filterManager = filterManager;
        // Gender is read once, so the category tree stays fixed for this presenter.
        this.categoryFilter = new CategoryFilter(categoryFilter,
                this.filterManager.getFilter().getGender());
        this.categoryFilter.syncWithFilter(this.filterManager.getFilter());
    }

    private void showCategories() {
        if (getView() != null) {
            // Both collections passed here are fresh copies, so the view may keep them.
            getView().showCategories(categoryFilter.getAllCategories(),
                    categoryFilter.getSelectedCategories());
        }
    }

    public void onCategoryClicked(ProductCategory category) {
        categoryFilter.toggleCategory(category);
        commitChanges();
    }

    /**
     * Clears the selection; an empty category list is stored only if the filter had any
     * categories.
     */
    public void onResetCategoriesClicked() {
        categoryFilter.reset();
        commitChanges();
    }

    private boolean hasChanged() {
        return categoryFilter.hasChanged(filterManager.getFilter());
    }

    /**
     * Other criteria carry over from the current filter; the view is redrawn only through
     * onFilterChanged or updateView.
     */
    private void commitChanges() {
        if (hasChanged()) {
            ProductFilter filter = filterManager.getFilter();
            ProductFilter.Builder builder = new ProductFilter.Builder(filter);

            if (categoryFilter.hasChanged(filter)) {
                categoryFilter.applyChanges(builder);
                filterManager.setFilter(builder.build());
            }
        }
    }

    @Override
    protected void updateView() {
        categoryFilter.syncWithFilter(filterManager.getFilter());
        showCategories();
    }

    @Override
    public void bindView(CategoryFilterView view) {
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
        categoryFilter.syncWithFilter(filter);
        showCategories();
    }

    public void onCategoryFilterOpened() {
        updateView();
    }

    public interface CategoryFilterView {
        void showCategories(List<ProductCategory> categoryList,
                Set<ProductCategory> selectedCategories);
    }
}
