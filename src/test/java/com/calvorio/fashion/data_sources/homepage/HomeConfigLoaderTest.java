package com.calvorio.fashion.data_sources.homepage;

import static org.junit.Assert.assertEquals;

import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeConfigLoaderTest {

    @After
    public void pointBackAtTheStandIn() {
        StandIn.start();
    }

    @Test
    public void configMissingOnTheNetworkFallsBackToTheAssets() {
        System.setProperty("calvorio.files.url", StandIn.start() + "missing/");
        HomeConfig config = new HomeConfigLoader(new HomeConfigRepo(RuntimeEnvironment.getApplication(), User.Gender.MALE)).loadWithFallback();
        assertEquals("Red alert", config.getMainBanner().name);
    }
}
