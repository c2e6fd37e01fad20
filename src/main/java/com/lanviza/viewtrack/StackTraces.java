package com.lanviza.viewtrack;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns throwables into the text crash reports carry.
 */
public class StackTraces {

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The first line of a printed stack trace: the exception class and its message. */
    public static String extractMessage(String stackTrace) {
        int end = stackTrace.indexOf('\n');
        return (end < 0 ? stackTrace : stackTrace.substring(0, end)).trim();
    }
}
