/*
 * A static switch over four Android log levels: one process-wide flag, on by default, silences all
 * of them at once.
 */
package com.evvelix.util;

import android.util.Log;

/**
 * Writes the application's diagnostic messages to the Android log while logging is enabled.
 */
public class DebugLog {

    /**
     * The flag starts true, so messages written before setEnabled(false) still reach the log.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String message) {
        if (enabled)
            Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled)
            Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        // This writes at verbose level.
        if (enabled)
            Log.v(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled)
            Log.e(tag, message);
    }
}
