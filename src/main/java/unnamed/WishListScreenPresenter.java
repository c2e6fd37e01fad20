/*
 * Presents the wish list screen. updateView shows loading, then either a login prompt or a fresh
 * data source request with this presenter as listener. Loaded products are split into discounted
 * and regular lists, which are kept so that item indexes from the view map back to products.
 * Enabling sale alerts updates the user, delivers the result on the main thread after a one-second
 * delay, then hides the alert. Dismissing the alert records the dismissal in preferences. A bound
 * view is reloaded whenever the network becomes available again.
 */
package unnamed;

import com.calvorio.fashion.analytics.MyWishlistTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;
import com.calvorio.fashion.data_sources.user.UserDetailsUpdaterDataSource;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;
import com.calvorio.fashion.utils.ErrorHandler;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.NetworkStateReceiver;
import com.calvorio.fashion.utils.Preferences;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.wishlist.SaleAlertHelper;
import com.calvorio.fashion.views.wishlist.WishListManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WishListScreenPresenter extends BasePresenter<WishListScreenPresenter.WishListView> implements DataSourceListener {

    private final UserManager userManager;
    private final WishListManager wishListManager;
    /**
     * The current source; it is replaced on every load and deregistered on unbind and reset.
     */
    private WishListDataSource wishListSource;
    /**
     * Hold the last lists sent to the view, so click indexes resolve to the same products. They
     * are null before the first load and after reset.
     */
    private List<ProductDetail> saleProducts;
    private List<ProductDetail> regularProducts;
    private final MyWishlistTracker wishlistTracker;
    private final Preferences preferences;
    private final SaleAlertHelper saleAlertHelper;

    public WishListScreenPresenter(UserManager userManager, WishListManager wishListManager, NetworkMonitor networkMonitor,
                                   MyWishlistTracker wishlistTracker, Preferences preferences) {
        this.userManager = userManager;
        this.wishListManager = wishListManager;
        this.wishlistTracker = wishlistTracker;

        // Each time the network comes back, the screen reloads through updateView, which does
        // nothing without a bound view.
        networkMonitor.addListener(new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                updateView();
            }

            @Override
            public void networkUnavailable() {
            }
        });
        this.preferences = preferences;
        // Built from the same user manager and preferences; its shouldShowSaleAlert decides
        // whether the alert row is shown.
        saleAlertHelper = new SaleAlertHelper(userManager, preferences);
    }

    @Override
    protected void updateView() {
        // Returns early when no view is bound, including when called from the network callback.
        if (getView() == null) {
            return;
        }
        getView().showLoading();

        if (!userManager.isUserLoggedIn()) {
            getView().showLoginPrompt();
        } else {
            loadWishList();
        }
    }

    //------------------------------------------------------------------------//
    //-----------------------------  With Model ----------------------------------//
    //------------------------------------------------------------------------//

    private void loadWishList() {
        // Each load fetches a new data source; the old one is deregistered first so listeners do
        // not pile up.
        if (wishListSource != null) {
            wishListSource.deregisterListener(this);
        }
        wishListSource = wishListManager.getWishListDataSource(userManager.getUser());
        wishListSource.registerListener(this);
        wishListSource.request();
    }

    @Override
    public void onDataAvailable(Object data) {
        onWishListLoaded((WishList) data);
    }

    public void onWishListLoaded(WishList wishList) {
        // An empty list shows the empty message here, before showWishList is reached.
        if (wishList.getAllProducts().isEmpty()) {
            getView().showEmptyMessage();
        } else {
            showWishList(wishList);
        }
    }


    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        getView().showErrorMessage(ErrorHandler.getErrorMessageStringRes(error));
    }


    @Override
    public void unbindView() {
        if (wishListSource != null) {
            wishListSource.deregisterListener(this);
        }
        super.unbindView();
    }


    //------------------------------------------------------------------------//
    //-----------------------------  With View ------------------------------------//
    //------------------------------------------------------------------------//

    private void showWishList(WishList wishList) {
        List<ProductDetail> products = wishList.getAllProducts();

        if (products.isEmpty()) {
            getView().showEmptyMessage();
        } else {
            // Regular products are a copy of all products with the discounted ones removed.
            // removeAll compares with equals, so any product equal to a discounted one also leaves
            // the regular list.
            saleProducts = filterDiscountedProducts(products);
            regularProducts = new ArrayList<>(products);
            regularProducts.removeAll(saleProducts);

            // The sale and regular lists are passed in the same order the adapter's setItems takes
            // them.
            getView().showProducts(saleProducts,
                    regularProducts,
                    saleAlertHelper.shouldShowSaleAlert());
        }
    }

    /**
     * Keeps the original order of the discounted products.
     */
    private List<ProductDetail> filterDiscountedProducts(List<ProductDetail> allProducts) {
        List<ProductDetail> discountedProducts = new ArrayList<>();
        for (ProductDetail product : allProducts) {
            if (product.isDiscounted()) {
                discountedProducts.add(product);
            }
        }
        return discountedProducts;
    }

    /**
     * The index is relative to the sale section and must refer to the saleProducts list last
     * shown.
     */
    public void onSaleProductClicked(int index) {
        wishlistTracker.productClicked();
        openProduct(saleProducts.get(index));
    }

    public void onRegularProductClicked(int index) {
        wishlistTracker.productClicked();
        openProduct(regularProducts.get(index));
    }


    /**
     * Drops the stored lists and the data source, then updateView starts a fresh load or shows the
     * login prompt.
     */
    public void reset() {
        saleProducts = null;
        regularProducts = null;
        if (wishListSource != null) {
            wishListSource.deregisterListener(this);
            wishListSource = null;
        }
        updateView();
    }

    /**
     * Opens the viewer, then marks this product's notification as seen for the current user.
     */
    public void openProduct(ProductDetail product) {
        getView().showProductViewer(product);
        wishListManager.seenNotificationForProduct(userManager.getUser(), product);
    }

    public void enableSaleAlerts() {
        wishlistTracker.enableSaleAlertsClicked();
        if (getView() != null) {
            getView().showSaleAlertLoadingView();
        }
        // The one-second delay holds back the result, and observeOn delivers it on the main
        // thread, where the view calls below run.
        UserDetailsUpdaterDataSource.updateUserPriceAlarmStatus(userManager.getUser(), true)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSaleAlertError();
                    }

                    @Override
                    public void onNext(User user) {
                        onSaleAlertEnabled(user);
                    }
                });
    }

    private void showSaleAlertError() {
        if (getView() != null) {
            getView().hideSaleAlertLoadingView();
            getView().showErrorEnablingSaleAlert();
        }
    }

    private void onSaleAlertEnabled(User user) {
        // The returned user is stored in userManager before the alert is hidden.
        userManager.updateUser(user);

        if (getView() != null) {
            getView().hideSaleAlertView();
        }
    }

    public void dismissSaleAlert() {
        wishlistTracker.saleAlertViewDismissed();
        // Saved before the view is updated, so the dismissal is recorded even when no view is
        // bound.
        preferences.setSaleAlertDismissed(true);
        if (getView() != null) {
            getView().hideSaleAlertView();
        }
    }


    /**
     * Screen operations the presenter calls, only while a view is bound.
     */
    public interface WishListView {

        void showLoginPrompt();

        void showLoading();

        void showErrorMessage(int msgId);

        void showEmptyMessage();

        void showProducts(List<ProductDetail> saleProducts,
                          List<ProductDetail> regularProducts, boolean showSaleAlert);

        void showProductViewer(ProductDetail selectedProduct);


        void showSaleAlertLoadingView();

        void showErrorEnablingSaleAlert();

        void hideSaleAlertView();

        void hideSaleAlertLoadingView();

    }

}
