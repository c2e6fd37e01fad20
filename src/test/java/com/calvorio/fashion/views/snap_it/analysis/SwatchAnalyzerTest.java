/*
 * Runs SwatchAnalyzer on a single-colour image against a fresh local server per test. It checks
 * the hue and saturation of each result in their stored order, and that a mix texture file is
 * written to the given cache folder.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.graphics.ColorUtils;

import com.calvorio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.SwatchAnalyzer;

/** The four swatch results built from the server's analysis (POST swatch/analyse). */
@RunWith(RobolectricTestRunner.class)
public class SwatchAnalyzerTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    /**
     * The app reads calvorio.api.url when it makes a service, so the property is set before any
     * analyser is built, and each test gets its own server.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("calvorio.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void resultsAreMatchClashMixAndBoldFromTheAnalysis() throws Exception {
        // A saturated, light blue: its HSL saturation is above 0.7, so pushed results lose 0.25.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // HSV (200, 0.9, 0.95) has an HSL lightness of about 0.52 and a saturation of about 0.9,
        // which the match result keeps. The tolerances allow for JPEG being lossy even at quality
        // 100.
        bitmap.eraseColor(Color.HSVToColor(new float[]{200f, 0.9f, 0.95f}));
        File image = folder.newFile("swatch.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        File cache = folder.newFolder("cache");
        SwatchResults results = new SwatchAnalyzer(cache).analyse(Uri.fromFile(image));

        assertEquals(4, results.size());
        assertTrue(results.hasTexture());
        // Stored order: match (as analysed), clash (analogous 0 = +30), mix (complementary),
        // bold (analogous 1 = -30).
        float[] match = hsl(results.get(0));
        assertEquals(200f, match[0], 3f);
        assertEquals(0.9f, match[1], 0.05f);
        float[] clash = hsl(results.get(1));
        // Expected hues starting from 200: clash 200 + 30 = 230, mix 200 + 180 − 360 = 20, bold
        // 200 − 30 = 170. Clash and mix also drop to 0.9 − 0.25 = 0.65 saturation.
        assertEquals(230f, clash[0], 3f);
        assertEquals(0.65f, clash[1], 0.05f);
        float[] mix = hsl(results.get(2));
        assertEquals(20f, mix[0], 3f);
        assertEquals(0.65f, mix[1], 0.05f);
        assertEquals(170f, hsl(results.get(3))[0], 3f);
        assertTrue(new File(cache, "mixTexture.jpg").length() > 0);
    }

    /**
     * ColorUtils fills hue in degrees from 0 to 360, then saturation and lightness from 0 to 1.
     */
    private static float[] hsl(SwatchResult result) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(result.getColour(), hsl);
        return hsl;
    }
}
