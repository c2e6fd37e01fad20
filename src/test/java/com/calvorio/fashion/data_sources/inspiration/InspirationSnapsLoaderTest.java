/*
 * Loads inspiration snaps for each gender from StandIn and compares the first category id of every
 * snap, in order, with what each department should get. The helper subscribes to the loader's
 * observable and stores the emitted list in an AtomicReference. It waits with StandIn.idleUntil,
 * because the emission may arrive later on another thread.
 */
package com.calvorio.fashion.data_sources.inspiration;

import static org.junit.Assert.assertEquals;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.home.inspiration.InspirationSnap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

/** Inspiration: each department gets its own snaps, as the stand-in serves them. */
@RunWith(RobolectricTestRunner.class)
public class InspirationSnapsLoaderTest {

    @Test
    public void eachDepartmentListsItsOwnSnaps() throws Exception {
        StandIn.start();
        // Lists compare by position, so the men's snaps must come back with category 111 first and
        // 107 second.
        assertEquals(Arrays.asList(111, 107), categories(User.Gender.MALE));
        assertEquals(Arrays.asList(1, 3), categories(User.Gender.FEMALE));
    }

    private static List<Integer> categories(User.Gender gender) throws Exception {
        // The callback writes this value and the test thread reads it, so an AtomicReference
        // carries it across.
        final AtomicReference<List<InspirationSnap>> loaded = new AtomicReference<>();
        new InspirationSnapsLoader(new InspirationSnapsRepo(RuntimeEnvironment.getApplication(), gender))
                .getInspirationSnaps().subscribe(new Action1<List<InspirationSnap>>() {
                    @Override
                    public void call(List<InspirationSnap> snaps) {
                        loaded.set(snaps);
                    }
                });
        StandIn.idleUntil(() -> loaded.get() != null);
        Integer[] ids = new Integer[loaded.get().size()];
        for (int i = 0; i < ids.length; i++) {
            // get(0) assumes that every snap carries at least one category id. Only that first id
            // is compared.
            ids[i] = loaded.get().get(i).mCategoryIds.get(0);
        }
        return Arrays.asList(ids);
    }
}
