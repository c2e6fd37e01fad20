/*
 * Runs one test that visits several product list screens in turn from the launched app's home tab
 * and checks what each loads. push() hands a fragment to the NavBarFragment on top and waits until
 * that fragment is shown and has a view. products() reads the ProductListBaseFragment nested in
 * its product_list_container. names() waits for a given count and then returns the sorted names.
 * home() presses back between screens, so every push starts from HomeScreenFragment.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment;
import com.calvorio.fashion.views.home.HomeScreenFragment;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.SortButton;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment;
import com.calvorio.fashion.views.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Each product list screen, pushed onto the home tab from the app's start, loads what the
 * stand-in server holds: a text search, the department's browse list sorted by price, a
 * collection, a brand's products, and the season colours with one colour's full list. The screen
 * is a phone's height, so that a whole product card fits and scrolling sees the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BrowseJobsTest {

    private LauncherActivity activity;

    @Before
    public void start() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Every run starts signed out, whatever state UserManager holds from before.
        if (UserManager.getInstance().isUserLoggedIn()) {
            UserManager.getInstance().signOutUser();
        }
        // Waiting for home on top makes top() a NavBarFragment that push() can cast.
        StandIn.idleUntil(() -> top() instanceof HomeScreenFragment);
    }

    private void textSearchShowsTheMatches() throws Exception {
        // No extra terms are passed, so the query text alone selects the five products.
        Fragment screen = push(TextSearchBrowseFragment.newInstance("dress", Collections.emptyList()));
        assertEquals("[Blush pleated dress, Cobalt shift dress, Crimson wrap midi dress, Sage linen slip dress,"
                + " Sky blue poplin shirt dress]", names(screen, 5).toString());
        assertEquals("dress", text(screen.getView(), R.id.toolbar_title));
    }

    private void collectionShowsItsProducts() throws Exception {
        Fragment screen = push(CollectionBrowseFragment.newInstance(1, "Red alert"));
        // names() is used here only to wait for the collection's six products.
        assertEquals(6, names(screen, 6).size());
        assertEquals("Red alert", text(screen.getView(), R.id.toolbar_title));
    }

    private void brandScreenShowsItsProducts() throws Exception {
        // Brand id 2 in the female department; the third Brand argument is left null.
        Fragment screen = push(BrandBrowseFragment.newInstance(User.Gender.FEMALE, new Brand(2, "Marlow Street", null)));
        assertEquals("[Camel wide-leg trousers, Cobalt shift dress, Coral tiered maxi skirt, Navy double-breasted blazer,"
                + " Tan leather loafers]", names(screen, 5).toString());
    }

    private void browseListsTheDepartmentAndSortsByPrice() throws Exception {
        // browse() has already waited for the unsorted first page of 48.
        Fragment screen = browse();
        SortButton sort = screen.getView().findViewById(R.id.sort_btn);
        ((Spinner) sort.findViewById(R.id.filter_sort_spinner)).setSelection(1);
        // Spinner position 1 reloads the list; requiring 48 items with 15 first tells the sorted
        // reload apart from the unsorted page already held.
        StandIn.idleUntil(() -> products(screen).size() == 48 && products(screen).get(0).getPrice() == 15f);
        List<ProductDetail> sorted = products(screen);
        // Checks ascending order pair by pair, and equal prices are allowed.
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getPrice() <= sorted.get(i).getPrice());
        }

        // Scrolled to its end, the list loads the second (last) page of the department's 60 products.
        RecyclerView list = screen.getView().findViewById(R.id.products_recycler_view);
        // Scrolling by far more than the list's height reaches its end in one call.
        list.smoothScrollBy(0, 100000);
        StandIn.idleUntil(() -> products(screen).size() == 60);
        // The first product of the second page costs no less than the last of the first, so the
        // sort holds across pages.
        assertTrue(sorted.get(47).getPrice() <= products(screen).get(48).getPrice());
    }

    private void seasonColoursLoadTheirRowsAndOpenAColour() throws Exception {
        Fragment screen = push(SeasonColoursPreviewFragment.newInstance());
        RecyclerView rows = screen.getView().findViewById(R.id.season_colours_preview_recycler_view);
        // Each poll lays the outer list out so its rows become children, then waits until the
        // first row's own product list has items.
        StandIn.idleUntil(() -> {
            layOut(rows);
            if (rows.getChildCount() == 0) {
                return false;
            }
            RecyclerView first = rows.getChildAt(0).findViewById(R.id.products_recycler_view);
            return first.getAdapter() != null && first.getAdapter().getItemCount() > 0;
        });
        // View all on the first colour row opens ColourBrowseFragment for that colour.
        rows.getChildAt(0).findViewById(R.id.view_all_btn).performClick();
        StandIn.idleUntil(() -> top() instanceof ColourBrowseFragment);
        // Only a non-empty list is required, because the count depends on the colour.
        StandIn.idleUntil(() -> products(top()).size() > 0);
    }

    /**
     * One start of the app for all the screens: SnapApp sets up LeakCanary and Picasso, which allow
     * a single set-up per process.
     */
    @Test
    public void eachListScreenPushedFromHomeLoadsFromTheServer() throws Exception {
        textSearchShowsTheMatches();
        home();
        browseListsTheDepartmentAndSortsByPrice();
        home();
        collectionShowsItsProducts();
        home();
        brandScreenShowsItsProducts();
        home();
        seasonColoursLoadTheirRowsAndOpenAColour();
    }

    private void home() throws Exception {
        activity.onBackPressed();
        StandIn.idleUntil(() -> top() instanceof HomeScreenFragment);
    }

    private Fragment browse() throws Exception {
        Fragment screen = push(new BrowseView());
        // Waits for a first page of 48 before returning, so callers start from a loaded list.
        names(screen, 48);
        return screen;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private Fragment push(Fragment screen) throws Exception {
        ((NavBarFragment) top()).pushFragment(screen);
        // Requiring identity with top() confirms the push replaced the screen, and every caller
        // needs the view for findViewById.
        StandIn.idleUntil(() -> top() == screen && screen.getView() != null);
        return screen;
    }

    private List<ProductDetail> products(Fragment screen) {
        ProductListBaseFragment list = (ProductListBaseFragment) screen.getChildFragmentManager()
                .findFragmentById(R.id.product_list_container);
        // Until the nested list fragment is attached, the result is empty, so waits on a size keep
        // polling instead of failing.
        return list == null ? Collections.<ProductDetail>emptyList() : list.mProductDetailsList;
    }

    /** Waits for the list to hold the given number of products; their names, sorted. */
    private List<String> names(Fragment screen, int count) throws Exception {
        // Waits for exactly count items, so a list that grows past count never meets the wait.
        StandIn.idleUntil(() -> products(screen).size() == count);
        TreeSet<String> names = new TreeSet<>();
        for (ProductDetail product : products(screen)) {
            names.add(product.getName());
        }
        return new ArrayList<>(names);
    }

    /**
     * Uses the same fixed 480 by 4000 pass as clickRow in FilterViewTest, which makes the rows of
     * a RecyclerView into children.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
