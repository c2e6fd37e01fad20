/*
 * Drives a product's wish list button. For a logged-in user, a view update hides the button,
 * registers with the wish list data source and requests the list. When the list arrives, the
 * button shows as saved or not saved, and if the source is unavailable it shows as not saved. A
 * click is tracked first and then checked against login and connectivity. It then toggles the
 * product in the locally held list and calls WishListManager to add or remove it. unbindView
 * deregisters the listener.
 */
package unnamed;

import com.calvorio.fashion.analytics.ProductViewTracker;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.mvp.BasePresenter;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.wishlist.WishListManager;

public class WishListPresenter extends BasePresenter<WishListPresenter.WishListButtonView> implements DataSourceListener<WishList> {

    private final ProductDetail productDetail;
    private final NetworkMonitor networkMonitor;
    private final UserManager userManager;
    private final WishListDataSource wishListDataSource;
    private final ProductViewTracker viewTracker;

    /**
     * The last list delivered by the data source, null until the first delivery. Clicks change
     * nothing while it is null.
     */
    private WishList wishList;

    public WishListPresenter(UserManager userManager,
                             NetworkMonitor networkMonitor,
                             WishListDataSource wishListDataSource,
                             ProductDetail productDetail,
                             ProductViewTracker viewTracker) {

        this.userManager = userManager;
        this.networkMonitor = networkMonitor;
        this.wishListDataSource = wishListDataSource;
        this.productDetail = productDetail;
        this.viewTracker = viewTracker;
    }

    @Override
    protected void updateView() {
        if (userManager.isUserLoggedIn()) {
            // The button stays hidden until the list arrives, so no saved state is shown before
            // one is known. A logged-out user gets a not-saved button and no request is made.
            hideWishListButton();
            wishListDataSource.registerListener(this);
            wishListDataSource.request();
        } else {
            updateWishListButton(false);
        }
    }

    @Override
    public void onDataAvailable(WishList data) {
        onWishListLoaded(data);
    }

    public void onWishListLoaded(WishList wishList) {
        this.wishList = wishList;
        // The button shows as saved exactly when the delivered list contains this product.
        updateWishListButton(this.wishList.contains(productDetail));
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        // Any error shows the button as not saved. wishList keeps its earlier value, which may
        // still be null.
        updateWishListButton(false);
    }

    private void updateWishListButton(boolean saved) {
        getView().showWishListButton(saved);
    }

    private void hideWishListButton() {
        getView().hideWishListButton();
    }

    @Override
    public void unbindView() {
        super.unbindView();
        // Deregistering stops later deliveries from reaching updateWishListButton, which calls
        // getView without a null check.
        if (wishListDataSource != null) {
            wishListDataSource.deregisterListener(this);
        }
    }

    public void onWishListButtonClicked() {
        // The first argument is true when the click would save the product, and a list that has
        // not loaded counts as a save.
        viewTracker.wishlistClicked(wishList == null || !wishList.contains(productDetail),
                userManager.isUserLoggedIn());

        // The checks run in order: login, then network, then whether the list has loaded. Only the
        // last branch changes the wish list.
        if (!userManager.isUserLoggedIn()) {
            getView().showSignInDialog();
        } else if (!networkMonitor.isConnected()) {
            getView().showNetworkError();
        } else if (wishList != null) {
            User user = userManager.getUser();
            wishListDataSource.registerListener(this);
            // The local list is changed at once, so the button updates without waiting for a new
            // delivery from the data source.
            if (wishList.contains(productDetail)) {
                wishList.removeProduct(productDetail);
                WishListManager.removeProductFromWishList(user, productDetail);
            } else {
                wishList.addProduct(productDetail);
                // Only saving shows a notification; removal gives no message.
                getView().showItemSavedNotification();
                WishListManager.addProductToWishList(user, productDetail);
            }
            updateWishListButton(wishList.contains(productDetail));
        }
    }

    public interface WishListButtonView {
        void showWishListButton(boolean saved);

        void hideWishListButton();

        void showItemSavedNotification();

        void showNetworkError();

        void showSignInDialog();
    }
}
