/*
 * Tests the wish-list presenter and the WishListEditor activity against the StandIn server.
 * Judging by the assertions, the seeded list holds one sale product and one regular product.
 * Screen records each view call as a state string along with the lists passed. open builds a
 * presenter from the app singletons, binds a Screen, resets the presenter and waits until the
 * state leaves loading. tearDown stops the server signed out, so no user carries into the next
 * test. The last presenter built is kept in a field, so tests can call it after open.
 */
package com.calvorio.fashion.views.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.MyWishlistTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserDetailsUpdaterDataSource;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.Preferences;
import com.calvorio.fashion.views.product_view.StandIn;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Action1;
import unnamed.WishListScreenPresenter;

/** The wish list tab's presenter (as WishListFragment builds and binds it) and the editor, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        server = StandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandIn.stopSignedOut(server);
    }

    /** Records what the wish list screen is asked to show. */
    static class Screen implements WishListScreenPresenter.WishListView {
        /**
         * Records the last show call as a word such as loading, products, empty, login or error,
         * which open's wait and the tests compare against.
         */
        String state;
        List<ProductDetail> sale;
        List<ProductDetail> regular;
        /**
         * Set by showProducts and cleared by hideSaleAlertView. The opt-in test waits for it to
         * turn false.
         */
        boolean saleAlert;
        ProductDetail opened;

        @Override public void showLoginPrompt() { state = "login"; }
        @Override public void showLoading() { state = "loading"; }
        @Override public void showErrorMessage(int msgId) { state = "error"; }
        @Override public void showEmptyMessage() { state = "empty"; }
        @Override public void showProducts(List<ProductDetail> saleProducts, List<ProductDetail> regularProducts, boolean showSaleAlert) {
            state = "products";
            sale = saleProducts;
            regular = regularProducts;
            saleAlert = showSaleAlert;
        }
        @Override public void showProductViewer(ProductDetail selectedProduct) { opened = selectedProduct; }
        @Override public void showSaleAlertLoadingView() { }
        @Override public void showErrorEnablingSaleAlert() { state = "alert error"; }
        @Override public void hideSaleAlertView() { saleAlert = false; }
        @Override public void hideSaleAlertLoadingView() { }
    }

    private Screen open() {
        Screen screen = new Screen();
        WishListScreenPresenter presenter = presenter();
        presenter.bindView(screen);
        // The Screen is bound before reset, so every state that reset leads to is recorded by it.
        presenter.reset();
        // Any state other than loading ends the wait, including error, so each test asserts the
        // state itself.
        StandIn.await(() -> !"loading".equals(screen.state));
        return screen;
    }

    /**
     * Holds the presenter from the latest presenter() call, which open makes. Tests use it for the
     * clicks that follow open.
     */
    private WishListScreenPresenter presenter;

    private WishListScreenPresenter presenter() {
        presenter = new WishListScreenPresenter(UserManager.getInstance(), WishListManager.getInstance(),
                new NetworkMonitor(context), new MyWishlistTracker(), new Preferences(context));
        return presenter;
    }

    @Test
    public void savedProductsAreListedWithSaleOnesInTheirSection() {
        StandIn.signIn();
        Screen screen = open();

        assertEquals("products", screen.state);
        assertEquals(1, screen.sale.size());
        assertEquals("Sage linen slip dress", screen.sale.get(0).getName());
        assertTrue(screen.sale.get(0).isDiscounted());
        assertEquals(1, screen.regular.size());
        assertEquals("Red patent heels", screen.regular.get(0).getName());
    }

    @Test
    public void optingInToSaleAlertsSetsThePriceAlarm() {
        User user = StandIn.signIn();
        final User[] off = new User[1];
        // Turns the price alarm off on the server and waits for the updated user, so that the
        // screen offers the sale alert.
        UserDetailsUpdaterDataSource.updateUserPriceAlarmStatus(user, false).subscribe(new Action1<User>() {
            @Override
            public void call(User u) {
                off[0] = u;
            }
        });
        StandIn.await(() -> off[0] != null);
        // The local user is replaced as well, because the presenter gets its user through
        // UserManager.
        UserManager.getInstance().updateUser(off[0]);
        Screen screen = open();
        assertTrue(screen.saleAlert);

        // Opting in must hide the alert, so saleAlert becomes false, and leave the current user
        // with the price alarm on.
        presenter.enableSaleAlerts();
        StandIn.await(() -> !screen.saleAlert);
        assertTrue(UserManager.getInstance().getUser().isPriceAlarmEnabled());
    }

    @Test
    public void openingASaleProductMarksItsAlertSeen() {
        User user = StandIn.signIn();
        Screen screen = open();
        ProductDetail onSale = screen.sale.get(0);
        // The seeded sale product starts highlighted. After it is opened, every product the server
        // lists must lose its highlight.
        assertTrue(onSale.isHighlighted());

        presenter.onSaleProductClicked(0);
        // showProductViewer is checked at once, while the server-side highlight change is awaited
        // afterwards.
        assertEquals(onSale, screen.opened);
        StandIn.await(() -> {
            for (ProductDetail p : StandIn.wishList(user).getAllProducts()) {
                if (p.isHighlighted()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void editorRemovesTheTickedProducts() {
        User user = StandIn.signIn();
        WishListEditor editor = Robolectric.buildActivity(WishListEditor.class).setup().get();
        ListView list = (ListView) editor.findViewById(R.id.list_view);
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        ProductDetail ticked = (ProductDetail) list.getAdapter().getItem(0);

        // Clicks row 0 with a newly made row view to tick it, then the remove menu action must
        // finish the editor.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(editor).clickMenuItem(R.id.remove_btn);

        assertTrue(editor.isFinishing());
        // Removal is checked on the server after the editor has finished: the two products drop to
        // one, and the ticked product is no longer among them.
        StandIn.await(() -> StandIn.wishList(user).getAllProducts().size() == 1);
        assertFalse(StandIn.wishList(user).contains(ticked));
    }

    @Test
    public void emptyWishListShowsTheEmptyMessage() {
        User user = StandIn.signIn();
        // Removes every product through WishListManager and waits until the server's list is empty
        // before opening the screen.
        for (ProductDetail p : StandIn.wishList(user).getAllProducts()) {
            WishListManager.removeProductFromWishList(user, p);
        }
        StandIn.await(() -> StandIn.wishList(user).getAllProducts().isEmpty());

        assertEquals("empty", open().state);
    }

    @Test
    public void signingOutAndInAgainShowsTheServersCurrentList() {
        StandIn.signIn();
        // Keeps the seeded regular product before signing out.
        ProductDetail kept = open().regular.get(0);
        UserManager.getInstance().signOutUser();

        // The list changes on the server in between, from another device.
        User again = StandIn.signIn();
        // Removes the product directly through the data source with the new token and the
        // department string, without going through WishListManager.
        WishListDataSource.removeProductFromWishList(again.getAuthToken(),
                kept.getDepartment().getDepartmentString(), kept.getId());
        StandIn.await(() -> StandIn.wishList(again).getAllProducts().size() == 1);
        // The regular section must come back empty, which means the presenter shows the server's
        // current list, not one kept from before sign-out.
        assertTrue(open().regular.isEmpty());
    }

    @Test
    public void signedOutUserSeesTheSignInPrompt() {
        // Without any sign-in, the presenter must ask for the login prompt.
        assertEquals("login", open().state);
    }
}
