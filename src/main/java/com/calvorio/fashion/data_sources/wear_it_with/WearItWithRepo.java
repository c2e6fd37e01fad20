/*
 * Fetches the complementing products for one product, gender, filter and limit from ProductsApi
 * and splits the response into the four lists of ComplementingProducts. The request observable is
 * built in the constructor and cached, so every subscriber of getProductsObservable shares one
 * response instead of triggering its own call. After an error the field is rebuilt, so later
 * callers retry. Results are delivered on the Android main thread.
 */
package com.calvorio.fashion.data_sources.wear_it_with;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilterQueryFormatter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.products.ProductMapper;

import io.swagger.client.api.ProductsApi;
import io.swagger.client.model.ComplementingResponse;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WearItWithRepo {
    /**
     * Passing this as limit sends null for the limit parameter instead of a count.
     */
    public static final int NO_LIMIT = -1;
    private final ProductsApi productsApi = ApiManager.createProductsApi();
    private final User.Gender gender;
    private final int productId;
    private final ProductFilterQueryFormatter filterFormatter;
    private final int limit;

    /**
     * Not final because reload replaces it after an error. Callers should fetch it through
     * getProductsObservable each time, since an old reference keeps replaying its cached error.
     */
    private Observable<ComplementingProducts> productsObservable;

    public WearItWithRepo(User.Gender gender, int productId, ProductFilter filter, int limit) {
        this.gender = gender;
        this.productId = productId;
        this.filterFormatter = new ProductFilterQueryFormatter(filter);
        this.limit = limit;
        productsObservable = createProductsObservable();
    }

    /**
     * Arguments are read from the final fields each time, so a rebuilt observable repeats exactly
     * the same query.
     */
    private Observable<ComplementingProducts> createProductsObservable() {
        return RepoUtils.createObservable(
                productsApi.productsProductIdComplementingGet(
                        productId,
                        gender.getDepartmentString(),
                        null,
                        filterFormatter.getCategories(),
                        filterFormatter.getSuppliers(),
                        filterFormatter.getMinPrice(),
                        filterFormatter.getMaxPrice(),
                        filterFormatter.getSortOrder(),
                        limit == NO_LIMIT ? null : limit,
                        filterFormatter.getDeals()))
                .map(new Func1<ComplementingResponse, ComplementingProducts>() {
                    @Override
                    public ComplementingProducts call(ComplementingResponse complementingResponse) {
                        return parseResponse(complementingResponse);
                    }
                })
                .cache()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // doOnError sits after cache, so it runs for each subscriber that receives
                        // the cached failure. Each run swaps in a fresh observable, which only
                        // later calls to getProductsObservable see.
                        reload();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void reload() {
        productsObservable = createProductsObservable();
    }

    /**
     * Each of the four groups is dereferenced directly, so all must be present in the data; any
     * exception here reaches subscribers as an error through map.
     */
    private ComplementingProducts parseResponse(ComplementingResponse complementingResponse) {
        List<ProductDetail> matchItProducts = ProductMapper
                .getProductDetailsList(complementingResponse.getData().getMatchIt().getProducts());
        List<ProductDetail> clashItProducts = ProductMapper
                .getProductDetailsList(complementingResponse.getData().getClashIt().getProducts());
        List<ProductDetail> beBoldProducts = ProductMapper
                .getProductDetailsList(complementingResponse.getData().getBeBold().getProducts());
        List<ProductDetail> mixItUpProducts = ProductMapper
                .getProductDetailsList(complementingResponse.getData().getMixItUp().getProducts());

        return new ComplementingProducts(matchItProducts, clashItProducts, beBoldProducts, mixItUpProducts);
    }

    Observable<ComplementingProducts> getProductsObservable() {
        return productsObservable;
    }

    /**
     * Holds the four groups by reference exactly as passed in.
     */
    static class ComplementingProducts {
        final List<ProductDetail> matchIt;
        final List<ProductDetail> clashIt;
        final List<ProductDetail> beBold;
        final List<ProductDetail> mixItUp;

        ComplementingProducts(List<ProductDetail> matchIt,
                              List<ProductDetail> clashIt,
                              List<ProductDetail> beBold,
                              List<ProductDetail> mixItUp) {
            this.matchIt = matchIt;
            this.clashIt = clashIt;
            this.beBold = beBold;
            this.mixItUp = mixItUp;
        }

        /**
         * Interleaves the groups round-robin in the order match-it, clash-it, be-bold, mix-it-up,
         * skipping groups that have run out. For match-it [a1, a2], clash-it [b1], be-bold [] and
         * mix-it-up [d1], the result is a1, b1, d1, a2.
         */
        List<ProductDetail> mergeProducts() {
            // Sized to the total of all four groups so each slot is filled exactly once.
            // Arrays.asList gives a fixed-size list, so set works but adding or removing elements
            // throws.
            List<ProductDetail> productsToDisplay =
                    Arrays.asList(
                            new ProductDetail[beBold.size() + clashIt.size() + matchIt.size() + mixItUp.size()]
                    );
            int matchItIndex = 0;
            int mixItUpIndex = 0;
            int beBoldIndex = 0;
            int clashItIndex = 0;
            int productsToDisplayIndex = 0;

            // Each pass takes at most one product from each group, and the loop ends once every
            // index has reached its group's size; with all groups empty the result is an empty
            // list.
            while (matchItIndex < matchIt.size()
                    || clashItIndex < clashIt.size()
                    || mixItUpIndex < mixItUp.size()
                    || beBoldIndex < beBold.size()) {

                if (matchItIndex < matchIt.size()) {
                    productsToDisplay.set(productsToDisplayIndex, matchIt.get(matchItIndex));
                    matchItIndex++;
                    productsToDisplayIndex++;
                }

                if (clashItIndex < clashIt.size()) {
                    productsToDisplay.set(productsToDisplayIndex, clashIt.get(clashItIndex));
                    clashItIndex++;
                    productsToDisplayIndex++;
                }

                if (beBoldIndex < beBold.size()) {
                    productsToDisplay.set(productsToDisplayIndex, beBold.get(beBoldIndex));
                    beBoldIndex++;
                    productsToDisplayIndex++;
                }

                if (mixItUpIndex < mixItUp.size()) {
                    productsToDisplay.set(productsToDisplayIndex, mixItUp.get(mixItUpIndex));
                    mixItUpIndex++;
                    productsToDisplayIndex++;
                }
            }
            return productsToDisplay;
        }
    }
}
