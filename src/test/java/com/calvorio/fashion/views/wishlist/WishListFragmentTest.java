/*
 * Runs the started app's wish-list tab against a server that StandIn starts before each test and
 * stops after it, with TestSnapApp as the application. After signing in through StandIn, the test
 * clicks the third bar item and waits until a WishListFragment is on top and the list has bound
 * its second row. It then checks the displayed child, the row count and the sale header, and that
 * clicking the sale product puts a ProductPageFragment on top.
 */
package com.calvorio.fashion.views.wishlist;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.calvorio.fashion.R;
import com.calvorio.fashion.utils.TestSnapApp;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.product_view.StandIn;
import com.calvorio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wish list tab of the started app, for the signed-in seeded user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApp.class)
public class WishListFragmentTest {

    /**
     * Set in setUp and passed to StandIn.stop in tearDown, so each test runs against its own
     * server.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    @Test
    public void wishListTabListsSaleProductsFirstAndOpensThem() {
        StandIn.signIn();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.snap_navigation);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
        StandIn.await(() -> top(activity) instanceof WishListFragment);
        final RecyclerView list = activity.findViewById(R.id.wishlist_sale_products_recycler_view);
        // Waits for a holder at position 1 as well as a non-empty adapter, since view holders
        // exist only after the RecyclerView has laid out its rows.
        StandIn.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(0, ((ViewAnimator) activity.findViewById(R.id.view_animator)).getDisplayedChild());
        // sale header, the sale product, the regular header, the regular product
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("On sale: 1 item", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIn.await(() -> top(activity) instanceof ProductPageFragment);
    }

    /**
     * Takes the fragment in R.id.content as the top screen. findFragmentById returns null until a
     * fragment has been added there.
     */
    private static Fragment top(LauncherActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
