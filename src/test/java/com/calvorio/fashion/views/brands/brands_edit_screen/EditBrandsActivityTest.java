/*
 * Drives the edit-brands screen. open() builds the activity, waits until its list adapter holds
 * four brands and advances the main looper. tap() finds the visible row whose name matches and
 * clicks it. Signed in, each tap toggles that brand in the server-side favourites, which is
 * checked through BrandsSignIn.favouriteNames. The first test then restores the seeded favourites
 * so later tests on the same server see them. Signed out, a tap opens a sign-in dialog inside the
 * edit fragment.
 */
package com.calvorio.fashion.views.brands.brands_edit_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.brands.BrandsSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Editing favourite brands against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EditBrandsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tappingABrandFollowsItAndTappingAFavouriteUnfollowsIt() throws Exception {
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        BrandsSignIn.signInAda();
        EditBrandsActivity activity = open();

        tap(activity, "Marlow Street");
        // The follow request completes asynchronously, so this polls the server until the tapped
        // brand has joined the two seeded favourites.
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Hollis & Vane, Marlow Street, Pell Atelier]"));
        tap(activity, "Hollis & Vane");
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Marlow Street, Pell Atelier]"));

        // back to ada's seeded favourites for the other tests on this server
        tap(activity, "Hollis & Vane");
        tap(activity, "Marlow Street");
        StandIn.idleUntil(() -> BrandsSignIn.favouriteNames().equals("[Hollis & Vane, Pell Atelier]"));
    }

    @Test
    public void aSignedOutTapAsksTheUserToSignIn() throws Exception {
        // No sign-in follows, and userManager has already signed out any earlier user.
        BrandsSignIn.userManager(context, User.Gender.FEMALE);
        EditBrandsActivity activity = open();

        tap(activity, "Marlow Street");
        // Runs the posted work so the dialog's fragment transaction has committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is added to the child fragment manager of the fragment in fragment_container,
        // not to the activity's own manager.
        Fragment editBrands = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(editBrands.getChildFragmentManager().findFragmentByTag("sign_in_dialog"));
    }

    private EditBrandsActivity open() throws Exception {
        EditBrandsActivity activity = Robolectric.buildActivity(EditBrandsActivity.class,
                EditBrandsActivity.getIntent(context)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.edit_brands_recycler_view);
        // Four items means the brand list has loaded from the server.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Advancing the looper clock by 500 ms lets delayed tasks posted during setup run before
        // any row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void tap(EditBrandsActivity activity, String brandName) {
        RecyclerView list = activity.findViewById(R.id.edit_brands_recycler_view);
        // Only attached child views are searched, so a brand scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_name);
            if (name.getText().toString().equals(brandName)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no row for " + brandName);
    }
}
