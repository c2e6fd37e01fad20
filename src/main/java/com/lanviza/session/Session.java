package com.lanviza.session;

/**
 * A started recording session, known by the token the server gave it.
 */
public class Session {
    /** Token that data recorded before any session is stored under (EventQueue waits on it). */
    public static final String DEFAULT_TOKEN = "anonymous";

    private final String token;

    public Session(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
