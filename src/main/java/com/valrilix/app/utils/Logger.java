/*
 * Static wrappers over android.util.Log: a null tag becomes DEFAULT_TAG, and String.valueOf turns
 * a null message into the text "null". debug and print only forward to log, so they write at debug
 * level, while info and e use the info and error levels.
 */
package com.valrilix.app.utils;

import android.util.Log;

/**
 * Debug logging to logcat.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "ValriLix";

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void print(String message) {
        log(message);
    }
}
