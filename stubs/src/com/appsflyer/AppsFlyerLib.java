// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib), which no registry serves: keeps the
// key and the tracking switch and logs what it is given; it sends nothing.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static String appsFlyerKey;
    private static boolean deviceTrackingDisabled;

    private AppsFlyerLib() {
    }

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void setDeviceTrackingDisabled(boolean disabled) {
        deviceTrackingDisabled = disabled;
    }

    public static void sendTracking(Context context) {
        Log.d(TAG, "launch tracked, key " + appsFlyerKey + (deviceTrackingDisabled ? ", device tracking off" : ""));
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + " " + eventValues);
    }
}
