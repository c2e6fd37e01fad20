/*
 * Supplies the fixed top-level product categories for a gender, in the order they are listed.
 * getCategories picks the male or female list and throws IllegalStateException for any other
 * gender.
 */
package com.calvorio.fashion.views.filter.categories;

import com.calvorio.fashion.data_sources.models.categories.Categories;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataStore {

    public CategoryDataStore() {
    }

    /**
     * Every gender value other than MALE and FEMALE reaches the default branch and fails.
     */
    public List<ProductCategory> getCategories(User.Gender gender) {
        switch (gender) {
            case MALE:
                return getMaleCategories();
            case FEMALE:
                return getFemaleCategories();
            default:
                throw new IllegalStateException("No categories specified for this gender");
        }
    }

    public static List<ProductCategory> getMaleCategories() {
        // A fresh list is built on every call, so callers may change it without affecting later
        // calls. The order of the adds is the order in which CategoryFilter flattens and displays
        // the categories.
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(Categories.M_TOPS);
        categories.add(Categories.M_SHOES);
        categories.add(Categories.M_TROUSERS);
        categories.add(Categories.M_SHORTS);
        categories.add(Categories.M_OUTERWEAR);
        categories.add(Categories.M_ACCESSORIES);
        categories.add(Categories.M_FORMALWEAR);
        return categories;
    }

    public static List<ProductCategory> getFemaleCategories() {
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(Categories.W_DRESSES);
        categories.add(Categories.W_BAG);
        categories.add(Categories.W_SHOES);
        categories.add(Categories.W_TOPS);
        categories.add(Categories.W_OUTERWEAR);
        categories.add(Categories.W_TROUSERS);
        categories.add(Categories.W_SHORTS);
        categories.add(Categories.W_SKIRTS);
        return categories;
    }
}
