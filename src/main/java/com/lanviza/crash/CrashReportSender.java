/*
 * Posts one crash report over HTTP from its own thread; CrashHandler starts it and joins it when a
 * crash happens before a session has started. run picks the endpoint, builds a form-encoded body
 * from the session ids, device data, time, message and stack trace, and sends it once. Every
 * exception inside run is caught and logged, so the request does not throw back into the crash
 * path that waits on it.
 */
package com.lanviza.crash;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.network.upload.ReportUploader;
import com.lanviza.session.TestSession;
import com.lanviza.viewtrack.Redactor;
import com.lanviza.viewtrack.StackTraces;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends out-of-session exceptions
 *
 */
public class CrashReportSender extends Thread {

    private final Thread thread;
    private final Throwable throwable;
    private final TestSession session;
    private final JSONObject deviceData;
    private final ReportUploader uploader;

    public CrashReportSender(Thread thread, Throwable throwable, TestSession session, JSONObject deviceData) {
        this(thread, throwable, session, deviceData, null);
    }

    public CrashReportSender(Thread thread, Throwable throwable, TestSession session, JSONObject deviceData, ReportUploader uploader) {
        this.thread = thread;
        this.throwable = throwable;
        this.session = session;
        this.deviceData = deviceData;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        try {

            String stackTraceUrl = "https://app.crashreports.example/services/?method=" + Redactor.CRASH_METHOD;

            // The uploader takes precedence: the session endpoint is used only when uploader is
            // null, and the fixed default only when both are null.
            if (uploader == null) {
                if (session != null) {
                    stackTraceUrl = session.getServerEndpoint() + "?method=" + Redactor.CRASH_METHOD;
                }
            } else {
                stackTraceUrl = uploader.serverEndpoint + "?method=" + Redactor.CRASH_METHOD;
            }

            Log.d(LogTags.TAG, "Sending crash to " + Redactor.sanitize(stackTraceUrl));

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(stackTraceUrl);
            List postData = new ArrayList(16);

            // Without a session, the project, build and tester ids are left out rather than sent
            // empty.
            if (session != null) {
                postData.add(new BasicNameValuePair("projectId", String.valueOf(session.getProjectId())));
                postData.add(new BasicNameValuePair("buildId", String.valueOf(session.getBuildId())));
                postData.add(new BasicNameValuePair("testerId", String.valueOf(session.getTesterId())));
            }

            // Skips both null and empty device data objects.
            if (deviceData != null && deviceData.length() > 0) {
                postData.add(new BasicNameValuePair("deviceData", deviceData.toString()));
            }

            // Seconds since the epoch, truncated by integer division of the millisecond clock.
            long crashTime = System.currentTimeMillis() / 1000;
            postData.add(new BasicNameValuePair("timestamp", String.valueOf(crashTime)));
            postData.add(new BasicNameValuePair(Redactor.VERSION_KEY, "20180916-5deec7c"));
            postData.add(new BasicNameValuePair("message", throwable.getMessage()));
            postData.add(new BasicNameValuePair("stackTrace", StackTraces.getStackTrace(throwable)));

            httpPost.setEntity(new UrlEncodedFormEntity(postData));

            httpClient.execute(httpPost);

        } catch (Exception e) {
            // Catches Exception only, so an Error still leaves run;
            // CrashHandler.reportOutsideSession catches Throwable around the join.
            Log.v(LogTags.TAG, "Exception within a crash, how unfortunate", e);
        }

    }

}
