/*
 * Callbacks the presenter uses to switch what the product list screen shows: loading and error
 * states, the product grid, or a single product's page.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;

import java.util.List;

public interface ProductListView {
    void showLoading();

    void showLoadingMoreView();

    void hideLoadingMoreProducts();

    void showErrorLoadingMoreView();

    void showNoNetworkError();

    void showConnectionTimeoutError();

    void showDefaultError();

    void showEmptyMessage();

    void showProducts(List<ProductDetail> products);

    void showProductViewer(int position, ProductDetail product);

    void scrollToProduct(int position);
}
