package com.calvorio.fashion.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for monitoring network connectivity state and notifying registered listeners if connected
 * and disconnected events occur.
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    protected List<NetworkStateReceiverListener> mListeners;
    protected Boolean mIsConnected;


    public NetworkStateReceiver(Context context, NetworkStateReceiverListener listener) {
        super();
        this.mListeners = new ArrayList<>();

        // Grab initial network state. Should avoid a potential race condition caused by
        // connected events coming before subscription.
        this.mIsConnected = NetworkUtils.isConnectedToNetwork(context);

        mListeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts without extras are ignored and leave the last known state unchanged.
        if(intent == null || intent.getExtras() == null)
            return;

        mIsConnected = NetworkUtils.isConnectedToNetwork(context);
        notifyAllListeners();

    }

    private void notifyAllListeners(){
        for (NetworkStateReceiverListener listener: mListeners)
            notifyListener(listener);
    }

    private void notifyListener(NetworkStateReceiverListener listener){
        if(mIsConnected == null || listener == null)
            return;

        if(mIsConnected)
            listener.networkAvailable();
        else{
            listener.networkUnavailable();
        }
    }

    public boolean isConnected() {
        // Auto-unboxing; this would throw if mIsConnected were ever null.
        return mIsConnected;
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();
        void networkUnavailable();
    }
}
