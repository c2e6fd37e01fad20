package com.lanviza.settings;

/**
 * Recording settings the window callback wrapper reads for a session.
 */
public class SessionOptions {
    private final float scale;
    private final boolean clickTrackingEnabled;

    public SessionOptions(float scale, boolean clickTrackingEnabled) {
        this.scale = scale;
        this.clickTrackingEnabled = clickTrackingEnabled;
    }

    /** Factor from screen coordinates to recording coordinates. */
    public float getScale() {
        return scale;
    }

    public boolean isClickTrackingEnabled() {
        return clickTrackingEnabled;
    }
}
