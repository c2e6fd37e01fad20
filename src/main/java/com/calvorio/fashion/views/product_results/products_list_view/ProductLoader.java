/*
 * Contract for fetching one page of products at a time as an Observable; each response carries the
 * products and the id of the following page.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;

import java.util.List;

import rx.Observable;

public interface ProductLoader {
    int getNumProductsPerPage();

    Observable<ProductLoaderResponse> getProducts(int pageId);

    class ProductLoaderResponse {
        private final List<ProductDetail> products;
        /**
         * Null marks the last page, and hasNextPage tests exactly that.
         */
        private final Integer nextPage;

        public ProductLoaderResponse(List<ProductDetail> products, Integer nextPageId) {
            this.products = products;
            this.nextPage = nextPageId;
        }

        public List<ProductDetail> getProducts() {
            return products;
        }

        public boolean hasNextPage() {
            return nextPage != null;
        }

        public Integer getNextPage() {
            return nextPage;
        }
    }
}
