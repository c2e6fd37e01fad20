/*
 * Launches LauncherActivity against the server StandIn starts and checks the home tab's sections,
 * the navigation tabs, back handling and where each home item leads. Setup waits until the home
 * RecyclerView's Epoxy adapter has items. sections() then lists the adapter's models by class
 * name, and top() returns whichever fragment is in R.id.content. The navigation checks click a
 * view and wait for the expected fragment on top. They then press back and wait for
 * HomeScreenFragment again, so each step starts from home.
 */
package com.calvorio.fashion.views.launch_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment;
import com.calvorio.fashion.views.home.HomeScreenFragment;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.snap_tab.SnapTabFragment;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to lay out every home section
public class LauncherActivityTest {

    private LauncherActivity activity;

    @Before
    public void start() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Home content arrives asynchronously, so waiting for a non-empty adapter makes sure the
        // sections are present before any test reads them.
        StandIn.idleUntil(() -> home().getAdapter() != null && home().getAdapter().getItemCount() > 0);
    }

    @Test
    public void launcherOpensHomeTabWithTheHomeConfigSections() {
        assertTrue(top() instanceof HomeScreenFragment);
        // Expected section order for the default home config: banner, inspiration, collection, two
        // banners, brands, shortcuts, season colours.
        assertEquals("[HomeBannerModel_, HomeInspirationModel_, HomeCollectionModel_, HomeBannerModel_, HomeBannerModel_,"
                + " HomeBrandsModel_, HomeShortcutsModel_, HomeSeasonColoursModel_]", sections().toString());
    }

    @Test
    public void brandsRowNeedsFourBrands() throws Exception {
        // The men's home config lists three brands.
        activity.findViewById(R.id.men_btn).performClick();
        final ViewAnimator animator = activity.findViewById(R.id.home_view_animator);
        // Child 0 is still shown straight after the click; the switch to child 1 comes once the
        // men's content loads, which the next wait covers.
        assertEquals(0, animator.getDisplayedChild());
        StandIn.idleUntil(() -> animator.getDisplayedChild() == 1 && sections().contains("HomeSeasonColoursModel_"));
        // Three brands are too few, so the brands model is left out even though later sections
        // such as season colours are present.
        assertFalse(sections().contains("HomeBrandsModel_"));
    }

    @Test
    public void tabsKeepTheirStacksAndBackPopsThenLeavesFromHome() throws Exception {
        // Tapping the first home item, a banner, pushes a collection onto the home tab's stack.
        home().findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.idleUntil(() -> top() instanceof CollectionBrowseFragment);

        tab(1).performClick();
        StandIn.idleUntil(() -> top() instanceof SnapTabFragment);
        // Returning to tab 0 shows its stack as it was left, with the collection still on top.
        tab(0).performClick();
        StandIn.idleUntil(() -> true);
        assertTrue(top() instanceof CollectionBrowseFragment);

        // Back pops within the current tab first.
        activity.onBackPressed();
        StandIn.idleUntil(() -> true);
        assertTrue(top() instanceof HomeScreenFragment);

        tab(1).performClick();
        StandIn.idleUntil(() -> top() instanceof SnapTabFragment);
        // Back from the root of another tab returns to the home tab instead of closing the app.
        activity.onBackPressed();
        StandIn.idleUntil(() -> true);
        assertTrue(top() instanceof HomeScreenFragment);
        assertFalse(activity.isFinishing());

        // Back finishes the activity only from the root of home.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachHomeItemOpensWhatItNames() throws Exception {
        // Positions follow the section order asserted in the first test: 0 and 3 are banners, 1 is
        // inspiration, 5 brands, 6 shortcuts and 7 season colours.
        opens(0, R.id.image_view, CollectionBrowseFragment.class);
        opens(3, R.id.image_view, CollectionBrowseFragment.class);
        opens(5, R.id.brand_image_view_1, BrandBrowseFragment.class);
        opens(7, R.id.image_view, SeasonColoursPreviewFragment.class);
        // Shortcuts sorted by their order: category, text search, colour.
        opensShortcut(0, BrowseView.class);
        opensShortcut(1, TextSearchBrowseFragment.class);
        opensShortcut(2, ColourBrowseFragment.class);
        final RecyclerView snaps = item(1).findViewById(R.id.inspiration_section_recycler_view);
        // The inspiration row fills separately from the home list, hence its own wait.
        StandIn.idleUntil(() -> snaps.getChildCount() > 0);
        click(snaps.getChildAt(0), SnapItResultsFragment.class);

        // The search box: a category suggestion opens browse.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search action is opened through the toolbar menu, which brings the search view into
        // the layout.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        ViewGroup search = activity.findViewById(R.id.search_view);
        ((EditText) find(search, EditText.class)).setText("Dresses");
        // The search box and the suggestion list are found by type with find().
        ListView suggestions = (ListView) find(search, ListView.class);
        StandIn.idleUntil(() -> suggestions.getAdapter().getCount() > 0);
        // performItemClick with a null view and position 0 picks the first suggestion.
        suggestions.performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> top() instanceof BrowseView);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the given type, or null when there is none.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void opens(int position, int viewId, Class<? extends Fragment> screen) throws Exception {
        click(item(position).findViewById(viewId), screen);
    }

    private void opensShortcut(int index, Class<? extends Fragment> screen) throws Exception {
        final RecyclerView shortcuts = item(6).findViewById(R.id.shortcut_cards_recycler_view);
        // Child index is the on-screen order of the shortcut cards.
        click(shortcuts.getChildAt(index), screen);
    }

    /**
     * Ends back on home, so calls to opens, opensShortcut and click can follow each other in any
     * order.
     */
    private void click(View view, final Class<? extends Fragment> screen) throws Exception {
        view.performClick();
        StandIn.idleUntil(() -> screen.isInstance(top()));
        activity.onBackPressed();
        StandIn.idleUntil(() -> top() instanceof HomeScreenFragment);
    }

    private View item(final int position) throws Exception {
        // Coming back to home makes its view anew, so the list is looked up each time.
        StandIn.idleUntil(() -> home().findViewHolderForAdapterPosition(position) != null);
        return home().findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView home() {
        return activity.findViewById(R.id.home_recycler_view);
    }

    private List<String> sections() {
        List<String> sections = new ArrayList<>();
        // Simple class names of the Epoxy models give a readable list for the assertions.
        for (EpoxyModel<?> model : ((EpoxyControllerAdapter) home().getAdapter()).getCopyOfModels()) {
            sections.add(model.getClass().getSimpleName());
        }
        return sections;
    }

    private View tab(int index) {
        ViewGroup bar = activity.findViewById(R.id.snap_navigation);
        // The bar's first child holds the tab buttons, so index picks a tab; in these tests 0 is
        // home and 1 is the snap tab.
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(index);
    }

    private Fragment top() {
        // R.id.content holds the tab fragments; the tests treat the fragment found here as the
        // screen being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
