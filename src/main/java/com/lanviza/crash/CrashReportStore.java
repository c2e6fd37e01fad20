/*
 * Keeps crash reports on disk and uploads them through a ReportUploader. sendCrash first writes
 * the report as a JSON file under directory and then uploads it. sendStoredReports later lists
 * those files by name prefix and uploads each one with a ReportCallback built from its path. A
 * null directory turns off both saving and resending, but sendCrash still uploads.
 */
package com.lanviza.crash;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.network.upload.ReportCallback;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.viewtrack.FileStore;
import com.lanviza.viewtrack.PrefixFileFilter;
import com.lanviza.viewtrack.Redactor;
import com.lanviza.viewtrack.StackTraces;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportStore {

    private final ReportUploader uploader;
    private final String directory;

    public CrashReportStore(ReportUploader uploader, String directory) {
        this.uploader = uploader;
        this.directory = directory;
    }

    public void sendStoredReports() {
        String[] traces = listStoredTraces();
        // listStoredTraces returns null, never an empty array, when there is nothing to send.
        if (traces == null) return;

        for (String path : traces) {
            // The try covers one file at a time, so an unreadable or malformed file is logged and
            // the loop moves on to the next.
            try {

                Log.v(LogTags.TAG, "Sending " + path);

                final File file = new File(directory + "/" + path);

                String data = FileStore.readFile(file);

                logDebug("Read this from file: '" + data + "'");

                JSONObject extendedParams = new JSONObject(data);

                if (!extendedParams.has("sessionToken")) {
                    logDebug("NO SESSION TOKEN IN " + Redactor.sanitize(path));
                } else {
                    logDebug("Sending crash report with sessionToken " + extendedParams.getString("sessionToken"));

                    // Uploads the "data" and "sessionToken" fields that saveTrace wrote; the
                    // callback is built from the file's absolute path.
                    uploader.sendCrash(extendedParams.getString("data"), extendedParams.getString("sessionToken"), new ReportCallback(file.getAbsolutePath()));
                }

            } catch (Exception e) {
                logError("Could not read stack trace data from " + path, e);
            }
        }
    }

    /**
     * Returns bare file names, not paths, so callers must prefix directory. Returns null when
     * directory is null, no file matches, or listing throws.
     */
    private String[] listStoredTraces() {

        Log.v(LogTags.TAG, "Absolute path: " + directory);

        if (null != directory) {
            try {

                String[] files = new File(directory + "/").list(new PrefixFileFilter("lanviza-stacktrace"));

                if (null != files && files.length > 0) {
                    logDebug("Found " + files.length + " traces");
                    return files;
                } else {
                    logDebug("No previous stack traces found");
                }

            } catch (Exception e) {
                // protect inner code from blowing up the app
                logError("Can't send old exceptions", e);
            }
        }

        return null;
    }

    /**
     * Saves before uploading, so the report is on disk even if the upload never completes; the
     * upload itself gets a null callback.
     */
    public void sendCrash(String sessionToken, Throwable throwable) {
        try {
            String stackTrace = StackTraces.getStackTrace(throwable);
            String message = StackTraces.extractMessage(stackTrace);

            JSONObject data = new JSONObject();
            data.put("timestamp", System.currentTimeMillis() / 1000);
            data.put("message", message);
            data.put("stackTrace", stackTrace);

            saveTrace(sessionToken, data);

            Log.i(LogTags.TAG, "Sending crash " + data.toString());
            uploader.sendCrash(data.toString(), sessionToken, null);

        } catch (JSONException e2) {
            // A JSONException from building or saving the report also skips the upload.
            Log.e(LogTags.TAG, "Ouch! JSON Exception", e2);
        }
    }

    private void saveTrace(String sessionToken, JSONObject data) throws JSONException {
        if (directory == null) return;

        // Name pattern is lanviza-stacktrace.<sessionToken>.<milliseconds>, which matches the
        // prefix that listStoredTraces and CrashHandler.sendStoredTraces filter on. The
        // millisecond suffix keeps crashes from one session at different times in separate files.
        String storePath = directory + "/lanviza-stacktrace." + sessionToken + "." + System.currentTimeMillis();
        File file = new File(Redactor.sanitize(storePath));

        // Wraps the report with its token, as {"sessionToken": ..., "data": {...}}, so a later
        // resend can recover both from the file alone.
        JSONObject extendedData = new JSONObject();
        extendedData.put("sessionToken", sessionToken);
        extendedData.put("data", data);

        byte[] bytes = extendedData.toString().getBytes();
        FileStore.writeFile(file, bytes);

        Log.i(LogTags.TAG, "Saved stack trace to " + Redactor.sanitize(file.getAbsolutePath()));
    }

    private static void logDebug(String message) {
        Log.v(LogTags.TAG, message);
    }

    private static void logError(String message, Throwable e) {
        Log.e(LogTags.TAG, message, e);
    }
}
