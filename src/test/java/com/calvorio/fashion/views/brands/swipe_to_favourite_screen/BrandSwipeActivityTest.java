/*
 * Drives the swipe-to-follow screen through its left and right buttons. open() builds the activity
 * for the manager's viewing gender, waits until the prompt text is filled, then advances the main
 * looper by a second. Signed in as the seeded user, a left click unfollows the first brand and
 * moves on to the next one. A right click then follows that brand and finishes the screen. The
 * test then restores the seeded favourites directly through BrandsRepo. With an expired token, a
 * right click shows the add-brand error dialog and the screen stays open.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.brands.BrandsRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.BrandsSignIn;
import com.calvorio.fashion.views.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The swipe-to-follow screen against the stand-in server, signed in as ada. */
@RunWith(RobolectricTestRunner.class)
public class BrandSwipeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void swipingRightFollowsAndLeftUnfollows() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        final BrandSwipeActivity activity = open();
        final TextView message = activity.findViewById(R.id.do_you_like_msg);
        assertEquals("Do you like Hollis & Vane?", message.getText().toString());

        // ada follows Hollis & Vane (1) and Pell Atelier (3); a left swipe drops 1
        activity.findViewById(R.id.left_btn).performClick();
        // Advancing the looper clock by one second lets delayed work started by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idleUntil(() -> message.getText().toString().equals("Do you like Marlow Street?"));
        // Only the other seeded favourite remains after the unfollow.
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Pell Atelier]"));

        activity.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen finishes after this right click, and only then is the server's list checked.
        StandIn.idleUntil(activity::isFinishing);
        assertEquals("[Marlow Street, Pell Atelier]", BrandsSignIn.favouriteNames());

        // back to ada's seeded favourites for the other tests on this server
        String token = UserManager.getInstance().getUser().getAuthToken();
        BrandsRepo repo = new BrandsRepo(ApiManager.getInstance());
        // Brand ids 2 and 1 match the seeded data. The removal is awaited before the add so that
        // each wait sees one change at a time.
        repo.removeFromFavourite(token, new Brand(2, "Marlow Street", null));
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Pell Atelier]"));
        repo.addToFavourites(token, new Brand(1, "Hollis & Vane", null), false);
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Hollis & Vane, Pell Atelier]"));
    }

    @Test
    public void aFailedFollowShowsTheAddBrandError() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.MALE);
        // The user built by signInExpired has a token the server rejects, so the follow call
        // fails.
        BrandsSignIn.signInExpired();
        final BrandSwipeActivity activity = open();

        activity.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_tag_add_brand_error_dialog") != null);

        // A failed follow leaves the screen open with its swipe view still in place.
        assertTrue(!activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.swipe_view));
    }

    private BrandSwipeActivity open() throws Exception {
        final BrandSwipeActivity activity = Robolectric.buildActivity(BrandSwipeActivity.class,
                BrandSwipeActivity.createIntent(context, UserManager.getInstance().getViewingGender()))
                .setup().get();
        final TextView message = activity.findViewById(R.id.do_you_like_msg);
        // A non-empty prompt means the first brand has loaded.
        StandIn.idleUntil(() -> message.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
