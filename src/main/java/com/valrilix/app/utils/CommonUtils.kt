package com.valrilix.app.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.util.Log
import android.util.TypedValue
import com.valrilix.app.activity.ValriLix
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import kotlin.random.Random

/**
 * Common helpers: empty checks, logging, stored settings, query strings, sizes and transitions.
 */
object CommonUtils {

    private const val TAG = "CommonUtils"
    private const val UTF_8 = "UTF-8"

    // ---- empty checks ----

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isStringEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isListEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isNullOrEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun containsWord(text: String?, word: String?): Boolean =
        !text.isNullOrEmpty() && !word.isNullOrEmpty() && text.contains(word, ignoreCase = true)

    // ---- logging ----

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun logMessage(message: String?) = log(message)

    @JvmStatic
    fun printLog(message: String?) = log(message)

    @JvmStatic
    fun logInfo(message: String?) {
        Log.i(TAG, message.orEmpty())
    }

    @JvmStatic
    fun logError(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    @JvmStatic
    fun logNotification(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    // ---- settings ----

    /** A stored yes/no setting, defaultValue when it was never stored. */
    @JvmStatic
    fun isUserAllowed(context: Context?, key: String?, defaultValue: Boolean): Boolean {
        val ctx = context ?: ValriLix.getInstance() ?: return defaultValue
        if (key == null) return defaultValue
        return try {
            PrefsHelper.getPrefs(ctx).getBoolean(key, defaultValue)
        } catch (e: ClassCastException) {
            defaultValue
        }
    }

    @JvmStatic
    fun storeKeyValue(key: String?, value: String?) {
        val ctx: Context = ValriLix.getInstance() ?: return
        if (key == null) return
        PrefsHelper.getPrefs(ctx).edit().putString(key, value).apply()
    }

    /** The app's default (remote) configuration values. */
    @JvmStatic
    fun getDefaultConfig(): Map<String, Any?> = AppUtils2.getRemoteConfigDefaults()

    // ---- app state ----

    @JvmStatic
    fun isAppInForeground(): Boolean {
        val ctx: Context = ValriLix.getInstance() ?: return false
        val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val pid = Process.myPid()
        return manager.runningAppProcesses?.any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    /** The kind of network in use: 1 wifi, 2 cellular, 3 ethernet, 0 other or none. */
    @JvmStatic
    val networkSpeedCode: Int
        get() {
            val ctx: Context = ValriLix.getInstance() ?: return 0
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 3
                else -> 0
            }
        }

    /** True when now is no later than windowMs after start. */
    @JvmStatic
    fun isWithinWindowMs(start: Long, now: Long, windowMs: Long): Boolean = now - start in 0..windowMs

    @JvmStatic
    fun randomInRange(from: Int, to: Int): Int = if (to <= from) from else Random.nextInt(from, to + 1)

    // ---- query strings ----

    /** "k1=v1&k2=v2" from the map, in its order, entries with a null value left out. */
    @JvmStatic
    fun buildQueryString(params: Map<*, *>?): String =
        params?.entries?.filter { it.key != null && it.value != null }
            ?.joinToString("&") { "${it.key}=${it.value}" }.orEmpty()

    /** As buildQueryString, prefixed with "&" when not empty, ready to append to a url. */
    @JvmStatic
    fun joinQueryValues(params: Map<*, *>?): String {
        val query = buildQueryString(params)
        return if (query.isEmpty()) "" else "&$query"
    }

    /** The query of a url (after '?', or the whole text) as an ordered map, values decoded. */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun getQueryParams(url: String?): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        if (url.isNullOrEmpty()) return map
        val query = if (url.contains("?")) url.substringAfter("?") else url
        for (pair in query.split("&")) {
            if (pair.isEmpty()) continue
            val index = pair.indexOf('=')
            if (index < 0) {
                map[URLDecoder.decode(pair, UTF_8)] = ""
            } else {
                map[URLDecoder.decode(pair.substring(0, index), UTF_8)] =
                    URLDecoder.decode(pair.substring(index + 1), UTF_8)
            }
        }
        return map
    }

    /** "key=value", the form a parameter has inside a query string. */
    @JvmStatic
    fun queryParam(key: String?, value: String?): String = "${key.orEmpty()}=${value.orEmpty()}"

    /** Sets key to value in the query (replacing the old value, else appending it). */
    @JvmStatic
    fun replaceQueryParam(key: String?, value: String?, query: String?, encode: Boolean): String {
        val base = query.orEmpty()
        if (key.isNullOrEmpty()) return base
        val newValue = if (encode) encodeOrSame(value.orEmpty()) else value.orEmpty()
        val pattern = Regex("(^|[?&])" + Regex.escape(key) + "=[^&]*")
        return if (pattern.containsMatchIn(base)) {
            pattern.replace(base) { it.groupValues[1] + key + "=" + newValue }
        } else {
            val separator = if (base.isEmpty() || base.endsWith("?") || base.endsWith("&")) "" else "&"
            "$base$separator$key=$newValue"
        }
    }

    /** The SRP search query of redirection parameters; with withQuestionMark it starts with '?'. */
    @JvmStatic
    fun buildSrpUrl(params: Map<*, *>?, withQuestionMark: Boolean): String {
        val query = params?.entries?.filter { it.key != null && it.value != null }
            ?.joinToString("&") { "${encodeOrSame(it.key.toString())}=${encodeOrSame(it.value.toString())}" }.orEmpty()
        return if (withQuestionMark && query.isNotEmpty()) "?$query" else query
    }

    /** The end of the recommendations query: the source parameter, whose value the caller appends. */
    @JvmStatic
    fun getQSForNNPropIds(): String = "&source="

    /** Joins the non-empty parts with "." (e.g. "PAGE", "TUPLE" -> "PAGE.TUPLE"). */
    @JvmStatic
    fun concatWithSeparator(vararg parts: String?): String =
        parts.filter { !it.isNullOrEmpty() }.joinToString(".")

    private fun encodeOrSame(value: String): String = try {
        URLEncoder.encode(value, UTF_8)
    } catch (e: UnsupportedEncodingException) {
        value
    }

    // ---- numbers ----

    /**
     * A count or amount written as text ("1,234", "12.5") or a number, as a Double; 0 when it
     * cannot be read. With wholeNumber the fraction is dropped.
     */
    @JvmStatic
    fun parseAmount(amount: Any?, wholeNumber: Boolean): Double {
        val value = when (amount) {
            null -> 0.0
            is Number -> amount.toDouble()
            else -> amount.toString().replace(",", "").trim().toDoubleOrNull() ?: 0.0
        }
        return if (wholeNumber) Math.floor(value) else value
    }

    // ---- sizes ----

    @JvmStatic
    fun dpToPx(resources: Resources?, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (resources ?: Resources.getSystem()).displayMetrics)

    @JvmStatic
    fun dpToPx(resources: Resources?, dp: Int): Int = dpToPx(resources, dp.toFloat()).toInt()

    @JvmStatic
    fun dpToPixels(context: Context?, dp: Int): Int = dpToPx(context?.resources, dp)

    /** dp to pixels with the given resources (kept for the status bar offset of the deals page). */
    @JvmStatic
    fun formatIndianNumber(resources: Resources?, dp: Float): Float = dpToPx(resources, dp)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    // ---- transitions ----

    /** The screen change animation: "next" moves forward, "back" returns. */
    @JvmStatic
    fun overrideTransition(activity: Activity?, type: String?) {
        activity ?: return
        when (type?.lowercase(Locale.ENGLISH)) {
            "back" -> activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            else -> activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
