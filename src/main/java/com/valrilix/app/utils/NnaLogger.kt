package com.valrilix.app.utils

/**
 * Logs problems of the app's own flows (a screen set up without the values it needs and the
 * like) under one tag, so they are easy to find in the log.
 */
object NnaLogger {
    private const val TAG = "NNA"

    @JvmStatic
    fun logError(message: String?) {
        AppLog.logError(TAG, message)
    }
}
