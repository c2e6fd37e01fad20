/*
 * Finds a category's short name by numeric id in a two-level tree of parent categories and their
 * subcategories.
 */
package com.calvorio.fashion.data_sources.categories;

import io.swagger.client.model.Category;
import io.swagger.client.model.CategoryParent;

import java.util.List;

public class CategoryIdMapper {

    private List<CategoryParent> categories;

    public CategoryIdMapper(List<CategoryParent> categories) {
        this.categories = categories;
    }

    public String getCategoryNameFromId(int categoryId) {
        return findShortName(categories, categoryId);
    }

    /**
     * Checks each parent before its own subcategories, so the first match in that order wins when
     * ids repeat. It returns null when nothing matches, including for an empty list.
     */
    private String findShortName(List<CategoryParent> categories, int categoryId) {
        for (CategoryParent category : categories) {
            if (categoryId == category.getId()) {
                return category.getShortName();
            }
            for (Category subcategory : category.getSubcategories()) {
                if (categoryId == subcategory.getId()) {
                    return subcategory.getShortName();
                }
            }
        }
        return null;
    }

}
