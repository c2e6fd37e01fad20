/*
 * Chains an uncaught-exception handler in front of the current default one and, on the first
 * crash, reports that crash before passing it on. install records the handler it replaces.
 * handleUncaught sends the report on a separate thread and waits for it, then calls the replaced
 * handler. It picks an in-session sender or CrashReportSender by whether the ApiClient says a
 * session has started. sendStoredTraces separately uploads crash files left in a folder and
 * deletes each one once its post succeeds.
 */
package com.lanviza.crash;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.a.ApiClient;
import com.lanviza.events.EventQueue;
import com.lanviza.network.http.FormParams;
import com.lanviza.network.http.ResponseCallback;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.viewtrack.FileStore;
import com.lanviza.viewtrack.PrefixFileFilter;

import java.io.File;

import org.json.JSONObject;

/**
 * Listens for uncaught exceptions and records them when possible.
 *
 */
public class CrashHandler {

    private final EventQueue recorder;
    private final ApiClient session;
    private final ReportUploader uploader;
    /**
     * Static, so it is shared by every instance. It is set on the first crash and never cleared,
     * so every later uncaught exception in the process goes straight to previousDefaultHandler (or
     * to defaultHandler when there is none).
     */
    private static volatile boolean handling = false;
    /**
     * defaultHandler is the handler replaced by the latest install and receives every handled
     * crash. previousDefaultHandler is the one defaultHandler had replaced, and it receives
     * crashes that arrive while one is already being handled.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Thread.UncaughtExceptionHandler previousDefaultHandler = null;

    public CrashHandler(EventQueue recorder, ApiClient session) {
        this(recorder, session, null);
    }

    public CrashHandler(EventQueue recorder, ApiClient session, ReportUploader uploader) {
        this.recorder = recorder;
        this.session = session;
        this.uploader = uploader;
    }

    private final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            handleUncaught(thread, throwable);
        }
    };


    public static boolean isHandling() {
        return handling;
    }

    /**
     * Installs `uncaughtHandler` to be notified when there is an uncaught exception.
     */
    public void install() {

        // Skips the swap when this instance is already the default, so repeated calls keep the
        // chain. Example: with default A, install stores A. If B is later set as default, another
        // install stores A as previous and B as default, and puts this handler back in front.
        if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtHandler) {
            previousDefaultHandler = defaultHandler;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }
    }


    public void sendStoredTraces(final String folder) {

        // send previous uncaughtException (if exists, or any other)
        try {

            Log.v(LogTags.TAG, "Absolute path: " + folder);

            if (null != folder) {

                File appDir = new File(folder + "/");
                // Uses the same prefix as the file names CrashReportStore.saveTrace writes.
                String[] files = appDir.list(new PrefixFileFilter("lanviza-stacktrace"));

                if (null != files && files.length > 0) {

                    logDebug("Found " + files.length + " traces");

                    for (String fileName : files) {
                        String absPath = folder + "/" + fileName;
                        resendStoredTrace(absPath);
                    }

                } else {

                    logDebug("No previous stack traces found");

                }

            }

        } catch (Exception e) {
            // protect inner code from blowing up the app
            logError("Can't send old exceptions", e);
        }
    }

    private void handleUncaught(Thread thread, Throwable throwable) {

        boolean alreadyHandling;
        synchronized (CrashHandler.class) {
            alreadyHandling = handling;
            handling = true;
        }

        // A crash is already being handled: pass this one on to the previous handler, or to the
        // replaced one when there is no previous handler
        if (alreadyHandling) {
            Thread.UncaughtExceptionHandler next = previousDefaultHandler != null ? previousDefaultHandler : defaultHandler;
            if (next != null) {
                next.uncaughtException(thread, throwable);
            }
            return;
        }

        // Both branches start a sender thread and join it, so the report is sent before control
        // passes to defaultHandler.
        if (!session.isSessionStarted()) {
            Log.v(LogTags.TAG, "Uncaught exception before session started");

            reportOutsideSession(thread, throwable);

        } else {
            reportInSession(thread, throwable);
        }

        // call original handler
        defaultHandler.uncaughtException(thread, throwable);
    }

    private void reportInSession(Thread thread, Throwable throwable) {
        try {

            Thread t = new SessionCrashSender(thread, throwable, session.getSessionToken(), session.getTestSession(), session.getOptions(), uploader);
            t.start();
            // The join keeps the crashing thread here until the sender finishes; the recorder is
            // then flushed before the default handler runs.
            t.join();
            recorder.flush();

        } catch (InterruptedException e) {
            // An interrupted join skips the flush but still returns normally, so handleUncaught
            // goes on to call defaultHandler.
            Log.v(LogTags.TAG, "InterruptException during a crash", e);
        }

    }

    private void reportOutsideSession(Thread thread, Throwable throwable) {

        try {

            Thread t = new CrashReportSender(thread, throwable, session.getTestSession(), session.getDeviceData(), uploader);
            t.start();
            t.join();

        } catch (Throwable e) {
            // Catches Throwable so that no failure while reporting can stop defaultHandler from
            // being called.
            Log.v(LogTags.TAG, "Exception within a crash, how unfortunate", e);
        }
    }

    /**
     * Receives the full path of one trace file in folder. The file must hold JSON with
     * "sessionToken" and "data". It is posted through uploader, or a new ReportUploader for the
     * session's endpoint, and deleted only in onSuccess, so a failed post leaves it on disk for
     * the next call.
     */
    private void resendStoredTrace(String folder) {

        try {

            Log.v(LogTags.TAG, "Sending " + folder);

            final File file = new File(folder);

            String data = FileStore.readFile(file);

            logDebug("Read this from file: '" + data + "'");

            JSONObject extendedParams = new JSONObject(data);

            // Files without a session token are only logged and stay on disk, so they are read
            // again on every call.
            if (!extendedParams.has("sessionToken")) {
                logDebug("NO SESSION TOKEN!");
            } else {
                logDebug("Sending crash report with sessionToken " + extendedParams.getString("sessionToken"));

                FormParams params = new FormParams();
                params.put("sessionToken", extendedParams.getString("sessionToken"));
                params.put("data", extendedParams.getString("data"));

                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            logDebug("Late-crash report sent back successfully, deleting " + file.getAbsolutePath());
                            file.delete();
                        } catch (Exception ignored) {
                        }
                    }
                };

                if (uploader == null) {
                    new ReportUploader(session.getTestSession().getServerEndpoint()).postCrash(params, callback);
                } else {
                    uploader.postCrash(params, callback);
                }
            }

        } catch (Exception e) {
            logError("Could not read stack trace data from " + folder, e);
        }

    }

    private static void logDebug(String message) {
        Log.v(LogTags.TAG, message);
    }
    
    private static void logError(String message, Throwable e) {
        Log.e(LogTags.TAG, message, e);
    }
}
