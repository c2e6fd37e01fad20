/*
 * Wraps a colour search. The department and the hue, saturation and value taken from one
 * FilterColour are each formatted by a RestParameterMapper helper and passed to searchColourGet,
 * and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.ColorTextureResponse;

import rx.Observable;

public class ColourPOST implements ApiWrapper<ColorTextureResponse> {
    private final Department department;
    private final FilterColour colourFilter;
    private final SearchApi searchApi;

    public ColourPOST(SearchApi searchApi, Department department, FilterColour colourFilter) {
        this.searchApi = searchApi;
        this.department = department;
        this.colourFilter = colourFilter;
    }

    @Override
    public Observable<ColorTextureResponse> getObservable() {
        // The same colourFilter supplies three arguments. The last three positions are always
        // null, so this wrapper never sets them.
        return RxUtils.createObservable(
                searchApi.searchColourGet(
                        formatDepartment(department),
                        formatHue(colourFilter),
                        formatSaturation(colourFilter),
                        formatValue(colourFilter),
                        null,
                        null,
                        null));
    }
}
