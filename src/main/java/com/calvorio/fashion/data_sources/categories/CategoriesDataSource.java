/*
 * Supplies the parent category list for one gender, serving it from a cache shared by every
 * instance or otherwise fetching it from the categories API. request() is the entry point. A cache
 * hit pushes the stored list straight to the listener. A miss calls loadCategories, whose callback
 * stores the response list under the gender's enum name before pushing it. A failure is forwarded
 * to the error listeners and leaves the cache as it was.
 */
package com.calvorio.fashion.data_sources.categories;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserMapper;

import io.swagger.client.api.CategoriesApi;
import io.swagger.client.model.CategoryParent;
import io.swagger.client.model.CategoryResponse;

import java.util.HashMap;
import java.util.List;

public class CategoriesDataSource extends DataSource<List<CategoryParent>> {

    /**
     * Static, so one entry per gender name is shared by all instances. Nothing in this class ever
     * removes an entry.
     */
    private static HashMap<String, List<CategoryParent>> cache = new HashMap<String, List<CategoryParent>>();

    private final User.Gender gender;

    public CategoriesDataSource(User.Gender gender) {
        this.gender = gender;
    }

    @Override
    public void request() {
        List<CategoryParent> categories = cache.get(gender.name());
        // A list that was stored as null reads back as null here, so it triggers another load.
        if (categories != null) {
            pushDataToListener(categories);
        }
        else {
            loadCategories();
        }
    }

    private void loadCategories() {
        // The API takes a department string, so the gender is converted through UserMapper rather
        // than sent by its enum name.
        ApiManager.getInstance()
                .createService(CategoriesApi.class)
                .categoriesGet(UserMapper.getDepartmentStringFromGender(gender))
                .enqueue(new ErrorParsingCallbackWrapper<CategoryResponse>() {
            @Override
            public void onSuccess(CategoryResponse object) {
                handleResponse(object);
            }

            public void handleResponse(CategoryResponse response) {
                List<CategoryParent> categories = response.getData();
                // Storing the list before pushing it means any request() made afterwards for the
                // same gender is answered without a network call.
                cache.put(gender.name(), categories);
                pushDataToListener(categories);

            }

            @Override
            public void onFailure(DataSource.Error error) {
                pushErrorToListeners(error);
            }
        });

    }
}
