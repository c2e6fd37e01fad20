/*
 * Loads products that match a colour filter through the colour search endpoint, as a single page
 * for a product list. Only page index 0 triggers a search; any other index emits an empty list.
 * The filter's department and HSV components are formatted into query arguments. The results are
 * ordered by score, mapped to ProductDetail and filtered again on the client before being wrapped
 * in a ProductLoaderResponse on the main thread.
 */
package com.calvorio.fashion.data_sources.colour;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilterQueryFormatter;
import com.calvorio.fashion.data_sources.products.ProductMapper;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.ColorTextureResponse;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ColourProductsLoader implements ProductLoader {

    private final ProductFilter filter;
    /**
     * Boxed so the one-argument constructor can leave it null, and null is passed on as the
     * search's page argument.
     */
    private final Integer page;

    public ColourProductsLoader(ProductFilter filter, int page) {
        // Boxes the int so both public constructors reach the same private one. Without the
        // explicit Integer.valueOf, this call would resolve to itself.
        this(filter, Integer.valueOf(page));
    }

    public ColourProductsLoader(ProductFilter filter) {
        this(filter, null);
    }

    private ColourProductsLoader(ProductFilter filter, Integer page) {
        this.filter = filter;
        this.page = page;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int pageIndex) {
        // pageIndex only decides whether to search; the search itself always uses the page fixed
        // at construction. For example, a loader built with page 2 sends page 2 when asked for
        // index 0, and sends no request at all for index 1.
        Observable<List<ProductDetail>> observable = (pageIndex == 0) ?
                searchColours() : emptyProducts();
        return observable.map(responseMapper());
    }


    private Func1<List<ProductDetail>, ProductLoaderResponse> responseMapper() {
        return new Func1<List<ProductDetail>, ProductLoaderResponse>() {
            @Override
            public ProductLoaderResponse call(List<ProductDetail> productDetails) {
                return new ProductLoaderResponse(productDetails, null);
            }
        };
    }

    private Observable<List<ProductDetail>> searchColours() {
        ProductFilterQueryFormatter formatter = new ProductFilterQueryFormatter(filter);
        // The formatter turns the filter into the department, hue, saturation and value query
        // arguments. The two null arguments between value and page are left unset.
        return RepoUtils.createObservable(ApiManager.getInstance()
                .createService(SearchApi.class)
                .searchColourGet(
                        formatter.getDepartment(),
                        formatter.getHue(),
                        formatter.getSaturation(),
                        formatter.getValue(),
                        null,
                        null,
                        page))
                .map(new Func1<ColorTextureResponse, List<ProductDetail>>() {
                    @Override
                    public List<ProductDetail> call(ColorTextureResponse colorTextureResponse) {
                        return toProductDetails(colorTextureResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
    private Observable<List<ProductDetail>> emptyProducts() {
        // Emits synchronously on the subscribing thread, with no main-thread switch.
        return Observable.just(Collections.<ProductDetail>emptyList());
    }


    private List<ProductDetail> toProductDetails(ColorTextureResponse response) {
        // Products are sorted by score before mapping, so the filtered list keeps score order
        // among the products that remain.
        List<ProductDetail> productDetailsList = ProductMapper
                .getProductDetailsList(ProductMapper.getAllProductsSortedByScore(response.getData().getProducts()));
        return filter.filterProducts(productDetailsList);
    }

    @Override
    public int getNumProductsPerPage() {
        return Integer.MAX_VALUE;
    }
}
