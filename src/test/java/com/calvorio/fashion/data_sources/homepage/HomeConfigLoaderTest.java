/*
 * Checks the order in which the home-page config loader falls back. A config fetched from the
 * files URL wins and is cached on disk; an unreachable server falls back to that cache; and with
 * the remote file missing and the cache deleted, the bundled assets supply the config. Each case
 * is told apart by the main banner's name, because the served copy and the asset copy use
 * different names. The @After restarts StandIn so the redirected URL property does not leak into
 * later tests.
 */
package com.calvorio.fashion.data_sources.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HomeConfigLoaderTest {

    @After
    public void pointBackAtTheStandIn() {
        StandIn.start();
    }

    /** The served config is used and cached; unreachable, the cache; a missing file and no cache, the assets. */
    @Test
    public void theServedConfigIsCachedAndTheAssetsComeLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeConfigRepo repo = new HomeConfigRepo(app, User.Gender.MALE);
        HomeConfigLoader loader = new HomeConfigLoader(repo);
        StandIn.start();
        // This is the served config's banner.
        assertEquals("New in: red alert", loader.loadWithFallback().getMainBanner().name);

        System.setProperty("calvorio.files.url", "http://localhost:1/");
        // The server is now unreachable, so this same banner can only come from the cache the
        // first load wrote.
        assertEquals("New in: red alert", loader.loadWithFallback().getMainBanner().name);

        System.setProperty("calvorio.files.url", StandIn.start() + "missing/");
        // The cache file is named for the male department. delete() returning true also proves
        // that the first load wrote it.
        assertTrue(new File(app.getCacheDir(), "men_home.json").delete());
        try {
            // Called directly to show that a missing remote file surfaces as an IOException from
            // the download itself.
            repo.fetchRemoteConfig();
            fail("a missing file is a failed download");
        } catch (IOException expected) {
        }
        // A different banner name, so the config came from the bundled assets.
        assertEquals("Red alert", loader.loadWithFallback().getMainBanner().name);
    }
}
