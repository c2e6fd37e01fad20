/*
 * Turns a list of argument strings into an Options object, then lets a ConfigSource override parts
 * of it. parseArgs walks the arguments in order, mapping exact words to boolean setters and
 * "key=value" forms to small private parsers for quality, screenshot interval and session length.
 * Unknown arguments are ignored. applyConfigSource runs afterwards, so config values beat
 * arguments for the keys it covers, except session length, which config can only shorten. context
 * affects only the video scale, while configSource is called on every parse and so must be
 * non-null.
 */
package com.lanviza.options;

import android.content.Context;
import android.util.Log;

import com.lanviza.ConfigSource;
import com.lanviza.LogTags;
import com.lanviza.viewtrack.Redactor;

public class OptionsParser {

    /**
     * Only tested for null; without a context, parseVideoScale always returns full scale.
     */
    private final Context context;
    private final ConfigSource configSource;

    private static final long DEFAULT_SESSION_LENGTH_MS = 15 * 60 * 1000; // 15 minutes
    private static final long DEFAULT_SCREENSHOT_INTERVAL_MS = 1 * 1000; // 1 seconds
    /**
     * JPEG quality levels for the words "high", "medium" and "low".
     */
    private static final int HIGH_JPEG_QUALITY = 72;
    private static final int MEDIUM_JPEG_QUALITY = 48;
    private static final int LOW_JPEG_QUALITY = 32;
    /**
     * Used both as the reduced video scale and as the lower bound, in seconds, of a parsed
     * screenshot interval.
     */
    private static final float MIN_VIDEO_SCALE = 0.5f;
    /**
     * Upper bound, in seconds, of a parsed screenshot interval.
     */
    private static final float MAX_SCREENSHOT_INTERVAL_SEC = 10;


    public OptionsParser(Context context, ConfigSource configSource) {
        this.context = context;
        this.configSource = configSource;
    }

    /**
     * Reads a number with a unit suffix: "5m" gives 5 * 60 * 1000 = 300000 ms, "90s" gives 90000
     * ms, "unlimited" gives -1, and anything else is logged and keeps the 15-minute default. The
     * number part goes through Long.valueOf, so "xm" or "1.5m" throws NumberFormatException, which
     * neither this method nor parseArgs catches.
     */
    private long parseSessionLength(String sessionLengthString) {
        long sessionLength = DEFAULT_SESSION_LENGTH_MS;
        if (sessionLengthString.endsWith("m")) {
            String sessionLengthStringNum = sessionLengthString.substring(0, sessionLengthString.length() - 1);
            Log.v(LogTags.TAG, "Maximum session length is " + Redactor.sanitize(sessionLengthStringNum) + " minutes");
            sessionLength = Long.valueOf(sessionLengthStringNum) * 60 * 1000;
        } else if (sessionLengthString.endsWith("s")) {
            String sessionLengthStringNum = sessionLengthString.substring(0, sessionLengthString.length() - 1);
            Log.v(LogTags.TAG, "Maximum session length is " + Redactor.sanitize(sessionLengthStringNum) + " sec");
            sessionLength = Long.valueOf(sessionLengthStringNum) * 1000;
        } else if (sessionLengthString.equals("unlimited")) {
            sessionLength = -1;
        } else {
            Log.v(LogTags.TAG, "Unparsable " + Redactor.sanitize("session-length") + " value '" + Redactor.sanitize(sessionLengthString) + "'");
        }

        return sessionLength;
    }

    /**
     * Words are matched case-sensitively, and any unrecognised word, including "High" or an empty
     * string, keeps HIGH_JPEG_QUALITY, giving 72.
     */
    private int parseJpegQuality(String quality) {
        int jpegQuality = HIGH_JPEG_QUALITY;
        if (quality.equals("high")) {
            jpegQuality = HIGH_JPEG_QUALITY;
        } else if (quality.equals("medium")) {
            jpegQuality = MEDIUM_JPEG_QUALITY;
        } else if (quality.equals("low")) {
            jpegQuality = LOW_JPEG_QUALITY;
        }

        return jpegQuality;
    }

    /**
     * Gives full scale 1.0 when there is no context or the word is exactly "high"; every other
     * word, including "medium" and unknown ones, gives 0.5. So "low" yields JPEG 32 at half scale,
     * and "high" yields 72 at full scale.
     */
    private float parseVideoScale(String quality) {
        return ((this.context == null) || quality.equals("high")) ? 1.0f : MIN_VIDEO_SCALE;
    }

    /**
     * Parses seconds as a float and clamps them to 0.5..10 before converting to milliseconds:
     * "2.5" gives 2500, "0.1" gives 500, "30" gives 10000. Text that is not a number keeps the
     * 1000 ms default, because the NumberFormatException is swallowed.
     */
    private long parseScreenshotInterval(String intervalString) {
        long interval = DEFAULT_SCREENSHOT_INTERVAL_MS;

        try {
            float intervalNum = Float.valueOf(intervalString);
            float clamped = Math.min(MAX_SCREENSHOT_INTERVAL_SEC, Math.max(MIN_VIDEO_SCALE, intervalNum));
            interval = (long) (clamped * 1000);
        } catch (NumberFormatException ignored) {}

        return interval;
    }

    /**
     * Each argument runs down the chain and stops at its first match. "viewtree", "text-on-screen"
     * and "disable-feedback-footer" are prefix tests, so "viewtree=off" also turns view-tree
     * recording on. Repeating a flag changes nothing, and for key=value arguments the last
     * occurrence wins.
     */
    public NetworkState parseArgs(String[] args) {

        Options options = new Options();

        for (String arg : args) {
            if (arg.equals("logcat")) {
                options.setLogcatEnabled(true);

            } else if (arg.equals("cpu")) {
                options.setCpuEnabled(true);

            } else if (arg.equals("gps")) {
                options.setGpsEnabled(true);

            } else if (arg.equals("wifi")) {
                options.setWifiEnabled(true);

            } else if (arg.equals("battery")) {
                options.setBatteryEnabled(true);

            } else if (arg.equals("network")) {
                options.setNetworkEnabled(true);

            } else if (arg.equals("memory")) {
                options.setMemoryEnabled(true);

            } else if (arg.equals("mic")) {
                options.setMicrophoneEnabled(true);

            } else if (arg.equals("record-audio")) {
                options.setRecordAudioEnabled(true);

            } else if (arg.equals("phone-signal")) {
                options.setPhoneSignalEnabled(true);

            } else if (arg.equals("hide-user-input")) {
                options.setHideUserInput(true);

            } else if (arg.equals("video")) {
                options.setVideoEnabled(true);

            } else if (arg.equals("video=wifi")) {
                options.setVideoEnabled(true);
                options.setVideoOnlyWifiEnabled(true);

            } else if (arg.equals("video-only-wifi")) {
                options.setVideoOnlyWifiEnabled(true);

            } else if (arg.equals("data-only-wifi")) {
                options.setVideoOnlyWifiEnabled(true);
                options.setDataOnlyWifiEnabled(true);

            } else if (arg.equals("shake")) {
                options.setShakeForFeedback(true);

            } else if (arg.equals("video-front-camera")) {
                options.setVideoFrontCamera(true);

            } else if (arg.equals("record-on-background")) {
                options.setRecordOnBackground(true);

            } else if (arg.equals("anonymous")) {
                options.setAnonymousEnabled(true);

            } else if (arg.equals("verify-email")) {
                options.setTesterEmailVerifyNeeded(true);

            } else if (arg.equals("anr")) {
                options.setAnrEnabled(true);

            } else if (arg.equals("user-interactions")) {
                options.setUserInteractionEnabled(true);

            } else if (arg.startsWith("video-quality=")) {
                // Cuts off "video-quality=" by its length plus one for the '=', so
                // "video-quality=low" leaves "low". The same word drives both the JPEG quality and
                // the video scale.
                String qualString = arg.substring("video-quality".length() + 1);
                options.setJpegQuality(parseJpegQuality(qualString));
                options.setVideoQuality(parseVideoScale(qualString));

            } else if (arg.startsWith("screenshot-interval=")) {
                long interval = parseScreenshotInterval(arg.substring("screenshot-interval".length() + 1));
                options.setScreenshotInterval(interval);

            } else if (arg.startsWith("session-length=")) {
                long sessionLength = parseSessionLength(arg.substring("session-length".length() + 1));
                options.setSessionLengthCap(sessionLength);

            } else if (arg.equals("x-invalidate-view-on-screenshot")) {
                options.setInvalidateViewOnScreenshot(true);

            } else if (arg.equals("x-invalidate-nativescript")) {
                options.setInvalidateNativeScript(true);

            } else if (arg.startsWith("max-shakes-allowed=")) {
                // Integer.valueOf throws NumberFormatException for a value such as "two", and the
                // exception propagates out of parseArgs.
                int maxShakes = Integer.valueOf(arg.substring("max-shakes-allowed".length() + 1));
                options.setMaxShakesAllowed(maxShakes);

            } else if (arg.startsWith("viewtree")) {
                options.setRecordViewTree(true);

            } else if (arg.startsWith("text-on-screen")) {
                options.setRecordTextOnScreen(true);

            } else if (arg.startsWith("disable-feedback-footer")) {
                options.setDisableFeedbackFooter(true);
            }
        }

        // Must run after the loop, because config values are meant to override arguments and the
        // session-length rule reads the cap the loop set.
        applyConfigSource(options);
        return options;
    }

    /**
     * For each device metric, an enabled key forces the flag on and a disabled key then forces it
     * off, so a key reported as both ends up off. Keys reported as neither keep the value from the
     * arguments.
     */
    private void applyConfigSource(Options options) {
        if (configSource.isEnabled("cpu"))
            options.setCpuEnabled(true);

        if (configSource.isDisabled("cpu"))
            options.setCpuEnabled(false);

        if (configSource.isEnabled("logcat"))
            options.setLogcatEnabled(true);

        if (configSource.isDisabled("logcat"))
            options.setLogcatEnabled(false);

        if (configSource.isEnabled("gps"))
            options.setGpsEnabled(true);

        if (configSource.isDisabled("gps"))
            options.setGpsEnabled(false);

        if (configSource.isEnabled("wifi"))
            options.setWifiEnabled(true);

        if (configSource.isDisabled("wifi"))
            options.setWifiEnabled(false);

        if (configSource.isEnabled("battery"))
            options.setBatteryEnabled(true);

        if (configSource.isDisabled("battery"))
            options.setBatteryEnabled(false);

        if (configSource.isEnabled("network"))
            options.setNetworkEnabled(true);

        if (configSource.isDisabled("network"))
            options.setNetworkEnabled(false);

        if (configSource.isEnabled("memory"))
            options.setMemoryEnabled(true);

        if (configSource.isDisabled("memory"))
            options.setMemoryEnabled(false);

        if (configSource.isEnabled("phone-signal"))
            options.setPhoneSignalEnabled(true);

        if (configSource.isDisabled("phone-signal"))
            options.setPhoneSignalEnabled(false);

        if (configSource.isEnabled("mic"))
            options.setMicrophoneEnabled(true);

        if (configSource.isDisabled("mic"))
            options.setMicrophoneEnabled(false);

        // The boolean is inverted: true turns video off and false turns it on. A missing value
        // comes back as the null default and leaves the argument setting in place.
        Boolean disableVideo = configSource.getBoolean("disable-video-recording", (Boolean) null);
        if (disableVideo != null)
            options.setVideoEnabled(!disableVideo.booleanValue());

        Boolean videoOnlyWifi = configSource.getBoolean("video-only-wifi", (Boolean) null);
        if (videoOnlyWifi != null)
            options.setVideoOnlyWifiEnabled(videoOnlyWifi);

        // The config string is expected to carry the same "video-quality=" prefix as the argument
        // form, and its first length+1 characters are cut off before parsing. So
        // "video-quality=medium" gives JPEG 48 at half scale.
        String videoQuality = configSource.getString("video-quality");
        if (videoQuality != null) {
            videoQuality = videoQuality.substring("video-quality".length() + 1);
            options.setJpegQuality(parseJpegQuality(videoQuality));
            options.setVideoQuality(parseVideoScale(videoQuality));
        }

        String screenshotInterval = configSource.getString("screenshot-interval");
        if (screenshotInterval != null) {
            screenshotInterval = screenshotInterval.substring("screenshot-interval".length() + 1);
            options.setScreenshotInterval(parseScreenshotInterval(screenshotInterval));
        }

        String sessionLength = configSource.getString("session-length");

        // Config can only shorten the cap. With arguments leaving 15 minutes (900000), a config
        // "5m" (300000) replaces it, while "30m" (1800000) is ignored. Because -1 is below any
        // positive cap, a config "unlimited" always applies, and once the cap is -1 no config
        // value changes it.
        if (sessionLength != null) {
            sessionLength = sessionLength.substring("session-length".length() + 1);
            long configSourceSessionLength = parseSessionLength(sessionLength);

            if (configSourceSessionLength < options.getSessionLengthCap()) {
                options.setSessionLengthCap(configSourceSessionLength);
            }
        }
    }
}
