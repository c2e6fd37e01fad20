/*
 * Exercises the product page's presenters without the fragment, binding each one to a small
 * recording view and reading what it was told to show. setUp starts the server, takes the first
 * product StandIn.browse() returns and builds one ProductPresenterFactory for it. That factory's
 * similar loaders use the product's department filter. Presenters that load over the network are
 * checked with StandIn.await until a recording field is set. The detail presenter and the
 * wish-list button are read straight after a call.
 */
package com.calvorio.fashion.views.product_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ProductViewTracker;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithProductsLoader;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithRepo;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.browser.WebBrowserActivity;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.wishlist.WishListManager;
import com.calvorio.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProductDetailPresenter;
import unnamed.ProductPresenterFactory;
import unnamed.SimilarLoaderFactory;
import unnamed.WishListPresenter;

/**
 * The product page's presenters (the ones ProductPageFragment builds in onViewCreated and binds in
 * onResume) against the stand-in server, for a product the browse list loads from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    private StandInServer server;
    private Context context;
    private NetworkMonitor networkMonitor;
    private ProductDetail product;
    private ProductPresenterFactory factory;

    @Before
    public void setUp() {
        server = StandIn.start();
        context = RuntimeEnvironment.getApplication();
        networkMonitor = new NetworkMonitor(context);
        product = StandIn.browse().get(0);
        // One factory per test; every presenter it makes shares the product and the network
        // monitor.
        factory = new ProductPresenterFactory(product, networkMonitor, new SimilarLoaderFactory(product,
                ProductFilter.createBaseProductFilter(product.getDepartment()), 100));
    }

    @After
    public void tearDown() {
        StandIn.stopSignedOut(server);
    }

    /** Records what a side-scrolling row is asked to show. */
    static class Row implements ProductSideScrollerPresenter.ProductSideScrollerView {
        /**
         * Stays null until showProducts runs, and that is what the tests wait on.
         */
        List<ProductDetail> products;

        @Override public void showLoading() { }
        @Override public void showProducts(List<ProductDetail> products) { this.products = products; }
        @Override public void showNoProducts() { }
        @Override public void showError() { }
        @Override public void showAllProducts() { }
        @Override public void showProductPage(ProductDetail product) { }
    }

    static class Page implements ProductDetailPresenter.ProductDetailView {
        /**
         * Page keeps what showProduct and openProductPage receive; sharing is ignored.
         */
        ProductDetail shown;
        String url;
        String supplier;

        @Override public void showProduct(ProductDetail productDetail) { shown = productDetail; }
        @Override public void openShareChooser(ProductDetail productDetail) { }
        @Override public void openProductPage(String productUrl, String supplier) { url = productUrl; this.supplier = supplier; }
    }

    static class Heart implements WishListPresenter.WishListButtonView {
        /**
         * Boxed so that null means either no state yet or hidden, which the wish-list test waits
         * past.
         */
        Boolean saved;
        boolean signInShown;

        @Override public void showWishListButton(boolean saved) { this.saved = saved; }
        @Override public void hideWishListButton() { saved = null; }
        @Override public void showItemSavedNotification() { }
        @Override public void showNetworkError() { }
        @Override public void showSignInDialog() { signInShown = true; }
    }

    @Test
    public void pageShowsTheProductAndBuyOpensTheShopPage() {
        Page page = new Page();
        ProductDetailPresenter presenter = factory.createProductPresenter(new ProductViewTracker(context));
        presenter.bindView(page);
        // bindView shows the product at once, with no wait.
        assertEquals(product.getName(), page.shown.getName());
        assertTrue(page.shown.getPrice() > 0);
        assertNotNull(page.shown.getSupplier());

        presenter.onBuyClicked();
        assertEquals(product.getSupplier(), page.supplier);
        // onBuyClicked passes the affiliate URL with tracking parameters added after
        // "?utm_source=".
        assertTrue(page.url.startsWith(product.getAffiliateUrl() + "?utm_source="));

        // RedirectActivity is built from the intent its own getIntent makes, using the supplier
        // and URL the presenter gave.
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class,
                RedirectActivity.getIntent(context, page.supplier, page.url)).setup().get();
        // Tapping the redirect root and then idling the main looper lets it start the browser
        // activity with the same URL.
        redirect.findViewById(R.id.redirect_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(redirect).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(page.url, browser.getStringExtra("web_page_url_string_extra"));
    }

    @Test
    public void heartAddsToTheWishListAndASecondTapRemoves() {
        User user = StandIn.signIn();
        ProductDetail unsaved = null;
        // Takes the first browsed product not yet in the user's wish list, so the first tap adds
        // it.
        for (ProductDetail p : StandIn.browse()) {
            if (!StandIn.wishList(user).contains(p)) {
                unsaved = p;
                break;
            }
        }
        Heart heart = new Heart();
        WishListPresenter presenter = new WishListPresenter(UserManager.getInstance(), networkMonitor,
                WishListManager.getInstance().getWishListDataSource(user), unsaved, new ProductViewTracker(context));
        presenter.bindView(heart);
        // The button state arrives only after the wish list loads, so the test waits for it.
        StandIn.await(() -> heart.saved != null);
        assertFalse(heart.saved);

        presenter.onWishListButtonClicked();
        // The button flips as soon as it is clicked, while the server's list is checked separately
        // by polling.
        assertTrue(heart.saved);
        final ProductDetail added = unsaved;
        StandIn.await(() -> StandIn.wishList(user).contains(added));

        presenter.onWishListButtonClicked();
        assertFalse(heart.saved);
        StandIn.await(() -> !StandIn.wishList(user).contains(added));
    }

    @Test
    public void signedOutHeartAsksToSignIn() {
        Heart heart = new Heart();
        WishListPresenter presenter = new WishListPresenter(UserManager.getInstance(), networkMonitor,
                null, product, new ProductViewTracker(context));
        presenter.bindView(heart);
        assertFalse(heart.saved);

        presenter.onWishListButtonClicked();
        // A tap while signed out asks for sign-in instead of saving.
        assertTrue(heart.signInShown);
    }

    @Test
    public void similarRowsHoldColourAndShapeMatches() {
        Row colour = new Row();
        Row shape = new Row();
        factory.createColourPresenter().bindView(colour);
        factory.createShapePresenter().bindView(shape);
        StandIn.await(() -> colour.products != null && shape.products != null);

        assertFalse(colour.products.isEmpty());
        assertFalse(shape.products.isEmpty());
        assertFalse(colour.products.contains(product));
        // The colour and shape rows must differ, and the product itself is left out of its colour
        // matches.
        assertNotEquals(colour.products, shape.products);
    }

    @Test
    public void moreFromSupplierListsTheSuppliersProducts() {
        // The one-element array lets the anonymous view store the list it receives.
        final List<ProductDetail>[] shown = new List[1];
        factory.createMoreFromSupplierPresenter().bindView(new MoreFromSupplierPresenter.ProductPageSectionView() {
            @Override public void showLoading() { }
            @Override public void showProducts(List<ProductDetail> products) { shown[0] = products; }
            @Override public void showError() { }
            @Override public void showProductPage(ProductDetail product) { }
            @Override public void showAllProducts(User.Gender gender, Brand brand) { }
        });
        StandIn.await(() -> shown[0] != null);

        assertFalse(shown[0].isEmpty());
        for (ProductDetail p : shown[0]) {
            // Every product shown must share the page product's supplier.
            assertEquals(product.getSupplier(), p.getSupplier());
        }
    }

    @Test
    public void wearItWithRowListsComplementingProducts() {
        Row row = new Row();
        // Wires the wear-it-with loader into a plain side-scroller presenter, without going
        // through the factory.
        new ProductSideScrollerPresenter(networkMonitor, new WearItWithProductsLoader(new WearItWithRepo(
                product.getDepartment(), product.getId(), ProductFilter.createBaseProductFilter(product.getDepartment()), 10)))
                .bindView(row);
        StandIn.await(() -> row.products != null);

        assertFalse(row.products.isEmpty());
        // The source product must not appear among its own complements.
        assertFalse(row.products.contains(product));
    }
}
