/*
 * Tracks which product categories are selected, keeping two views of one selection. allSelected
 * holds every category to show as ticked, including the subcategories of a selected category and
 * the parent of any selected subcategory. explicitlySelected holds the compact list stored in the
 * ProductFilter, where a parent stands in for all its subcategories once each of them is selected.
 * Parents are looked up among the gender's top-level categories from CategoryDataStore.
 * syncWithFilter rebuilds both sets from a filter, toggleCategory edits them, and hasChanged and
 * applyChanges compare and write explicitlySelected.
 */
package com.calvorio.fashion.views.filter.categories;

import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryFilter {
    private final List<ProductCategory> categories;
    private final Set<ProductCategory> allSelected = new HashSet<>();
    private final Set<ProductCategory> explicitlySelected = new HashSet<>();

    CategoryFilter(CategoryDataStore categoryDataStore, User.Gender gender) {
        this.categories = categoryDataStore.getCategories(gender);
    }

    public void syncWithFilter(ProductFilter filter) {
        reset();
        // Replays each stored category through selectCategory, so the ticked set is rebuilt from
        // the compact one.
        for (ProductCategory category : filter.getCategories()) {
            selectCategory(category);
        }
    }

    /**
     * Toggles selection for a category
     *
     * @param category The category to be toggled
     */
    void toggleCategory(ProductCategory category) {
        if (allSelected.contains(category)) {
            deselectCategory(category);
        } else {
            selectCategory(category);
        }
    }

    /**
     * For example, with parent P of A, B and C and P explicitly chosen, deselecting B gives
     * explicitly {A, C} and ticked {P, A, C}. P stays ticked until none of its subcategories is
     * ticked.
     */
    private void deselectCategory(ProductCategory category) {
        if (category.hasSubCategories()) {
            allSelected.removeAll(category.getSubCategories());
            explicitlySelected.removeAll(category.getSubCategories());
        }

        if (!category.isSuperCategory()) {
            ProductCategory parentCategory = findParent(category);
            List<ProductCategory> subCategories = parentCategory.getSubCategories();
            allSelected.remove(category);
            if (Collections.disjoint(allSelected, subCategories)) {
                allSelected.remove(parentCategory);
            }

            // Remove parent if in explicitly selected
            if (explicitlySelected.contains(parentCategory)) {
                explicitlySelected.remove(parentCategory);
                explicitlySelected.addAll(parentCategory.getSubCategories());
            }
        }

        allSelected.remove(category);
        explicitlySelected.remove(category);
    }

    /**
     * For example, with parent P of A, B and C and with A and B already chosen, selecting C
     * collapses explicitly {A, B, C} to {P}, and ticked becomes {P, A, B, C}.
     */
    private void selectCategory(ProductCategory category) {
        allSelected.add(category);
        explicitlySelected.add(category);
        if (category.hasSubCategories()) {
            allSelected.addAll(category.getSubCategories());
        }

        if (!category.isSuperCategory()) {
            // If all sub categories are explicitly selected, select the parent in their place
            ProductCategory parentCategory = findParent(category);
            if (explicitlySelected.containsAll(parentCategory.getSubCategories())) {
                explicitlySelected.removeAll(parentCategory.getSubCategories());
                explicitlySelected.add(parentCategory);
            }

            allSelected.add(parentCategory);
        }
    }

    /**
     * Searches only the top-level list and throws when no entry claims the category as a child.
     */
    private ProductCategory findParent(ProductCategory category) {
        for (ProductCategory productCategory : categories) {
            if (productCategory.isParentOf(category)) {
                return productCategory;
            }
        }

        throw new IllegalArgumentException("Category does not have a parent.");
    }

    List<ProductCategory> getAllCategories() {
        return flatten(new ArrayList<>(categories));
    }

    /**
     * Works depth first, with each parent followed by its own subtree: P with children A and B,
     * then Q, gives P, A, B, Q.
     */
    private List<ProductCategory> flatten(List<ProductCategory> categories) {
        List<ProductCategory> flattened = new ArrayList<>();
        for (ProductCategory parent : categories) {
            flattened.add(parent);
            flattened.addAll(flatten(parent.getSubCategories()));
        }

        return flattened;
    }

    Set<ProductCategory> getSelectedCategories() {
        return new HashSet<>(allSelected);
    }

    /**
     * Compares as sets, so order and duplicates in the filter's list are ignored.
     */
    public boolean hasChanged(ProductFilter filter) {
        return !new HashSet<>(filter.getCategories()).equals(explicitlySelected);
    }

    public void applyChanges(ProductFilter.Builder builder) {
        builder.categories(new ArrayList<>(explicitlySelected));
    }

    public void reset() {
        allSelected.clear();
        explicitlySelected.clear();
    }
}
