/*
 * Fetches similar-product results for one department, page and optional limit, and exposes the
 * shape and colour match lists from that single response. The constructor starts fetchSimilar at
 * once and stores the resulting Observable in cachedResults. getShapeMatches and getColourMatches
 * both map that same Observable, so one response feeds both lists, and each list passes through
 * the ProductFilter before it is emitted. When the request fails, the error handler swaps
 * cachedResults for a fresh fetch, so the next getter call retries.
 */
package com.calvorio.fashion.data_sources.similar;

import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.SimilarResults;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.SimilarResponse;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SimilarProductsRepo {

    /**
     * Pass this as limit to send null instead of a number; any other value, such as 20, is sent as
     * Integer 20.
     */
    public static final int NO_LIMIT = -1;

    private final SearchApi searchApi;

    private final int limit;
    private final int page;
    private final ProductFilter filter;
    private final String department;

    /**
     * Not final because a failed fetch replaces it; each getter reads whatever Observable the
     * field holds at call time.
     */
    private Observable<SimilarResults> cachedResults;

    /**
     * Repo to retrieve similar products matches
     *
     * @param searchApi the api
     * @param page      the page number if paged
     * @param filter    the filter applied to the matches
     * @param limit     the maximum number requested from the api, or NO_LIMIT
     */
    public SimilarProductsRepo(SearchApi searchApi, int page, ProductFilter filter, int limit) {
        this.searchApi = searchApi;
        // filter and its gender must be non-null here, or construction fails before any request is
        // made.
        this.department = filter.getGender().getDepartmentString();
        this.filter = filter;
        this.page = page;
        this.limit = limit;

        cachedResults = fetchSimilar();
    }

    private Observable<SimilarResults> fetchSimilar() {
        Observable<SimilarResponse> response = RepoUtils.createObservable(
                searchApi.searchSimilarGet(
                        department,
                        page,
                        null,
                        null,
                        limit != NO_LIMIT ? Integer.valueOf(limit) : null));

        // cache() sits before doOnError, so the mapped result is computed once and replayed to
        // every later subscriber, which lets both getters share one request. A cached error would
        // replay the same way, so doOnError replaces cachedResults. observeOn delivers results on
        // the Android main thread.
        return response
                .map(new Func1<SimilarResponse, SimilarResults>() {
                    @Override
                    public SimilarResults call(SimilarResponse similarResponse) {
                        return toSimilarResults(similarResponse);
                    }

                    public SimilarResults toSimilarResults(SimilarResponse similarResponse) {
                        return SimilarResultsMapper.getSimilarResults(similarResponse.getData());
                    }
                })
                .cache()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Observers already subscribed to the old Observable still receive its
                        // error; only later getter calls see the new fetch.
                        refreshCache();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void refreshCache() {
        cachedResults = fetchSimilar();
    }

    public Observable<List<ProductDetail>> getShapeMatches() {
        return cachedResults.map(new Func1<SimilarResults, List<ProductDetail>>() {
            @Override
            public List<ProductDetail> call(SimilarResults similarResults) {
                return filterShapeMatches(similarResults);
            }

            public List<ProductDetail> filterShapeMatches(SimilarResults similarResults) {
                List<ProductDetail> products = similarResults.getShapeMatchedProducts().getProducts();

                return filter.filterProducts(products);
            }
        });
    }

    public Observable<List<ProductDetail>> getColourMatches() {
        return cachedResults.map(new Func1<SimilarResults, List<ProductDetail>>() {
            @Override
            public List<ProductDetail> call(SimilarResults similarResults) {
                return filterColourMatches(similarResults);
            }

            public List<ProductDetail> filterColourMatches(SimilarResults similarResults) {
                List<ProductDetail> products = similarResults.getColourMatchedProducts().getProducts();

                return filter.filterProducts(products);
            }
        });
    }
}
