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

import rx.Subscription;
import rx.functions.Action1;
import unnamed.SwatchAdapter;

/** My snaps: a snap is stored with its image, listed again, and the editor's selection deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserSnapsDataStoreTest {

    @Test
    public void snapsAreStoredListedAndTheSelectedOneDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSnapsDataStore.initialise(app);
        UserSnapsDataStore store = UserSnapsDataStore.getInstance();
        long first = store.saveSnap(picture(app, "first.jpg", Color.RED), new PointF(0.1f, 0.2f),
                new PointF(0.4f, 0.5f)).getId();
        store.saveSnap(picture(app, "second.jpg", Color.BLUE), new PointF(0.3f, 0.3f), new PointF(0.6f, 0.6f));

        final AtomicReference<List<SwatchModel>> latest = new AtomicReference<>();
        Subscription listing = store.getSnaps().subscribe(new Action1<List<SwatchModel>>() {
            @Override
            public void call(List<SwatchModel> snaps) {
                latest.set(snaps);
            }
        });
        List<SwatchModel> snaps = await(latest, 2);
        // Listed with its coordinates and the copy of its image kept under the snap's id.
        File copy = new File(app.getDir("UserSnapsImages", 0), first + ".png");
        assertTrue(snaps.contains(new SwatchModel(first, Uri.fromFile(copy), new PointF(0.1f, 0.2f),
                new PointF(0.4f, 0.5f))));
        assertTrue(copy.length() > 0);

        // The editor: tick the second snap in the list, delete the selection.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SwatchAdapter adapter = new SwatchAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setSwatches(snaps);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        SwatchModel deleted = adapter.getSelectedSwatches().get(0);
        store.deleteSnap(deleted);

        List<SwatchModel> left = await(latest, 1);
        assertEquals(1, left.size());
        assertTrue(!left.contains(deleted));
        assertTrue(!new File(deleted.mFullImageUri.getPath()).exists());
        listing.unsubscribe();
    }

    private static Uri picture(Application app, String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static List<SwatchModel> await(AtomicReference<List<SwatchModel>> latest, int size)
            throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<SwatchModel> snaps = latest.get();
            if (snaps != null && snaps.size() == size) {
                return snaps;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("snaps listed: " + latest.get());
    }
}
