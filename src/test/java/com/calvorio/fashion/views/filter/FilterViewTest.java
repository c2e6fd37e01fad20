/*
 * Drives the filter drawer inside a Robolectric activity and checks each choice against the
 * products the server returns for the resulting filter. Host is a fragment that owns one
 * FilterManager for the women's department, and FilterView is added as its child into the frame
 * Host creates. Each test taps a selector row and waits with StandIn.idleUntil for the option list
 * to fill. It then taps one option and calls ProductsRepo directly with the manager's current
 * filter. Finally it checks the returned page and the text the drawer now shows.
 */
package com.calvorio.fashion.views.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;

import io.apptik.widget.MultiSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The filter drawer against the stand-in server: a choice of brand, deal, colour or price narrows
 * the search the product list makes with the filter, and its row and the title show the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {

    /** Stands where the browse screens hold the drawer: a parent owning the FilterManager. */
    public static class Host extends Fragment implements FilterView.FilterViewController {
        /**
         * Built once per Host, so the filter the drawer edits and the filter search() reads are
         * the same object; it starts from a builder given only the female gender.
         */
        final FilterManager manager = FilterManager.createBrowseFilterManager(
                new ProductFilter.Builder(User.Gender.FEMALE).build());

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The frame carries the id FilterView is later added into, so the child transaction in
            // open() needs this view to exist first.
            FrameLayout drawer = new FrameLayout(getContext());
            drawer.setId(R.id.filter_nav_view);
            return drawer;
        }

        @Override
        public void onCloseFilterRequested() {
        }

        @Override
        public FilterManager getFilterManager() {
            return manager;
        }
    }

    private Host host;
    private View drawer;

    @Before
    public void open() {
        // Started before any view or repository is created, so the drawer's first requests find
        // the server running.
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // getInstance is called right after, so initialise runs first in every test.
        UserManager.initialise(new UserRepository(app), new NotificationPreferences(app), new AuthTokenRevokerManager(app));
        // Signed out, the brands list has no favourites section (an earlier test may have signed in).
        if (UserManager.getInstance().isUserLoggedIn()) {
            UserManager.getInstance().signOutUser();
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup creates its views.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        host = new Host();
        // commitNow runs the transaction at once, so host's view and its filter_nav_view frame
        // exist before the child transaction that follows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // Added through host's child manager, so FilterView's parent fragment is host.
        host.getChildFragmentManager().beginTransaction().add(R.id.filter_nav_view, new FilterView()).commitNow();
        // Every lookup in the tests starts from host's view, which holds the drawer inflated into
        // the frame.
        drawer = host.getView();
    }

    @Test
    public void brandNarrowsTheSearchAndClearingItRestoresIt() throws Exception {
        drawer.findViewById(R.id.brands_selector).performClick();
        clickRow(R.id.brand_recycler_view, "Pell Atelier");
        // Every product on the filtered page must come from supplier 3, the id the test expects
        // for Pell Atelier.
        for (ProductDetail product : search()) {
            assertEquals(3, product.getSupplierId());
        }
        // search() sends a new request on each call; 5 is the size of the brand's first page
        // within the women's department.
        assertEquals(5, search().size());
        assertEquals("Pell Atelier", detail(R.id.brands_selector));
        // The toolbar title counts active filters, so one brand gives "Filter (1)".
        assertEquals("Filter (1)", ((android.support.v7.widget.Toolbar) drawer.findViewById(R.id.filter_toolbar)).getTitle().toString());

        // Clearing the brand restores the whole department.
        drawer.findViewById(R.id.brands_selector).findViewById(R.id.item_detail_container).performClick();
        // 48 is a full first page of the unfiltered women's department.
        assertEquals(48, search().size());
    }

    @Test
    public void dealNarrowsTheSearchAndItsRowNamesIt() throws Exception {
        drawer.findViewById(R.id.deals_selector).performClick();
        // Student discount: the women's suppliers Pell Atelier and Fenwick Row.
        clickRow(R.id.deals_recycler_view, "Student discount");
        // 12 is the first page for both suppliers together.
        assertEquals(12, search().size());
        for (ProductDetail product : search()) {
            assertTrue(product.getSupplierId() == 3 || product.getSupplierId() == 4);
        }
        assertEquals("Student discount", detail(R.id.deals_selector));
    }

    @Test
    public void colourNarrowsTheSearchAndItsRowNamesIt() throws Exception {
        drawer.findViewById(R.id.colour_selector).performClick();
        clickRow(R.id.filter_colours_recycler_view, "Red");
        // names() sorts and drops duplicates, so the expected order is alphabetical, not the
        // server's.
        assertEquals("[Cherry crossbody bag, Coral tiered maxi skirt, Crimson wrap midi dress, Red patent heels, Scarlet satin cami]",
                names(search()));
        assertEquals("Red", detail(R.id.colour_selector));
    }

    @Test
    public void priceNarrowsTheSearchAndItsRowShowsTheRange() throws Exception {
        drawer.findViewById(R.id.price_selector).performClick();
        MultiSlider slider = drawer.findViewById(R.id.price_control_range_seek_bar);
        // Moving the upper thumb changes the filter's maximum price and the high label; the test
        // reads the label back instead of assuming a price for position 100.
        slider.getThumb(1).setValue(100);
        String high = ((TextView) drawer.findViewById(R.id.price_control_high_text_view)).getText().toString();
        // The label is one currency sign followed by the amount, so a label of "£40" gives 40.0.
        float max = Float.parseFloat(high.substring(1));
        List<ProductDetail> found = search();
        // The range only shows that the price cut kept some results and removed others; no exact
        // count is assumed.
        assertTrue(found.size() > 0 && found.size() < 22);
        for (ProductDetail product : found) {
            assertTrue(product.getPrice() <= max);
        }
        // The lower thumb is left where it starts, so the row runs from £0 to the high label.
        assertEquals("£0 - " + high, detail(R.id.price_selector));
    }

    /**
     * Builds a fresh ProductsRepo on each call and blocks for page 0, so every call is a new
     * request using the manager's filter at that moment.
     */
    private List<ProductDetail> search() {
        return new ProductsRepo(ApiManager.createProductsApi(), ApiManager.createSearchApi())
                .getProducts(host.manager.getFilter(), 0).toBlocking().single().getProducts();
    }

    private String detail(int rowId) {
        // Each selector row holds an item_detail_tv that shows the current choice.
        return ((TextView) drawer.findViewById(rowId).findViewById(R.id.item_detail_tv)).getText().toString();
    }

    /** Waits for the list to show a row with the given name, then taps it. */
    private void clickRow(int listId, final String name) throws Exception {
        final RecyclerView list = drawer.findViewById(listId);
        // The one-element array lets the lambda record the row it finds, because captured locals
        // must be effectively final.
        final View[] row = new View[1];
        StandIn.idleUntil(() -> {
            // The list is measured and laid out on every poll so that rows bound since the last
            // poll become children; the 4000 height leaves room for all rows at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows in the different option lists carry their name in either item_name or
                // name_tv, and item_name is tried first.
                TextView label = list.getChildAt(i).findViewById(R.id.item_name) != null
                        ? list.getChildAt(i).findViewById(R.id.item_name)
                        : list.getChildAt(i).findViewById(R.id.name_tv);
                // If two rows match, the last one found is kept.
                if (label != null && name.equals(label.getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // A condition that is already met is used only to let the work queued by the click run
        // before the caller checks results.
        StandIn.idleUntil(() -> true);
    }

    private static String names(List<ProductDetail> products) {
        // A TreeSet sorts the names and drops duplicates, so the string does not depend on the
        // order of the results.
        TreeSet<String> names = new TreeSet<>();
        for (ProductDetail product : products) {
            names.add(product.getName());
        }
        return new ArrayList<>(names).toString();
    }
}
