package com.lanviza;

/**
 * The tag every lanviza class logs under.
 */
public class LogTags {
    public static final String TAG = "Lanviza";
}
