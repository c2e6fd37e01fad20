package com.lanviza.network.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether the device is on its preferred connection (Wi-Fi). Register it for
 * ConnectivityManager.CONNECTIVITY_ACTION; until its first broadcast the connection counts as
 * preferred.
 */
public class ConnectionMonitor extends BroadcastReceiver {
    private static volatile boolean preferred = true;

    public static boolean isPreferredConnection() {
        return preferred;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        preferred = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
