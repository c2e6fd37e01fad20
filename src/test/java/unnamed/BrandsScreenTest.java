/*
 * Starts StandIn, opens LauncherActivity and reaches the brands screen by scrolling the home list
 * to position 5 and clicking its view-all button, then reads the brands list row by row. rows()
 * turns each attached row into its text, * or #, so a whole screen can be checked as one string.
 * row() finds a brand by name, and top() gives the fragment in the content container. The tests
 * cover the signed-in list and opening a brand, the signed-out banner leading to sign-in, and a
 * picker follow that fails on an expired sign-in and then succeeds, after which the server's
 * favourites are put back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.BrandsSignIn;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.brands.brands_list_screen.BrandsFragment;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The brands screen opened from the home tab's brands row, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrandsScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openBrands; top() and the waits read it.
     */
    private LauncherActivity activity;

    @Test
    public void listShowsFavouritesFirstThenAllBrandsAndABrandOpensItsProducts() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        RecyclerView list = openBrands();

        // The header counts two favourites, each followed by its product scroller (*), then the
        // all-brands header and the four brands in the list's order.
        assertEquals("[My brands (2), *, *, All brands, Hollis & Vane, Marlow Street, Pell Atelier, Fenwick Row]",
                rows(list).toString());

        row(list, "Marlow Street").performClick();
        // The click succeeds once the browse fragment replaces the brands list at the top.
        StandIn.idleUntil(() -> top() instanceof BrandBrowseFragment);
    }

    @Test
    public void signedOutUserIsAskedToSignInFromTheBanner() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        RecyclerView list = openBrands();
        // Signed out, there is no favourites section and the banner (#) comes first.
        assertEquals("[#, All brands, Hollis & Vane, Marlow Street, Pell Atelier, Fenwick Row]", rows(list).toString());

        // The banner is the first attached row; clicking it puts the sign-in dialog into the top
        // fragment's child fragment manager.
        list.getChildAt(0).performClick();
        StandIn.idleUntil(() -> true);
        assertNotNull(top().getChildFragmentManager().findFragmentByTag("sign_in_dialog"));
    }

    @Test
    public void pickerFollowsOnYesAndShowsTheErrorWhenTheFollowFails() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        BrandsGenderConfig config = new BrandsGenderConfig(context, User.Gender.FEMALE);
        config.markStarted();
        config.markBrandSeen(new Brand(1, "Hollis & Vane", null));
        final RecyclerView list = openBrands();
        // The picker row arrives after the list, so the test waits for it at the top.
        StandIn.idleUntil(() -> list.getChildAt(0).findViewById(R.id.brand_picker_view) != null);
        // Hollis & Vane was seen, so the picker offers Marlow Street
        View picker = list.getChildAt(0);

        // Expiring the sign-in makes the next follow fail, which shows an error dialog; the yes
        // button is enabled again afterwards, so the follow can be retried.
        BrandsSignIn.signInExpired();
        picker.findViewById(R.id.yes_button).performClick();
        StandIn.idleUntil(() -> top().getChildFragmentManager().findFragmentByTag("tag_error_dialog") != null);
        assertTrue(picker.findViewById(R.id.yes_button).isEnabled());

        BrandsSignIn.signInAda();
        picker.findViewById(R.id.yes_button).performClick();
        // After signing in again the retry succeeds: the server's favourites gain the second
        // brand, the header goes from 2 to 3, and the walk is marked finished.
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Hollis & Vane, Marlow Street, Pell Atelier]"));
        StandIn.idleUntil(() -> rows(list).get(0).equals("My brands (3)"));
        assertTrue(config.isFinished());

        // back to ada's seeded favourites for the other tests on this server
        new BrandsRepo(ApiManager.getInstance()).removeFromFavourite(
                UserManager.getInstance().getUser().getAuthToken(), new Brand(2, "Marlow Street", null));
        // Waits until the server reports the seeded two again.
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Hollis & Vane, Pell Atelier]"));
    }

    /**
     * StandIn is started on every call, so each test opens the screen from scratch. The home list
     * must hold more than five items before position 5 can be scrolled to, and the scroll only
     * binds that row on a later layout, hence the second wait.
     */
    private RecyclerView openBrands() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        final RecyclerView home = activity.findViewById(R.id.home_recycler_view);
        StandIn.idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 5);
        home.scrollToPosition(5);
        StandIn.idleUntil(() -> home.findViewHolderForAdapterPosition(5) != null);
        // Position 5 holds the row carrying the brands section's view-all button.
        home.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.brands_section_view_all_btn).performClick();
        StandIn.idleUntil(() -> top() instanceof BrandsFragment);
        final RecyclerView list = activity.findViewById(R.id.brands_recycler_view);
        // "All brands" appears only once the list has loaded, so the returned list is ready to
        // read.
        StandIn.idleUntil(() -> list.getChildCount() > 0 && rows(list).contains("All brands"));
        return list;
    }

    /** Each row's text: a header or brand name, * for a favourite brand's scroller, # for the banner. */
    private static List<String> rows(RecyclerView list) {
        // Rows are read in on-screen order; a row with none of the three views reads as "?".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.text);
            rows.add(text != null ? text.getText().toString()
                    : row.findViewById(R.id.product_scroller) != null ? "*"
                    : row.findViewById(R.id.banner_title) != null ? "#" : "?");
        }
        return rows;
    }

    /**
     * Only attached rows are searched, and a missing brand fails the test with its name.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text);
            if (name != null && name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The fragment currently in the activity's content container; openBrands and the tests wait on
     * its type.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
