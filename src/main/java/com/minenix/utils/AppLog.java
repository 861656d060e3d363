/*
 * Thin static wrappers over android.util.Log at info and error level, passing tag and message
 * through unchanged.
 */
package com.minenix.utils;

import android.util.Log;

/**
 * Writes the app's messages to the Android log.
 */
public class AppLog {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
