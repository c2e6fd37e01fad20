/*
 * Holds what the recorder needs to reach its server: the test session, options, device data and
 * uploader, all fixed at construction, plus a session that is set later. The session starts as
 * null. isSessionStarted and getSessionToken both test it, so callers can ask for the token before
 * setSession without a null check of their own.
 */
package com.lanviza.a;

import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.NetworkState;
import com.lanviza.session.Session;
import com.lanviza.session.TestSession;

import org.json.JSONObject;

/**
 * What the recorder knows of its server: the test it records for, its options, the device, the
 * uploader that posts requests, and, once started, the session.
 */
public class ApiClient {
    private final TestSession testSession;
    private final NetworkState options;
    private final JSONObject deviceData;
    private final ReportUploader requests;
    /**
     * Null until setSession is called; setting it back to null makes isSessionStarted return false
     * again.
     */
    private Session session;

    public ApiClient(TestSession testSession, NetworkState options, JSONObject deviceData, ReportUploader requests) {
        this.testSession = testSession;
        this.options = options;
        this.deviceData = deviceData;
        this.requests = requests;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public boolean isSessionStarted() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public String getSessionToken() {
        // Returns null, not an exception, while no session exists.
        return session == null ? null : session.getToken();
    }

    public TestSession getTestSession() {
        return testSession;
    }

    public NetworkState getOptions() {
        return options;
    }

    public JSONObject getDeviceData() {
        return deviceData;
    }

    public ReportUploader getRequests() {
        return requests;
    }
}
