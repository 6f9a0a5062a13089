package com.valrilix.app.utils;

import android.content.Context;

/**
 * Preference and state helpers of the notification fetch service, kept in the app's shared
 * preferences through {@link AppUtils}.
 */
public final class AppPrefs {

    private AppPrefs() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        AppUtils.saveBoolean(context, key, value);
    }

    /** 0 when nothing is stored under the key. */
    public static long getLong(Context context, String key) {
        return AppUtils.getLongPref(context, key);
    }

    public static void putLong(Context context, String key, long value) {
        AppUtils.saveLong(context, key, value);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** The user's new-message notification setting; on unless turned off. */
    public static boolean isPushEnabled(Context context) {
        return AppUtils2.getBooleanPreference(context, "notifications_new_message", true);
    }
}
