package com.valrilix.app.utils

import android.content.Context
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.AppInfoModel

/**
 * The helpers that Kotlin screens call as `Utils.x`: preferences, app info, URL parameters and time-boxed flags,
 * most of them handed on to AppUtils and AppUtils2.
 */
object Utils {
    private const val KEY_FEATURE_FLAG = "FEATURE_FLAG"

    val defaultConfig: Map<String, Any?> get() = AppUtils2.defaultConfig

    @JvmStatic fun isNullOrEmpty(value: String?): Boolean = AppUtils2.isNullOrEmpty(value)

    @JvmStatic fun getStringPreference(context: Context?, key: String?, def: String?): String? =
        AppUtils.getStringPreference(context, key, def)

    @JvmStatic fun getAppInfo(context: Context?): AppInfoModel = AppUtils.getAppInfo(context)

    /** The value URL-encoded for a query parameter; null gives an empty string. */
    @JvmStatic fun formatUrlParam(value: String?): String = AppUtils2.urlEncode(value)

    /** Stores the feature flag that HomePageUtils.updateFeatureFlag works out. */
    @JvmStatic fun setFeatureFlag(enabled: Boolean) {
        PrefsHelper.getPrefs(ValriLix.getInstance()).edit().putBoolean(KEY_FEATURE_FLAG, enabled).apply()
    }

    /** True when the flag stored under [key] was set (as the time it was set, in ms) no more than [windowMs] ago. */
    @JvmStatic fun isFlagSetWithin(key: String, windowMs: Long): Boolean {
        val setAt = PrefsHelper.getPrefs(ValriLix.getInstance()).getLong(key, 0L)
        return setAt > 0 && System.currentTimeMillis() - setAt <= windowMs
    }
}
