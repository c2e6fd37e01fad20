/*
 * Stores two snaps from freshly written JPEGs through the singleton UserSnapsDataStore. It waits
 * on the getSnaps observable until the first snap is listed, then checks its coordinates and its
 * non-empty image copy named after its id. Next it builds an Activity holding a RecyclerView
 * driven by SwatchAdapter, clicks the second row to select it and deletes that selection from the
 * store. It then waits until the listing has shrunk by one and the deleted snap's image file is
 * gone. The live subscription keeps replacing a shared AtomicReference, which the await helper
 * polls while idling the main looper.
 */
package com.calvorio.fashion.data_sources.snaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvorio.fashion.views.snap_it.SwatchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import rx.Subscription;
import rx.functions.Action1;
import unnamed.SwatchAdapter;

/** My snaps: a snap is stored with its image, listed again, and the editor's selection deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserSnapsDataStoreTest {

    @Test
    public void snapsAreStoredListedAndTheSelectedOneDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // initialise has to run before getInstance. The store is a singleton shared by every test
        // in the run.
        UserSnapsDataStore.initialise(app);
        UserSnapsDataStore store = UserSnapsDataStore.getInstance();
        // saveSnap returns the stored snap, whose id is how it is found again in later listings.
        long first = store.saveSnap(picture(app, "first.jpg", Color.RED), new PointF(0.1f, 0.2f),
                new PointF(0.4f, 0.5f)).getId();
        store.saveSnap(picture(app, "second.jpg", Color.BLUE), new PointF(0.3f, 0.3f), new PointF(0.6f, 0.6f));

        final AtomicReference<List<SwatchModel>> latest = new AtomicReference<>();
        // The subscription stays open and replaces latest on every emission, which is how the
        // deletion is seen later. It is unsubscribed at the end.
        Subscription listing = store.getSnaps().subscribe(new Action1<List<SwatchModel>>() {
            @Override
            public void call(List<SwatchModel> snaps) {
                latest.set(snaps);
            }
        });
        // Other tests in this run may have left snaps in the shared store.
        List<SwatchModel> snaps = await(latest, s -> listed(s, first) != null);
        // Listed with its coordinates and the copy of its image kept under the snap's id.
        SwatchModel listedFirst = listed(snaps, first);
        File copy = new File(listedFirst.mFullImageUri.getPath());
        // The stored copy is a PNG named after the snap's id, even though the input was a JPEG.
        assertEquals(first + ".png", copy.getName());
        assertTrue(copy.length() > 0);
        // Built from the expected coordinates and the listed URI, so this equality checks the id
        // and both points.
        assertEquals(new SwatchModel(first, listedFirst.mFullImageUri, new PointF(0.1f, 0.2f),
                new PointF(0.4f, 0.5f)), listedFirst);

        // The editor: tick the second snap in the list, delete the selection.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SwatchAdapter adapter = new SwatchAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setSwatches(snaps);
        // Measure and layout make the RecyclerView create its child views. Without them getChildAt
        // would have no rows to click.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is the second entry in snaps, which need not be either snap saved above.
        list.getChildAt(1).performClick();
        // The deleted snap is whichever swatch the click selected, so the test does not depend on
        // what else the store holds.
        SwatchModel deleted = adapter.getSelectedSwatches().get(0);
        store.deleteSnap(deleted);

        // The size is taken from the listing made before the deletion, for example 5, so the wait
        // below looks for 4.
        final int before = snaps.size();
        List<SwatchModel> left = await(latest, s -> s.size() == before - 1);
        assertTrue(!left.contains(deleted));
        // Deleting a snap also removes its stored image file.
        assertTrue(!new File(deleted.mFullImageUri.getPath()).exists());
        listing.unsubscribe();
    }

    /**
     * Returns the snap with the given id, or null when the list lacks it. The first wait uses that
     * null as its "not yet" signal.
     */
    private static SwatchModel listed(List<SwatchModel> snaps, long id) {
        for (SwatchModel snap : snaps) {
            if (snap.getId() == id) {
                return snap;
            }
        }
        return null;
    }

    /**
     * Writes a 30 by 30 bitmap of one solid colour as a quality-90 JPEG in the cache directory and
     * returns a file Uri for it.
     */
    private static Uri picture(Application app, String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Tries up to 500 times with 10 ms sleeps, roughly five seconds plus idling time. Each try
     * idles the main looper so that posted emissions get delivered, then tests the latest list. On
     * timeout it fails with the last list seen.
     */
    private static List<SwatchModel> await(AtomicReference<List<SwatchModel>> latest,
            Predicate<List<SwatchModel>> listed) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<SwatchModel> snaps = latest.get();
            if (snaps != null && listed.test(snaps)) {
                return snaps;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("snaps listed: " + latest.get());
    }
}
