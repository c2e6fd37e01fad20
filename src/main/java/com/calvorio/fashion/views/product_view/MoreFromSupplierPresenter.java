/*
 * Drives the section that lists more products from the same supplier as the product being viewed.
 * It takes the department and a Brand built from that product, and on each view update shows a
 * loading state and requests page 0 from the ProductLoader through an Rx subscription. The
 * subscription is kept so unbindView can cancel it, and the delivered list is kept so a clicked
 * position can be turned back into a product. DataSourceListener callbacks can also hand a list or
 * an error straight to the view. The view reports clicks on a product, on "view all" and on the
 * error view back through this presenter.
 */
package com.calvorio.fashion.views.product_view;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MoreFromSupplierPresenter extends BasePresenter<MoreFromSupplierPresenter.ProductPageSectionView>
        implements DataSourceListener<List<ProductDetail>> {

    private final User.Gender gender;
    private final Brand brand;
    private final ProductLoader productLoader;
    /**
     * Stays null until a result arrives; onProductClicked relies on it being set.
     */
    private List<ProductDetail> products;
    private Subscription subscription;

    public MoreFromSupplierPresenter(ProductDetail productDetail, ProductLoader productLoader) {
        this.gender = productDetail.getDepartment();
        this.brand = new Brand(productDetail);
        this.productLoader = productLoader;
    }

    @Override
    protected void updateView() {
        // getView is used without a null check here, so updateView expects a bound view.
        showLoadingState();
        loadProducts();
    }

    private void showLoadingState() {
        getView().showLoading();
    }

    private void loadProducts() {
        // Storing the subscription lets unbindView stop results from arriving after the view is
        // gone.
        subscription = productLoader.getProducts(0).subscribe(new Subscriber<ProductLoader.ProductLoaderResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view may have been unbound by the time the load fails or returns, hence the
                // null checks.
                if (getView() != null) {
                    getView().showError();
                }
            }

            @Override
            public void onNext(ProductLoader.ProductLoaderResponse productLoaderResponse) {
                showProductsFromResponse(productLoaderResponse);
            }

            public void showProductsFromResponse(ProductLoader.ProductLoaderResponse productLoaderResponse) {
                products = productLoaderResponse.getProducts();
                if (getView() != null) {
                    getView().showProducts(products);
                }
            }
        });
    }

    @Override
    public void onDataAvailable(List<ProductDetail> expectedModel) {
        // Unlike the subscription callbacks, these two assume a bound view.
        products = expectedModel;
        getView().showProducts(products);
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        getView().showError();
    }

    @Override
    public void unbindView() {
        // Unsubscribing comes before the base unbind, so no result arrives between the two steps.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.unbindView();
    }

    public void onProductClicked(int position) {
        // Positions come from the view's grid, which shows only the first nine items, so they
        // index the front of the full list.
        getView().showProductPage(products.get(position));
    }

    public void onViewAllClicked() {
        getView().showAllProducts(gender, brand);
    }

    public void onErrorViewClicked() {
        // Retrying reruns the whole sequence: the loading state first, then a fresh load.
        updateView();
    }

    public interface ProductPageSectionView {
        void showLoading();

        void showProducts(List<ProductDetail> products);

        void showError();

        void showProductPage(ProductDetail product);

        void showAllProducts(User.Gender gender, Brand brand);
    }
}
