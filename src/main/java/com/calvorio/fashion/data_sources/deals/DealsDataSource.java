/*
 * Fetches one department's supplier tags through the generated SuppliersApi and hands them to this
 * DataSource's listeners as a list of Deal objects. request() only starts an asynchronous call and
 * returns at once, so the result or the error reaches callers later, through the listeners.
 * ErrorParsingCallbackWrapper picks the route: a 2xx body goes to onSuccess, and any other status
 * or a failed call goes to onFailure as a DataSource.Error.
 */
package com.calvorio.fashion.data_sources.deals;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.models.deals.Deal;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserMapper;

import io.swagger.client.api.SuppliersApi;
import io.swagger.client.model.SupplierTag;
import io.swagger.client.model.SupplierTagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals of one department: the server's supplier tags, each as a deal with the tag's id and
 * name.
 */
public class DealsDataSource extends DataSource<List<Deal>> {

    private final User.Gender gender;

    public DealsDataSource(User.Gender gender) {
        this.gender = gender;
    }

    @Override
    public void request() {
        // The department string comes from UserMapper, using the gender fixed at construction, so
        // one instance always asks for the same department.
        ApiManager.getInstance()
                .createService(SuppliersApi.class)
                .suppliersTagsGet(UserMapper.getDepartmentStringFromGender(gender))
                .enqueue(new ErrorParsingCallbackWrapper<SupplierTagResponse>() {
                    @Override
                    public void onSuccess(SupplierTagResponse response) {
                        List<Deal> deals = new ArrayList<>();
                        // Deals keep the server's tag order; an empty data list still pushes an
                        // empty list, not an error.
                        for (SupplierTag tag : response.getData()) {
                            deals.add(new Deal(tag.getId(), tag.getName()));
                        }
                        pushDataToListener(deals);
                    }

                    @Override
                    public void onFailure(DataSource.Error error) {
                        // Failures go out through pushErrorToListeners, while data goes through
                        // pushDataToListener.
                        pushErrorToListeners(error);
                    }
                });
    }
}
