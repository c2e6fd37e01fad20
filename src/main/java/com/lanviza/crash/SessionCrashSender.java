package com.lanviza.crash;

import com.lanviza.network.upload.ReportUploader;
import com.lanviza.options.NetworkState;
import com.lanviza.session.TestSession;

/**
 * Sends a crash that happens during a session, under the session's token, from its own thread
 * (CrashHandler joins it). Without an uploader it posts to the test session's server.
 */
public class SessionCrashSender extends Thread {
    private final Throwable throwable;
    private final String sessionToken;
    private final TestSession testSession;
    private final ReportUploader uploader;

    public SessionCrashSender(Thread thread, Throwable throwable, String sessionToken, TestSession testSession, NetworkState options, ReportUploader uploader) {
        this.throwable = throwable;
        this.sessionToken = sessionToken;
        this.testSession = testSession;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        ReportUploader target = uploader != null ? uploader : new ReportUploader(testSession.getServerEndpoint());
        new CrashReportStore(target, null).sendCrash(sessionToken, throwable);
    }
}
