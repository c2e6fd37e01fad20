/*
 * Fetches one page of products for a filter through the text search API and converts the reply
 * into mapped products plus a cursor for the next page. ProductFilterQueryFormatter turns the
 * filter into query values, and RepoUtils wraps the call as an Observable. The page size set at
 * construction is both sent with each request and used to decide whether another page exists.
 */
package com.calvorio.fashion.data_sources.products;

import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilterQueryFormatter;

import io.swagger.client.api.ProductsApi;
import io.swagger.client.api.SearchApi;
import io.swagger.client.model.TextSearchResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ProductsRepo {
    private final ProductsApi productsApi;
    private final SearchApi searchApi;
    private final int numProductsPerPage;

    public ProductsRepo(ProductsApi productsApi, SearchApi searchApi) {
        this(productsApi, searchApi, 48);
    }

    public ProductsRepo(ProductsApi productsApi, SearchApi searchApi, int numProductsPerPage) {
        this.productsApi = productsApi;
        this.searchApi = searchApi;
        this.numProductsPerPage = numProductsPerPage;
    }

    public Observable<ProductsRepoResponse> getProducts(ProductFilter productFilter, int page) {
        return searchProducts(productFilter, page);
    }

    private Observable<ProductsRepoResponse> searchProducts(ProductFilter productFilter, int page) {
        ProductFilterQueryFormatter formatter =
                new ProductFilterQueryFormatter(productFilter);
        // The search arguments are computed when getProducts is called; unset filter parts reach
        // the API as null, for example empty brand or deal lists or no colour, while the
        // department is always women or men. The two literal nulls are arguments this repository
        // never sets.
        return RepoUtils.createObservable(
                searchApi.searchTextGet(
                        formatter.getDepartment(),
                        null,
                        formatter.getTextQuery(),
                        formatter.getCategories(),
                        formatter.getSuppliers(),
                        formatter.getDeals(),
                        formatter.getHue(),
                        formatter.getSaturation(),
                        formatter.getValue(),
                        formatter.getMinPrice(),
                        formatter.getMaxPrice(),
                        formatter.getSortOrder(),
                        numProductsPerPage,
                        null,
                        page))
                .map(new Func1<TextSearchResponse, ProductsRepoResponse>() {
                    @Override
                    public ProductsRepoResponse call(TextSearchResponse textSearchResponse) {
                        return toProductsRepoResponse(textSearchResponse);
                    }

                    public ProductsRepoResponse toProductsRepoResponse(TextSearchResponse textSearchResponse) {
                        return new ProductsRepoResponse(
                                ProductMapper.getProductDetailsList(
                                        textSearchResponse.getData().getProducts()),
                                getNextPageCursor(textSearchResponse));
                    }
                });
    }

    /**
     * A short page marks the end: with 48 per page, a reply of 30 products gives null so callers
     * stop, while a full page of 48 returns the server's after cursor.
     */
    private Integer getNextPageCursor(TextSearchResponse textSearchResponse) {
        return (textSearchResponse.getData().getProducts().size() < numProductsPerPage) ?
                null :
                textSearchResponse.getPaging().getCursors().getAfter();
    }

    public int getNumProductsPerPage() {
        return numProductsPerPage;
    }

    /**
     * Pairs the mapped products with the next page value; a null nextPage marks the last page.
     */
    public static class ProductsRepoResponse {
        private final List<ProductDetail> products;
        private final Integer nextPage;

        public ProductsRepoResponse(
                List<ProductDetail> products,
                Integer nextPage) {
            this.products = products;
            this.nextPage = nextPage;
        }

        public List<ProductDetail> getProducts() {
            return products;
        }

        public Integer getNextPage() {
            return nextPage;
        }
    }
}
