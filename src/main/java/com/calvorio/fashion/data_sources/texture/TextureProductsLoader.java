/*
 * Finds products matching the filter's texture image by uploading that image to the search API's
 * texture endpoint. getProducts(0) runs a fresh request on every call, sorts the returned products
 * by score, converts them to ProductDetail and applies the ProductFilter locally. Later pages emit
 * an empty list, and a page size of Integer.MAX_VALUE makes the result a single page.
 */
package com.calvorio.fashion.data_sources.texture;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilterQueryFormatter;
import com.calvorio.fashion.data_sources.products.ProductMapper;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;
import com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.ColorTextureResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TextureProductsLoader implements ProductLoader {

    /**
     * Null means no limit is sent; the one-argument constructor leaves it null.
     */
    private final Integer limit;
    private final ProductFilter filter;

    public TextureProductsLoader(ProductFilter filter) {
        this(filter, null);
    }

    public TextureProductsLoader(ProductFilter filter, Integer limit) {
        this.filter = filter;
        this.limit = limit;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int page) {
        // Nothing is cached here, so each page-0 call repeats the upload.
        return page == 0 ? fetchTextureMatches().map(toResponseMapper()) : emptyProducts().map(toResponseMapper());
    }

    private Func1<List<ProductDetail>, ProductLoaderResponse> toResponseMapper() {
        return new Func1<List<ProductDetail>, ProductLoaderResponse>() {
            @Override
            public ProductLoaderResponse call(List<ProductDetail> products) {
                return toLoaderResponse(products);
            }

            public ProductLoaderResponse toLoaderResponse(List<ProductDetail> products) {
                return new ProductLoaderResponse(products, null);
            }
        };
    }

    private Observable<List<ProductDetail>> fetchTextureMatches() {
        ProductFilterQueryFormatter formatter = new ProductFilterQueryFormatter(filter);

        // The service is created and the request is built when getProducts runs. The texture image
        // Uri must carry a readable file path, and the department comes from the formatter rather
        // than from the filter's gender directly.
        Observable<ColorTextureResponse> response = RepoUtils.createObservable(
                ApiManager.getInstance().createService(SearchApi.class)
                        .searchTexturePost(RestParameterMapper.formatImage(new File(filter.getTextureImage().getUri().getPath())),
                                formatter.getDepartment(), null, limit));

        return response.map(new Func1<ColorTextureResponse, List<ProductDetail>>() {
            @Override
            public List<ProductDetail> call(ColorTextureResponse colorTextureResponse) {
                return toProducts(colorTextureResponse);
            }

            public List<ProductDetail> toProducts(ColorTextureResponse response) {
                return toFilteredProducts(response);
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<ProductDetail>> emptyProducts() {
        return Observable.just(Collections.<ProductDetail>emptyList());
    }

    private List<ProductDetail> toFilteredProducts(final ColorTextureResponse response) {
        // The raw API products are sorted by score, converted, then narrowed by the filter; the
        // response's data must be non-null.
        List<ProductDetail> products = ProductMapper.getProductDetailsList(ProductMapper.getAllProductsSortedByScore(response.getData().getProducts()));

        return filter.filterProducts(products);
    }

    @Override
    public int getNumProductsPerPage() {
        // Integer.MAX_VALUE tells the caller that the first page holds every product.
        return Integer.MAX_VALUE;
    }
}
