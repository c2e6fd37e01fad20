/*
 * Prefixes every event name with a screen name before passing it to FlurryAgent, and echoes the
 * logged events to the debug log under the AnalyticsEventLogger tag. A timed event started with
 * logTimedEvent is closed by endTimedEvent with the same unprefixed name, because both apply the
 * same prefix.
 */
package com.calvorio.fashion.analytics;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class AnalyticsHelper {
    private final String eventPrefix;

    public AnalyticsHelper(String eventPrefix) {
        this.eventPrefix = eventPrefix;
    }

    public void logEvent(String eventName) {
        FlurryAgent.logEvent(withPrefix(eventName));
        Log.d("AnalyticsEventLogger", withPrefix(eventName));
    }

    public void logEvent(String eventName, Map<String, String> params) {
        FlurryAgent.logEvent(withPrefix(eventName), params);
        // params must not be null, because toString is called on it to build the log line.
        Log.d("AnalyticsEventLogger", withPrefix(eventName) + " - " + params.toString());
    }

    public void logTimedEvent(String eventName) {
        FlurryAgent.logEvent(withPrefix(eventName), true);
        Log.d("AnalyticsEventLogger", withPrefix(eventName) + " - Timed Event Started");
    }

    public void logTimedEvent(String eventName, Map<String, String> params) {
        FlurryAgent.logEvent(withPrefix(eventName), params, true);
        Log.d("AnalyticsEventLogger", withPrefix(eventName) + " - " + params.toString() + " - Timed Event Started");
    }

    public void endTimedEvent(String eventName) {
        // Unlike the other methods, this writes nothing to the debug log.
        FlurryAgent.endTimedEvent(withPrefix(eventName));
    }

    private String withPrefix(String eventName) {
        // Example: prefix "Home" and name "Viewed" give "Home - Viewed".
        return eventPrefix + " - " + eventName;
    }
}
