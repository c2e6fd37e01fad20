/*
 * Holds the strings the first commit keeps hidden. Their plain values are not in this project and
 * none is put here: text that is sent or logged is left empty, and names that are compared with
 * class, field or type names hold a NUL, which no such name contains. So the branches only the
 * hidden values open (a SurfaceView's holder, a GL queue field, a GL surface class, tagged views)
 * stay closed. sanitize and redact give back what they are given, so paths stay the paths they
 * are.
 */
package com.lanviza.viewtrack;

public class Redactor {
    private static final String HIDDEN_TEXT = "";
    private static final String HIDDEN_NAME = "\0";

    public static final String CRASH_METHOD = HIDDEN_TEXT;
    public static final String VERSION_KEY = HIDDEN_TEXT;
    public static final String CAPTURE_OOM_MESSAGE = HIDDEN_TEXT;
    public static final String SURFACE_HOLDER_WRAP_MESSAGE = HIDDEN_TEXT;
    public static final String SURFACE_HOLDER_REPLACE_MESSAGE = HIDDEN_TEXT;

    public static final String SURFACE_HOLDER_FIELD = HIDDEN_NAME;
    public static final String CONCURRENT_QUEUE_TYPE = HIDDEN_NAME;
    public static final String GL_SURFACE_VIEW_CLASS = HIDDEN_NAME;
    public static final String SURFACE_VIEW_CLASS = HIDDEN_NAME;
    public static final String TAG_VIEW_CLASS_NAME = HIDDEN_NAME;

    public static String sanitize(String value) {
        return value;
    }

    public static String redact(String value) {
        return value;
    }
}
