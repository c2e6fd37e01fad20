/*
 * Serves product browsing, single-product lookup and similar-product search from the generated
 * ProductsApi and SearchApi. Each method builds a request wrapper from its arguments, pairs it
 * with the matching injected mapper in NetworkAPICall, and returns the resulting Observable. The
 * mappers are held for the store's lifetime and shared across calls. Only the similar-products
 * path post-processes the mapped result, passing it through the caller's Filter before it is
 * emitted.
 */
package com.calvorio.sdk.network_data_stores;

import com.calvorio.sdk.data_stores.ProductDataStore;
import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.SimilarProducts;
import com.calvorio.sdk.network_data_stores.api_wrappers.BrowseGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.ProductGET;
import com.calvorio.sdk.network_data_stores.api_wrappers.SimilarProductsGET;
import com.calvorio.sdk.network_data_stores.model_mappers.BrowseMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SimilarProductsMapper;
import com.calvorio.sdk.network_data_stores.model_mappers.SingleProductMapper;

import io.swagger.client.api.ProductsApi;
import io.swagger.client.api.SearchApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import unnamed.NetworkAPICall;

public class NetworkProductDataStore implements ProductDataStore {

  private final ProductsApi productsApi;
  private final SearchApi searchApi;
  private final BrowseMapper browseMapper;
  private final SingleProductMapper singleProductMapper;
  private final SimilarProductsMapper similarProductsMapper;

  public NetworkProductDataStore(
      ProductsApi productsApi,
      SearchApi searchApi,
      BrowseMapper browseMapper,
      SingleProductMapper singleProductMapper,
      SimilarProductsMapper similarProductsMapper)
  {
    this.productsApi = productsApi;
    this.searchApi = searchApi;
    this.browseMapper = browseMapper;
    this.singleProductMapper = singleProductMapper;
    this.similarProductsMapper = similarProductsMapper;
  }

  @Override
  public Observable<List<Product>> getProducts(BrowseFilter browseFilter, int page) {
    // The page number goes straight to BrowseGET with no range check here, so any bounds on it are
    // left to BrowseGET or the API.
    final BrowseGET browseGET = new BrowseGET(productsApi, browseFilter, page);

    return new NetworkAPICall<>(browseGET, browseMapper).toObservable();
  }

  @Override
  public Observable<Product> getProduct(Department department, int productId) {
    final ProductGET productGET = new ProductGET(productsApi, department, productId);

    return new NetworkAPICall<>(productGET, singleProductMapper).toObservable();
  }

  @Override
  public Observable<SimilarProducts> getSimilarProducts(final Filter filter, int productId) {
    // The search request is built from both the filter and productId. Each emitted SimilarProducts
    // is then replaced by whatever getFilteredProducts(filter) returns, so the same Filter shapes
    // both the request and the result the caller sees.
    SimilarProductsGET similarProductsGET = new SimilarProductsGET(searchApi, filter, productId);

    return new NetworkAPICall<>(similarProductsGET, similarProductsMapper).toObservable()
        .map(new Func1<SimilarProducts, SimilarProducts>() {
          @Override
          public SimilarProducts call(SimilarProducts unfilteredSimilarProducts) {
            return filterSimilarProducts(unfilteredSimilarProducts);
          }

          private SimilarProducts filterSimilarProducts(SimilarProducts unfilteredSimilarProducts) {
            // filter is declared final in the method signature so that this anonymous class can
            // capture it.
            return unfilteredSimilarProducts.getFilteredProducts(filter);
          }
        });
  }
}
