/*
 * Writes debug-level messages to logcat under a fixed tag or a given one; a null message is logged
 * as the text null.
 */
package com.jalvomex.photovideos.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class Logger {
    private static final String TAG = "PhotoVideos";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
