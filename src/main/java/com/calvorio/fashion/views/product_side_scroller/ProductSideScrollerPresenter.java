/*
 * Drives a product side scroller view through its loading, product list, empty and error states.
 * Each updateView registers the network listener and either shows the cached product list or, if
 * no load is running, shows loading and requests the first page from ProductLoader. The loading
 * flag guards against overlapping requests. When the network becomes available while a view is
 * bound, updateView runs again, so a failed load is retried. The fetched list is kept across view
 * rebinds, and unbindView removes the network listener.
 */
package com.calvorio.fashion.views.product_side_scroller;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.List;

import rx.Subscriber;

public class ProductSideScrollerPresenter extends BasePresenter<ProductSideScrollerPresenter.ProductSideScrollerView> {
    private final NetworkMonitor networkMonitor;
    private final ProductLoader productLoader;

    private final NetworkStateReceiver.NetworkStateReceiverListener networkListener;
    private List<ProductDetail> products;
    /**
     * Set when a request starts and cleared only in onError or onNext; onCompleted leaves it as
     * is.
     */
    private boolean loading = false;

    public ProductSideScrollerPresenter(NetworkMonitor networkMonitor, ProductLoader productLoader) {
        this.networkMonitor = networkMonitor;
        this.productLoader = productLoader;

        this.networkListener = new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                if(getView() != null)
                    updateView();
            }

            @Override
            public void networkUnavailable() {

            }
        };
    }

    @Override
    protected void updateView() {
        // Registered on every updateView and removed in unbindView.
        networkMonitor.addListener(networkListener);

        if(products != null)
            showProductsInView();
        else if(!loading){
            showLoadingInView();
            loadProducts();
        }
    }

    private void loadProducts(){
        if(!loading){
            loading = true;
            // Always asks for page 0. The Subscriber is raw, so onNext casts each item to
            // ProductLoaderResponse.
            productLoader.getProducts(0).subscribe(
                    new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loading = false;
                            showErrorInView();
                        }

                        @Override
                        public void onNext(Object response) {
                            handleResponse((ProductLoader.ProductLoaderResponse)response);
                        }

                        public void handleResponse(ProductLoader.ProductLoaderResponse response){
                            loading = false;
                            setProducts(response.getProducts());
                        }
                    });
        }
    }

    public interface ProductSideScrollerView {
        void showLoading();
        void showProducts(List<ProductDetail> products);
        void showNoProducts();
        void showError();
        void showAllProducts();
        void showProductPage(ProductDetail product);
    }

    @Override
    public void unbindView(){
        super.unbindView();
        networkMonitor.removeListener(networkListener);
    }

    private void showProductsInView(){
        if(getView() != null)
            getView().showProducts(products);
    }
    private void showLoadingInView(){
        if(getView() != null)
            getView().showLoading();
    }
    /**
     * A null list is shown as an error and an empty list as the no-products state. The list is
     * cached either way. A later updateView passes a cached empty list to showProducts, which the
     * view turns into its no-products page.
     */
    public void setProducts(List<ProductDetail> products) {
        this.products = products;

        if (this.products == null)
            showErrorInView();
        else if (this.products.isEmpty())
            showNoProductsInView();
        else {
            showProductsInView();
        }
    }
    private void showNoProductsInView(){
        if(getView() != null)
            getView().showNoProducts();
    }
    private void showErrorInView(){
        if(getView() != null)
            getView().showError();
    }

    /**
     * Needs a bound view and a loaded list, since neither is null-checked. The position indexes
     * the cached list.
     */
    public void onProductClicked(int position){
        getView().showProductPage(products.get(position));
    }

    /**
     * The retry ignores the cache. If a request is already running, loadProducts does nothing, but
     * the loading state is still shown.
     */
    public void onErrorViewClicked(){
        showLoadingInView();
        loadProducts();
    }

    public void onViewAllClicked(){
        showAllProductsInView();
    }
    private void showAllProductsInView(){
        if(getView() != null)
            getView().showAllProducts();
    }
}
