// Stand-in for the Flurry SDK (com.flurry.android.FlurryAgent): the served Flurry lacks
// init(Context, String), setLogEnabled and setLogEvents. Logs the events it is given (when event
// logging is on) and times timed events; it sends nothing.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static final Map<String, Long> TIMED_EVENT_STARTS = new HashMap<>();
    private static boolean logEnabled = true;
    private static boolean logEvents = true;

    private FlurryAgent() {
    }

    /** Whether the agent logs about itself. */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Whether events are logged. */
    public static void setLogEvents(boolean enabled) {
        logEvents = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.d(TAG, "init with key " + apiKey);
        }
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null, false);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        logEvent(eventName, parameters, false);
    }

    public static void logEvent(String eventName, boolean timed) {
        logEvent(eventName, null, timed);
    }

    public static synchronized void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        if (timed) {
            TIMED_EVENT_STARTS.put(eventName, SystemClock.elapsedRealtime());
        }
        if (logEvents) {
            Log.i(TAG, eventName + (parameters == null ? "" : " " + parameters) + (timed ? " (timed)" : ""));
        }
    }

    public static synchronized void endTimedEvent(String eventName) {
        Long start = TIMED_EVENT_STARTS.remove(eventName);
        if (start != null && logEvents) {
            Log.i(TAG, eventName + " ended after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
