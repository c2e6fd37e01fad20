/*
 * Builds NetworkState options from flag strings through OptionsParser, with a ConfigSource whose
 * answers come from two key lists and a value map. The tests cover how config entries combine with
 * flags, what happens to unreadable or unknown values, and the video-only-on-wifi setting.
 */
package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanviza.options.NetworkState;
import com.lanviza.options.OptionsParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsParserTest {

    @Test
    public void flagsSetOptionsAndTheConfigSourceOverridesThem() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("disable-video-recording", Boolean.TRUE);
        // The config value repeats the key in the same key=value form as the flags.
        values.put("session-length", "session-length=30m");
        ConfigSource config = config(Arrays.asList("wifi"), Arrays.asList("cpu"), values);

        NetworkState options = new OptionsParser(RuntimeEnvironment.getApplication(), config).parseArgs(new String[]{
                "cpu", "gps", "video", "data-only-wifi", "video-quality=low", "screenshot-interval=30", "session-length=5m"});

        // cpu is passed as a flag but listed as disabled in the config, and the result is off.
        assertFalse(options.isCpuEnabled());
        assertTrue(options.isGpsEnabled());
        // wifi is not among the flags, yet the config enables it.
        assertTrue(options.isWifiEnabled());
        // The video flag is given, but disable-video-recording is TRUE in the config values.
        assertFalse(options.isVideoEnabled());
        assertTrue(options.isDataOnlyWifiEnabled());
        // video-quality=low yields a JPEG quality of 32 and a video quality of 0.5.
        assertEquals(32, options.getJpegQuality());
        assertEquals(0.5f, options.getVideoQuality(), 0f);
        // A screenshot-interval flag of 30 is expected to give 10000.
        assertEquals(10000, options.getScreenshotInterval());
        // With 5m from the flag and 30m from the config, the cap is 5 × 60 × 1000 = 300000 ms, the
        // flag's value.
        assertEquals(5 * 60 * 1000, options.getSessionLengthCap());
    }

    @Test
    public void configCanShortenTheSessionAndUnreadableValuesKeepTheDefaults() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("session-length", "session-length=unlimited");
        // A null context is accepted when the parsed flags need none.
        OptionsParser parser = new OptionsParser(null, config(Collections.<String>emptyList(), Collections.<String>emptyList(), values));

        NetworkState options = parser.parseArgs(new String[]{"screenshot-interval=soon", "video-quality=high", "viewtree=off"});

        // The config's unlimited is expected to give -1.
        assertEquals(-1, options.getSessionLengthCap());
        // soon cannot be read as a number, and the interval keeps 1000.
        assertEquals(1000, options.getScreenshotInterval());
        // video-quality=high yields a JPEG quality of 72.
        assertEquals(72, options.getJpegQuality());
        // viewtree=off is expected to leave view-tree recording on.
        assertTrue(options.isRecordViewTree());
    }

    @Test
    public void videoOverWifiRecordsVideoOnlyOnWifi() {
        OptionsParser parser = new OptionsParser(null, config(Collections.<String>emptyList(), Collections.<String>emptyList(),
                new HashMap<String, Object>()));

        // The single flag video=wifi must set both video and its wifi-only restriction.
        NetworkState options = parser.parseArgs(new String[]{"video=wifi"});

        assertTrue(options.isVideoEnabled());
        assertTrue(options.isVideoOnlyWifiEnabled());
    }

    private static ConfigSource config(final List<String> enabled, final List<String> disabled, final Map<String, Object> values) {
        return new ConfigSource() {
            public boolean isEnabled(String key) {
                return enabled.contains(key);
            }

            public boolean isDisabled(String key) {
                return disabled.contains(key);
            }

            public Boolean getBoolean(String key, Boolean defaultValue) {
                // Absent keys give the caller's default; present values are cast, so a non-Boolean
                // value there would throw ClassCastException.
                return values.containsKey(key) ? (Boolean) values.get(key) : defaultValue;
            }

            public String getString(String key) {
                // A key absent from the map gives null.
                return (String) values.get(key);
            }
        };
    }
}
