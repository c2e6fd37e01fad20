package com.lanviza.network.upload;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.network.http.FormParams;
import com.lanviza.network.http.ResponseCallback;
import com.lanviza.viewtrack.Redactor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts forms to the server at serverEndpoint (TestSession.getServerEndpoint(), the system
 * property lanviza.endpoint): crash reports, event batches and session answers. Each post runs on
 * the caller's thread and ends in the callback before it returns.
 */
public class ReportUploader {
    public final String serverEndpoint;
    /** Sent with event batches when set. */
    public String collector;

    public ReportUploader(String serverEndpoint) {
        this.serverEndpoint = serverEndpoint;
    }

    public void post(FormParams params, ResponseCallback callback) {
        send(serverEndpoint, params, callback);
    }

    public void postCrash(FormParams params, ResponseCallback callback) {
        send(serverEndpoint + "?method=" + Redactor.CRASH_METHOD, params, callback);
    }

    public void sendCrash(String data, String sessionToken, ResponseCallback callback) {
        FormParams params = new FormParams();
        params.put("sessionToken", sessionToken);
        params.put("data", data);
        postCrash(params, callback != null ? callback : new ResponseCallback());
    }

    public void upload(String version, String sessionToken, String json, ResponseCallback callback) {
        upload(version, sessionToken, null, json, callback);
    }

    public void upload(String version, String sessionToken, String collector, String json, ResponseCallback callback) {
        FormParams params = new FormParams();
        params.put(Redactor.VERSION_KEY, version);
        params.put("sessionToken", sessionToken);
        if (collector != null) {
            params.put("collector", collector);
        }
        params.put("data", json);
        post(params, callback);
    }

    private void send(String url, FormParams params, ResponseCallback callback) {
        // A client per post, as CrashReportSender does: the queue's thread and the app's threads may
        // post at the same time.
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(params.toEntity());
            HttpResponse response = client.execute(post);
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            int status = response.getStatusLine().getStatusCode();
            if (status >= 200 && status < 300) {
                callback.onSuccess(body);
            } else {
                callback.onFailure(null, body);
            }
        } catch (Exception e) {
            Log.v(LogTags.TAG, "Could not post to " + Redactor.sanitize(url), e);
            callback.onFailure(e, null);
        } finally {
            client.getConnectionManager().shutdown();
            callback.onFinish();
        }
    }
}
