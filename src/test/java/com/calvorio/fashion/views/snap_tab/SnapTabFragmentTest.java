/*
 * Drives the snap tab end to end inside a small host activity. First a snap is saved into the
 * shared snaps store. The tab's my-snaps list is then checked for it and for square tiles, Edit
 * opens the editor, where the snap is selected and deleted, and finally the inspiration tab is
 * opened and checked. Host gives the tab a content frame and, through pushFragment, swaps pushed
 * screens into that frame on the back stack. The store may hold snaps from earlier tests, so every
 * count is taken relative to the number read before saving.
 */
package com.calvorio.fashion.views.snap_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.views.my_snaps.MySnapsEditorFragment;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

/** The snap tab: my snaps lists the stored snaps, the editor deletes; inspiration lists snaps. */
@RunWith(RobolectricTestRunner.class)
public class SnapTabFragmentTest {

    /** Hosts the tab the way the tab activity does: pushed fragments replace the content. */
    public static class Host extends SnapBaseActivity implements NavBarFragment.FragmentNavigation {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The frame is built in code and given R.id.content, so both the test's own
            // transaction and pushFragment have a container to replace into; without a view
            // carrying that id, replace would have nowhere to attach.
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
        }

        @Override
        public void pushFragment(Fragment fragment) {
            // Replaces whatever fills the content frame and records the step on the back stack, so
            // popping returns to the previous screen. commit is asynchronous, so the new fragment
            // only appears after the main looper runs, which is why the test waits for it.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment)
                    .addToBackStack(null).commit();
        }

        /**
         * Does nothing, so any call to clear the stack leaves the back stack as it is.
         */
        @Override
        public void clearFragmentStack() {
        }
    }

    @Test
    public void mySnapsAreListedDeletedInTheEditorAndInspirationListed() throws Exception {
        StandIn.start();
        // setup() takes the activity through create, start and resume, so its content frame exists
        // before any fragment is added.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // What the app does at start (SnapApp.onCreate); later calls are ignored.
        UserManager.initialise(new UserRepository(host), new NotificationPreferences(host),
                new AuthTokenRevokerManager(host));
        // The store is bound to the application before any getInstance call below.
        UserSnapsDataStore.initialise(host.getApplication());
        // A 30 by 30 red bitmap is written as a JPEG at quality 90 into the cache directory, and
        // that file's Uri is what gets saved as the snap.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File picked = new File(host.getCacheDir(), "picked.jpg");
        // try-with-resources closes the stream, so the file is complete before its Uri is handed
        // to the store.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Other tests in this run may have left snaps in the shared store.
        final AtomicInteger counted = new AtomicInteger(-1);
        // counted starts at -1 so the wait can tell "no answer yet" apart from an empty store,
        // which reports 0.
        Subscription counting = UserSnapsDataStore.getInstance().getSnaps().subscribe(snaps -> counted.set(snaps.size()));
        StandIn.idleUntil(() -> counted.get() >= 0);
        // Unsubscribing keeps later emissions, such as the one after the save, from changing the
        // baseline kept in stored.
        counting.unsubscribe();
        final int stored = counted.get();
        // From here on the store holds stored + 1 snaps.
        UserSnapsDataStore.getInstance().saveSnap(Uri.fromFile(picked), new PointF(0.3f, 0.3f), new PointF(0.6f, 0.6f));

        // commitNow adds the tab synchronously, so its views can be looked up straight after.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, SnapTabFragment.newInstance()).commitNow();
        // Camera and gallery buttons, then the snap.
        final RecyclerView mySnaps = host.findViewById(R.id.snaps_recycler_view);
        // The camera and gallery tiles come first, then every snap, the new one included; with 2
        // leftover snaps, for example, the wait is for 2 + 3 = 5 items.
        StandIn.idleUntil(() -> mySnaps.getAdapter().getItemCount() == stored + 3);
        // A snap tile is a square beside the camera and gallery tiles, not as tall as the list.
        StandIn.idleUntil(() -> mySnaps.getLayoutManager().findViewByPosition(2) != null);
        View tile = mySnaps.getLayoutManager().findViewByPosition(2);
        assertEquals(tile.getWidth(), tile.getHeight());
        assertTrue(tile.getHeight() < mySnaps.getHeight());

        // Tag "0" finds the my-snaps page among the tab's child fragments; its menu handling is
        // called directly below instead of through a toolbar tap.
        Fragment mySnapsFragment = host.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag("0");
        // The menu is prepared again while the snaps are listed: Edit stays shown.
        host.invalidateOptionsMenu();
        // The options menu is built on a later looper pass after invalidation, so the test waits
        // for it before reading the visibility of an item.
        StandIn.idleUntil(() -> shadowOf(host).getOptionsMenu() != null);
        assertTrue(shadowOf(host).getOptionsMenu().findItem(R.id.my_snaps_edit).isVisible());
        // A RoboMenuItem carrying the Edit id goes through the same handler a tap would; the wait
        // below then checks that the editor has replaced the tab in the content frame.
        mySnapsFragment.onOptionsItemSelected(new RoboMenuItem(R.id.my_snaps_edit));
        StandIn.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof MySnapsEditorFragment);
        final Fragment editor = host.getSupportFragmentManager().findFragmentById(R.id.content);
        final RecyclerView editorList = editor.getView().findViewById(R.id.snaps_recycler_view);
        // The editor's list counts stored + 1, one item per snap without the camera and gallery
        // tiles; the child-count check waits until at least one row is laid out, so there is
        // something to click.
        StandIn.idleUntil(() -> editorList.getAdapter().getItemCount() == stored + 1 && editorList.getChildCount() > 0);
        // Clicking the first row selects it for the delete that follows.
        editorList.getChildAt(0).performClick();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.my_snaps_delete));
        StandIn.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof SnapTabFragment);
        // The view is looked up again because replace destroyed the tab's old view, and the
        // returning tab builds a new list.
        final RecyclerView listed = host.findViewById(R.id.snaps_recycler_view);
        // One snap fewer: stored snaps plus the two fixed tiles.
        StandIn.idleUntil(() -> listed.getAdapter().getItemCount() == stored + 2);

        host.findViewById(R.id.inspiration_tab_btn).performClick();
        // The inspiration list is looked up afresh on every pass, since it and its adapter may not
        // exist yet right after the tab switch.
        StandIn.idleUntil(() -> {
            RecyclerView inspiration = host.findViewById(R.id.inspiration_recycler_view);
            return inspiration != null && inspiration.getAdapter() != null
                    && inspiration.getAdapter().getItemCount() == 2;
        });
        // Switching to inspiration must leave the results toggle unchecked.
        assertFalse(((ToggleButton) host.findViewById(R.id.results_tab_btn)).isChecked());
    }
}
