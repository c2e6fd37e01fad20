package com.calvorio.fashion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calvorio.fashion.utils.NetworkStateReceiver.NetworkStateReceiverListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility class for monitoring the network connectivity.
 *
 */
public class NetworkMonitor {

    private final NetworkStateReceiver stateReceiver;

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private Set<NetworkStateReceiverListener> listeners = new HashSet<>();


    public NetworkMonitor(Context context) {
        // The receiver gets a single forwarding listener that fans events out to this monitor's
        // own listener set.
        stateReceiver = new NetworkStateReceiver(context, new NetworkStateReceiver.NetworkStateReceiverListener() {
            @Override
            public void networkAvailable() {
                for (NetworkStateReceiverListener listener : new HashSet<>(listeners)) {
                    listener.networkAvailable();
                }
            }

            @Override
            public void networkUnavailable() {
                for (NetworkStateReceiverListener listener : new HashSet<>(listeners)) {
                    listener.networkUnavailable();
                }
            }
        });
    }

    /**
     * Add listener to listen for network state changes.
     * @param listener to add
     */
    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    /***
     * Remove listener that listens for network state changes
     * @param listener to remove
     */
    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the last known network connection state.
     * @return @code(true) if a connection is found, otherwise @code(false).
     */
    public boolean isConnected() {
        return stateReceiver.isConnected();
    }

    /**
     * Start network monitoring.
     * @param activity used to register the receiver.
     */
    public void start(Activity activity) {
        // Each start must be paired with stop on the same activity; calling stop without a
        // registered receiver throws IllegalArgumentException.
        activity.registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Stop network monitoring.
     * @param activity used to unregister the receiver.
     */
    public void stop(Activity activity) {
        activity.unregisterReceiver(stateReceiver);
    }

}
