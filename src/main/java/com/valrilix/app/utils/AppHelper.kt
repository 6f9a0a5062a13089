package com.valrilix.app.utils

import android.content.Context
import com.valrilix.app.activity.ValriLix

/**
 * Small app-wide settings used by the shortlist sync: whether the sync with the server may run,
 * and stored time stamps.
 */
object AppHelper {

    /** The shortlist is kept on the server per user, so it is synced only for a logged-in user. */
    @JvmStatic
    fun isShortlistSyncAllowed(): Boolean = ValriLix.isUserLoggedIn()

    @JvmStatic
    fun getLongSetting(context: Context?, key: String): Long = AppUtils.helper.getLongPref(context, key)

    @JvmStatic
    fun setLongSetting(context: Context?, key: String, value: Long) {
        AppUtils.helper.saveLongPref(context, key, value)
    }
}
