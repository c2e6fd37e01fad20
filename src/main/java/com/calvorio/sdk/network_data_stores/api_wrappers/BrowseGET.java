/*
 * Wraps a paged product browse query. Each field of the stored BrowseFilter is converted by a
 * RestParameterMapper helper and passed by position to productsBrowseGet together with the page
 * number, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.ProductsApi;
import io.swagger.client.model.BrowseResponse;

import rx.Observable;

public class BrowseGET implements ApiWrapper<BrowseResponse> {
    /**
     * Passed unchanged as the last argument; this class applies no range check to it.
     */
    private final int pageNumber;
    private final BrowseFilter browseFilter;
    private final ProductsApi productsApi;

    public BrowseGET(ProductsApi productsApi, BrowseFilter browseFilter, int pageNumber) {
        this.productsApi = productsApi;
        this.browseFilter = browseFilter;
        this.pageNumber = pageNumber;
    }

    @Override
    public Observable<BrowseResponse> getObservable() {
        // The filter's colour feeds three arguments (hue, saturation, value) and its price range
        // feeds two (min, max). The three null positions are never set by this wrapper, and the
        // order must match productsBrowseGet exactly because arguments are positional.
        return RxUtils.createObservable(
                productsApi.productsBrowseGet(
                        formatDepartment(browseFilter.getDepartment()),
                        null,
                        formatCategories(browseFilter.getCategories()),
                        formatSuppliers(browseFilter.getSuppliers()),
                        formatTags(browseFilter.getTags()),
                        formatHue(browseFilter.getColour()),
                        formatSaturation(browseFilter.getColour()),
                        formatValue(browseFilter.getColour()),
                        formatMinPrice(browseFilter.getPriceRange()),
                        formatMaxPrice(browseFilter.getPriceRange()),
                        formatSortOrder(browseFilter.getSortOrder()),
                        null,
                        null,
                        pageNumber));
    }
}
