package com.lanviza.a;

import android.content.Context;

import org.json.JSONObject;

/**
 * Answers one kind of request the server sends during a session.
 */
public abstract class RequestHandler {
    public abstract void handleRequest(Context context, JSONObject request);
}
