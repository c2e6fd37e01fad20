/*
 * Pushes product-page fragments onto a launched LauncherActivity under TestSnapApp and checks what
 * they show and what they open. A server is started before each test and stopped after it.
 * Products come from StandIn.browse(), picked by whether they are discounted. open() waits until
 * the pushed fragment is on top and resumed before any view is read. Leaving the app is checked
 * through Robolectric's record of started activities, and back handling through the fragment's
 * handleBackPressed.
 */
package com.calvorio.fashion.views.product_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.utils.TestSnapApp;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.snap_similar.SnapSimilarResultsView;
import com.calvorio.fashion.views.wear_it_with.WearItWithOptionsFragment;
import com.calvorio.server.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The product page and the wear-it-with screen, pushed on the home tab of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApp.class)
public class ProductPageFragmentTest {

    private StandInServer server;
    private LauncherActivity activity;

    @Before
    public void setUp() {
        // The server handle is kept so tearDown can stop it.
        server = StandIn.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private ProductDetail browsed(boolean discounted) {
        for (ProductDetail product : StandIn.browse()) {
            if (product.isDiscounted() == discounted) {
                return product;
            }
        }
        // Fails the test when the browse list has no product with the wanted discount state.
        throw new AssertionError("no such product");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void open(Fragment page, Class<?> type) {
        activity.pushFragment(page);
        // Being resumed is required too, because views are read as soon as open returns.
        StandIn.await(() -> type.isInstance(top()) && top().isResumed());
    }

    @Test
    public void pageShowsNamePriceAndSupplierAndBuyGoesThroughTheRedirect() {
        ProductDetail product = browsed(false);
        open(ProductPageFragment.newInstance(product), ProductPageFragment.class);

        assertEquals(product.getName(), text(R.id.product_description));
        // The price is matched by containment with two decimals; a price of 24.5 must appear as
        // "24.50".
        assertTrue(text(R.id.product_price).contains(String.format("%.2f", product.getPrice())));
        assertEquals("at " + product.getSupplier(), text(R.id.buy_button_subtitle));

        activity.findViewById(R.id.product_buy_btn).performClick();
        // Buy starts RedirectActivity; its extra_url must begin with the product's affiliate URL,
        // which may carry added parameters.
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        assertTrue(redirect.getStringExtra("extra_url").startsWith(product.getAffiliateUrl()));
    }

    @Test
    public void tappingTheImageOpensTheViewerAndBackClosesIt() {
        open(ProductPageFragment.newInstance(browsed(false)), ProductPageFragment.class);
        // A pre-draw pass is dispatched by hand so pre-draw listeners on the card run before the
        // image is tapped.
        activity.findViewById(R.id.product_card_container).getViewTreeObserver().dispatchOnPreDraw();
        activity.findViewById(R.id.product_image_view).performClick();

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The viewer is expected as the last child of the activity's content frame.
        View viewer = content.getChildAt(content.getChildCount() - 1);
        assertTrue(viewer instanceof ImageViewer);
        // handleBackPressed returns true when it uses the back press to close the viewer.
        assertTrue(((ProductPageFragment) top()).handleBackPressed());
        // 300 ms of main-looper time lets the delayed work from the close run before the viewer is
        // checked as detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(viewer.getParent());
    }

    @Test
    public void discountedProductShowsRrpPriceAndSaving() {
        ProductDetail product = browsed(true);
        open(ProductPageFragment.newInstance(product), ProductPageFragment.class);

        // Saving is the rounded percentage of the RRP; for example RRP 40 and price 30 give
        // round(10 × 100 / 40) = 25.
        int saving = Math.round((product.getRRP() - product.getPrice()) * 100f / product.getRRP());
        String price = text(R.id.product_price);
        assertTrue(price, price.contains(String.format("%.2f", product.getRRP())));
        assertTrue(price, price.endsWith("(Save " + saving + "%)"));
    }

    @Test
    public void viewAllColourMatchesOpensTheSimilarList() {
        open(ProductPageFragment.newInstance(browsed(false)), ProductPageFragment.class);
        final View row = activity.findViewById(R.id.colour_matches_view);
        final RecyclerView matches = row.findViewById(R.id.products_recycler_view);
        // The colour-matches row loads on its own, so view all is pressed only once it has items.
        StandIn.await(() -> matches.getAdapter() != null && matches.getAdapter().getItemCount() > 0);

        row.findViewById(R.id.view_all_btn).performClick();
        StandIn.await(() -> top() instanceof SnapSimilarResultsView);
        assertEquals("Colour matches", ((SnapSimilarResultsView) top()).getScreenName());
    }

    @Test
    public void eachWearItWithModeListsItsProducts() {
        open(WearItWithOptionsFragment.newInstance(browsed(false)), WearItWithOptionsFragment.class);

        // The four wear-it-with rows are waited on in turn, and each must list at least one
        // product.
        for (int row : new int[]{R.id.match_it_view, R.id.mix_it_up_view, R.id.clash_it_view, R.id.be_bold_view}) {
            final RecyclerView list = activity.findViewById(row).findViewById(R.id.products_recycler_view);
            StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
    }
}
