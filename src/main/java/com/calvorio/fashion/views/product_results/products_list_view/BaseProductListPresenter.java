/*
 * Drives a paginated product grid. It requests pages from a ProductLoader one at a time and
 * appends each result to a single accumulated list. It tells whichever view is bound what to show:
 * full-screen loading, products, empty, error, or an inline load-more spinner or error. Scroll
 * positions reported by the view decide when the next page is fetched and when the end of results
 * is reached. All paging state lives here, so rebinding a view replays it from the cached list,
 * and results that arrive while no view is bound only update state.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.RepoErrors;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@SuppressWarnings("WeakerAccess")
public class BaseProductListPresenter<T extends ProductListView>
        extends BasePresenter<T> {

    private final ProductLoader loader;
    private final ResultsTracker tracker;
    private boolean isLoading = false;
    private boolean reachedLastPage = false;
    /**
     * Grows with every page and is never cleared, so reloads and retries continue from nextPage
     * rather than starting over.
     */
    private List<ProductDetail> products = new ArrayList<>();
    /**
     * Last position that triggered a load-more. The initial -1 lets the first qualifying position
     * through, and reporting the same position again cannot start a second request.
     */
    private int lastRequestedPosition = -1;
    /**
     * Page id to request next; it starts at 0, the first page.
     */
    private int nextPage = 0;
    private boolean hasLoaded = false;
    private boolean endOfResults = false;
    private boolean loadMoreFailed = false;

    public BaseProductListPresenter(ProductLoader loader, ResultsTracker tracker) {
        this.loader = loader;
        this.tracker = tracker;
    }

    @Override
    protected void updateView() {
        // hasLoaded only turns true in applyPage. After a failed first page, each rebind therefore
        // starts a new first-page attempt. If one is still in flight, requestProducts returns
        // early and only the loading view is shown.
        if (!hasLoaded) {
            loadFirstPage();
        } else {
            showProductsOrEmpty();
            if (loadMoreFailed) {
                showErrorLoadingMore();
            } else if (!isLoading) {
                hideLoadingMore();
            }
        }
    }

    void refreshView() {
        if (getView() != null) {
            updateView();
        }
    }

    private void loadFirstPage() {
        showLoadingView();
        requestProducts();
    }

    void retryLoadMore() {
        showLoadingMore();
        requestProducts();
    }

    public void onProductClicked(int position) {
        tracker.productClicked();
        if (getView() != null) {
            getView().showProductViewer(position, products.get(position));
        }
    }

    /**
     * Neither products nor nextPage is reset, so this fetches page 0 again only while nothing has
     * loaded yet.
     */
    void reload() {
        loadFirstPage();
    }

    void onScrollPositionChanged(int position) {
        // Example with 20 products and more pages left: position 12 does nothing, since it must
        // exceed 20 - 8 = 12. Position 13 requests the next page and records 13, and a later 13 is
        // ignored. A -1 from the view never passes once products exist.
        if (shouldMarkEndOfResults(position)) {
            markEndOfResults();
        } else if (shouldLoadMore(position)) {
            lastRequestedPosition = position;
            showLoadingMore();
            requestProducts();
        }
    }

    private boolean shouldMarkEndOfResults(int position) {
        return isLastItemVisible(position) && !endOfResults;
    }

    private void markEndOfResults() {
        tracker.endOfResultsReached();
        endOfResults = true;
    }

    private boolean isLastItemVisible(int position) {
        return reachedLastPage && !products.isEmpty() && position >= products.size() - 1;
    }

    private boolean shouldLoadMore(int position) {
        return !reachedLastPage
                && position > lastRequestedPosition
                && !products.isEmpty()
                && position > products.size() - 8
                && !isLoading;
    }

    private void requestProducts() {
        if (isLoading || reachedLastPage) {
            return;
        }
        // Set before subscribing so that a response delivered synchronously inside subscribe still
        // finds the flag set and clears it.
        isLoading = true;
        loadMoreFailed = false;
        loader.getProducts(nextPage).subscribe(new Subscriber<ProductLoader.ProductLoaderResponse>() {
            @Override
            public void onCompleted() {
                // We don't care
            }

            @Override
            public void onError(Throwable e) {
                // nextPage is untouched, so a retry asks for the same page.
                isLoading = false;
                showError(RepoErrors.mapToDataSourceError(e));
            }

            @Override
            public void onNext(ProductLoader.ProductLoaderResponse response) {
                isLoading = false;
                applyPage(response);
            }
        });
    }

    private void applyPage(ProductLoader.ProductLoaderResponse response) {
        hasLoaded = true;

        List<ProductDetail> newProducts = response.getProducts();
        products.addAll(newProducts);

        // Captured before nextPage advances, so the first-page test below checks the page just
        // received rather than the next one.
        int currentPage = nextPage;
        if (response.hasNextPage()) {
            nextPage = response.getNextPage();
        } else {
            reachedLastPage = true;
        }

        if (!isFirstPage(currentPage)) {
            if (!newProducts.isEmpty()) {
                tracker.moreProductsLoaded();
            } else if (shouldMarkEndOfResults(lastRequestedPosition)) {
                markEndOfResults();
            }
            hideLoadingMore();
        }

        showProductsOrEmpty();
    }

    private boolean isFirstPage(int page) {
        return page == 0;
    }

    private void showProductsOrEmpty() {
        if (products.isEmpty()) {
            showEmptyMessage();
        } else {
            showProducts(products);
        }
    }

    private void showError(DataSource.Error error) {
        // nextPage only leaves 0 after a successful response, so 0 here means the first page
        // failed, and a full-screen error is chosen by type. Otherwise the inline error is shown
        // and remembered in loadMoreFailed so that updateView can redraw it after a rebind.
        boolean isLoadingMore = nextPage != 0;
        loadMoreFailed = isLoadingMore;
        if (isLoadingMore) {
            showErrorLoadingMore();
        } else if (error == DataSource.Error.NO_NETWORK_CONNECTION) {
            showNoNetworkError();
        } else if (error == DataSource.Error.CONNECTION_TIMEOUT) {
            showConnectionTimeoutError();
        } else {
            showDefaultError();
        }
    }

    private void showLoadingView() {
        if (getView() != null) {
            getView().showLoading();
        }
    }

    private void showErrorLoadingMore() {
        if (getView() != null) {
            getView().showErrorLoadingMoreView();
        }
    }

    private void showNoNetworkError() {
        if (getView() != null) {
            getView().showNoNetworkError();
        }
    }

    private void showConnectionTimeoutError() {
        if (getView() != null) {
            getView().showConnectionTimeoutError();
        }
    }

    private void showDefaultError() {
        if (getView() != null) {
            getView().showDefaultError();
        }
    }

    private void showEmptyMessage() {
        if (getView() != null) {
            getView().showEmptyMessage();
        }
    }

    private void hideLoadingMore() {
        if (getView() != null) {
            getView().hideLoadingMoreProducts();
        }
    }

    private void showLoadingMore() {
        if (getView() != null) {
            getView().showLoadingMoreView();
        }
    }

    private void showProducts(List<ProductDetail> products) {
        if (getView() != null) {
            getView().showProducts(products);
        }
    }

}
