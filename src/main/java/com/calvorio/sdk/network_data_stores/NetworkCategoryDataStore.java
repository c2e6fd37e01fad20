/*
 * Fetches a department's categories from CategoriesApi and derives two views from them. Both
 * public methods go through fetchCategories, which pairs a CategoriesGET with the injected
 * CategoryMapper. Each then filters the mapped list in an RxJava map step. Every call builds its
 * own CategoriesGET, and nothing is cached here. Super categories keep multi-id entries plus
 * single-id entries not covered by them, while sub categories keep only single-id entries, so a
 * single-id category can appear in both views.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.CategoryDataStore;
import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.network_data_stores.api_wrappers.CategoriesGET;
import com.calvorio.sdk.network_data_stores.model_mappers.CategoryMapper;

import io.swagger.client.api.CategoriesApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

import unnamed.NetworkAPICall;

public class NetworkCategoryDataStore implements CategoryDataStore {

  private final CategoriesApi categoriesApi;
  private final CategoryMapper categoryMapper;

  public NetworkCategoryDataStore(CategoriesApi categoriesApi, CategoryMapper categoryMapper) {
    this.categoriesApi = categoriesApi;
    this.categoryMapper = categoryMapper;
  }

  @Override
  public Observable<List<Category>> getSuperCategories(Department department) {
    return fetchCategories(department)
        .map(new Func1<List<Category>, List<Category>>() {
          @Override
          public List<Category> call(List<Category> allCategories) {
            return filterSuperCategories(allCategories);
          }

          private List<Category> filterSuperCategories(List<Category> allCategories) {
            Set<Integer> multiIdSet = collectMultiIdSet(allCategories);

            // Single-id categories already covered by a multi-id category are dropped
            List<Category> superCategories = new ArrayList<>();
            for (Category category : allCategories) {
              // A category with an empty id list is dropped, because containsAll of an empty list
              // is true. For example, [1,2], [1] and [3] give a set of {1,2}, so [1,2] and [3] are
              // kept and [1] is dropped.
              if (category.getId().size() > 1 || !multiIdSet.containsAll(category.getId())) {
                superCategories.add(category);
              }
            }

            return superCategories;
          }
        });
  }

  /**
   * Unions the ids of every category that has two or more ids. Single-id and empty categories add
   * nothing, and an empty input gives an empty set.
   */
  private Set<Integer> collectMultiIdSet(List<Category> allCategories) {
    final Set<Integer> multiIdSet = new HashSet<>();
    for (Category category : allCategories) {
      if (category.getId().size() > 1) {
        multiIdSet.addAll(category.getId());
      }
    }

    return multiIdSet;
  }

  @Override
  public Observable<List<Category>> getSubCategories(Department department) {
    return fetchCategories(department)
        .map(new Func1<List<Category>, List<Category>>() {
          @Override
          public List<Category> call(List<Category> allCategories) {
            return filterSubCategories(allCategories);
          }

          private List<Category> filterSubCategories(List<Category> allCategories) {

            List<Category> subCategories = new ArrayList<>();
            for (Category category : allCategories) {
              // Exactly one id is required, so multi-id and empty-id categories are left out. With
              // [1,2], [1] and [3], the result is [1] and [3].
              if (category.getId().size() == 1) {
                subCategories.add(category);
              }
            }

            return subCategories;
          }
        });
  }

  private Observable<List<Category>> fetchCategories(Department department) {
    final CategoriesGET categoriesGET = new CategoriesGET(categoriesApi, department);

    return new NetworkAPICall<>(categoriesGET, categoryMapper).toObservable();
  }


}
