package com.lanviza.network.upload;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.network.http.ResponseCallback;

import java.io.File;

/**
 * Deletes a stored crash report once the server has accepted it.
 */
public class ReportCallback extends ResponseCallback {
    private final String filePath;

    public ReportCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(String response) {
        Log.v(LogTags.TAG, "Crash report sent, deleting " + filePath);
        new File(filePath).delete();
    }
}
