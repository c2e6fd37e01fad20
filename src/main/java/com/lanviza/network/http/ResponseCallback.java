package com.lanviza.network.http;

import android.util.Log;

import com.lanviza.LogTags;

/**
 * Told how a request ended: onSuccess or onFailure, then always onFinish. The base class only
 * logs, so it can be passed where the answer does not matter.
 */
public class ResponseCallback {

    public void onSuccess(String response) {
    }

    /** error is null when the server answered with an error status; response is then its body. */
    public void onFailure(Throwable error, String response) {
        Log.v(LogTags.TAG, "Request failed: " + (error != null ? error.toString() : response));
    }

    public void onFinish() {
    }
}
