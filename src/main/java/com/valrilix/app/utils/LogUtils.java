package com.valrilix.app.utils;

/**
 * Short-hand logging for Kotlin callers; writes through {@link AppLog} under its default tag.
 */
public class LogUtils {

    public static void logError(String message) {
        AppLog.logError(null, message);
    }
}
