/*
 * Flattens a category response into one list of domain categories. Each parent is followed
 * directly by its subcategories. A parent with subcategories carries all of their ids instead of
 * its own. A parent with none carries just its own id. For example, a parent with id 1 and
 * subcategories 10 and 11 yields Category([10, 11], parent name), then Category([10]) and
 * Category([11]) with their names. A parent with id 2 and no subcategories yields only
 * Category([2]).
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import com.calvorio.sdk.models.Category;

import io.swagger.client.model.CategoryParent;
import io.swagger.client.model.CategoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryMapper extends EntityMapper<CategoryResponse, List<Category>> {

    @Override
    List<Category> tryToMap(CategoryResponse src) {
        return mapCategories(src);
    }

    List<Category> mapCategories(CategoryResponse categoryResponse) {
        List<CategoryParent> parents = categoryResponse.getData();
        return mapCategoryParents(parents);
    }

    /**
     * Adding the parent before addSubcategories keeps each parent ahead of its own children in the
     * result; reversing the two calls would change that order.
     */
    private List<Category> mapCategoryParents(List<CategoryParent> parents) {
        List<Category> mapped = new ArrayList<>();
        for (CategoryParent parent : parents) {
            Category parentCategory = mapCategoryParent(parent);
            mapped.add(parentCategory);
            addSubcategories(mapped, parent);
        }
        return mapped;
    }

    Category mapCategoryParent(CategoryParent parent) {
        return new Category(parentCategoryIds(parent), parent.getShortName());
    }

    private List<Integer> parentCategoryIds(CategoryParent parent) {
        // When a parent has subcategories, its own id is left out, so selecting the parent matches
        // exactly its children's ids.
        return hasSubcategories(parent) ? subcategoryIds(parent) : Collections.singletonList(parent.getId());
    }

    private List<Integer> subcategoryIds(CategoryParent parent) {
        List<io.swagger.client.model.Category> subcategories = parent.getSubcategories();
        List<Integer> subcategoryIds = new ArrayList<>();
        for (io.swagger.client.model.Category subcategory : subcategories) {
            subcategoryIds.add(subcategory.getId());
        }
        return subcategoryIds;
    }

    private boolean hasSubcategories(CategoryParent parent) {
        // A null list and an empty list are both treated as no subcategories, so getSubcategories
        // may legitimately return either.
        return parent.getSubcategories() != null && !parent.getSubcategories().isEmpty();
    }

    private void addSubcategories(List<Category> mapped, CategoryParent parent) {
        if (hasSubcategories(parent)) {
            List<Category> subcategories = mapSubcategories(parent.getSubcategories());
            mapped.addAll(subcategories);
        }
    }

    private List<Category> mapSubcategories(List<io.swagger.client.model.Category> categories) {
        List<Category> mapped = new ArrayList<>();
        for (io.swagger.client.model.Category category : categories) {
            Category mappedCategory = mapCategory(category);
            mapped.add(mappedCategory);
        }
        return mapped;
    }

    Category mapCategory(io.swagger.client.model.Category category) {
        // Each subcategory becomes a single-id Category built from its own id and short name. Any
        // nested structure below it is not looked at.
        return new Category(Collections.singletonList(category.getId()), category.getShortName());
    }
}
