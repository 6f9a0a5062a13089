package com.valrilix.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.pd_revamp.model.ChatBot
import com.valrilix.app.eventbus.EventBus
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Shared helpers for strings, collections, URLs and query strings, dimensions, dates, prices,
 * preferences (the app's one prefs file, see [PrefsHelper]), toasts, transitions, network checks
 * and logging. Everything lives in the companion, so Java calls the members as statics
 * (`AppUtils2.isNullOrEmpty(s)`) or through the companion and its aliases (`AppUtils2.utils`,
 * `AppUtils2.helper`, `AppUtils2.Helpers`, `AppUtils2.INSTANCE`), and Kotlin calls
 * `AppUtils2.x(...)`, `AppUtils2.utils.x(...)` or `AppUtils2.DimensionUtils.x(...)` alike. The
 * class stays open because PropertyDisplayUtils extends it.
 */
open class AppUtils2 {

    companion object {

        private const val TAG = "AppUtils2"

        /** Aliases of this companion under the names the callers use. */
        @JvmField val utils: Companion = this
        @JvmField val helper: Companion = this
        @JvmField val Helpers: Companion = this
        @JvmField val INSTANCE: Companion = this
        @JvmField val DimensionUtils: Companion = this

        private val gson = Gson()

        private fun appContext(): Context = ValriLix.getInstance().applicationContext

        private fun prefs(context: Context?) = PrefsHelper.getPrefs(context)

        // region emptiness checks ------------------------------------------------------------

        @JvmStatic fun isNullOrEmpty(value: CharSequence?): Boolean = value == null || value.isEmpty()
        @JvmStatic fun isNullOrEmpty(value: Collection<*>?): Boolean = value == null || value.isEmpty()
        @JvmStatic fun isNullOrEmpty(value: Map<*, *>?): Boolean = value == null || value.isEmpty()

        @JvmStatic fun isEmpty(value: CharSequence?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isEmpty(value: Collection<*>?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isEmpty(value: Map<*, *>?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isEmptyString(value: CharSequence?): Boolean = isNullOrEmpty(value)

        /**
         * The step of [steps] that stands for [value] (an amount), as the string key of the code
         * maps: for the lower end of a range ([isMin]) the largest step not above the value, for
         * the upper end the smallest step not below it; with [exactOnly] only an equal step. Null
         * when the value is no number or no step fits.
         */
        @JvmStatic fun resolveRangeKey(steps: IntArray?, value: String?, isMin: Boolean, exactOnly: Boolean): String? {
            val amount = value?.trim()?.toDoubleOrNull() ?: return null
            if (steps == null || steps.isEmpty()) return null
            val step = when {
                exactOnly -> steps.firstOrNull { it.toDouble() == amount }
                isMin -> steps.filter { it <= amount }.maxOrNull()
                else -> steps.filter { it >= amount }.minOrNull()
            }
            return step?.toString()
        }
        @JvmStatic fun isEmptyText(value: CharSequence?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isStringEmpty(value: CharSequence?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isNullOrEmptyText(value: CharSequence?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isEmptyOrNull(value: CharSequence?): Boolean = isNullOrEmpty(value)
        @JvmStatic fun isNotNullOrEmpty(value: CharSequence?): Boolean = !isNullOrEmpty(value)
        @JvmStatic fun isEmptyQuery(value: CharSequence?): Boolean = isNullOrEmpty(value)

        /** Blank means null, empty or whitespace only. */
        @JvmStatic fun isBlank(value: CharSequence?): Boolean = value == null || value.trim().isEmpty()
        @JvmStatic fun isBlankText(value: CharSequence?): Boolean = isBlank(value)
        @JvmStatic fun isBlankString(value: CharSequence?): Boolean = isBlank(value)
        @JvmStatic fun isNullOrBlank(value: CharSequence?): Boolean = isBlank(value)

        /** Empty also covers the literal text "null" that the server sends for missing values. */
        @JvmStatic fun isEmptyValue(value: CharSequence?): Boolean =
            isBlank(value) || "null".equals(value.toString().trim(), ignoreCase = true)

        /** Null, empty, the text "null" or a query value with nothing in it. */
        @JvmStatic fun isNullQueryUrl(value: CharSequence?): Boolean = isEmptyValue(value)

        /** True for a zero amount such as "0", "0.0" or "00"; text that is not a number is not zero. */
        @JvmStatic fun isZeroString(value: String?): Boolean =
            value?.trim()?.toDoubleOrNull()?.let { it == 0.0 } ?: false

        @JvmStatic fun isEmptyList(list: Collection<*>?): Boolean = isNullOrEmpty(list)
        @JvmStatic fun isListEmpty(list: Collection<*>?): Boolean = isNullOrEmpty(list)
        @JvmStatic fun isNullOrEmptyList(list: Collection<*>?): Boolean = isNullOrEmpty(list)
        @JvmStatic fun isListNullOrEmpty(list: Collection<*>?): Boolean = isNullOrEmpty(list)
        @JvmStatic fun isEmptyCollection(list: Collection<*>?): Boolean = isNullOrEmpty(list)
        @JvmStatic fun isNotEmptyList(list: Collection<*>?): Boolean = !isNullOrEmpty(list)

        @JvmStatic fun isMapEmpty(map: Map<*, *>?): Boolean = isNullOrEmpty(map)
        @JvmStatic fun isEmptyMap(map: Map<*, *>?): Boolean = isNullOrEmpty(map)
        @JvmStatic fun isMapNullOrEmpty(map: Map<*, *>?): Boolean = isNullOrEmpty(map)

        /** Whether a value read from the config (list, map, array or text) holds nothing. */
        @JvmStatic fun isEmptyConfigValue(value: Any?): Boolean = when (value) {
            null -> true
            is CharSequence -> value.isEmpty()
            is Collection<*> -> value.isEmpty()
            is Map<*, *> -> value.isEmpty()
            is Array<*> -> value.isEmpty()
            else -> false
        }

        // endregion
        // region text checks -----------------------------------------------------------------

        @JvmStatic fun isNumeric(value: String?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }
        @JvmStatic fun isNumericOnly(value: String?): Boolean = isNumeric(value)
        @JvmStatic fun isNumericCode(value: String?): Boolean = isNumeric(value?.trim())

        /** An OTP is 4 to 6 digits. */
        @JvmStatic fun isValidOtp(otp: String?): Boolean = isNumeric(otp) && otp!!.length in 4..6

        /** A positive numeric id; "0" and negative or non-numeric ids are not valid. */
        @JvmStatic fun isValidId(id: String?): Boolean = id?.trim()?.toLongOrNull()?.let { it > 0 } ?: false

        @JvmStatic fun containsLetter(value: String?): Boolean = value?.any { it.isLetter() } ?: false

        @JvmStatic fun containsOnlyLetters(value: String?): Boolean =
            !value.isNullOrEmpty() && value.all { it.isLetter() || it == ' ' }

        /**
         * Whether the number can be dialled: 8 to 15 digits once spaces, dashes, brackets and a
         * leading "+" are removed.
         */
        @JvmStatic fun isValidPhone(phone: String?): Boolean {
            val digits = phone?.replace(Regex("[\\s\\-()+]"), "") ?: return false
            return digits.length in 8..15 && digits.all { it.isDigit() }
        }

        // endregion
        // region string formatting -----------------------------------------------------------

        @JvmStatic fun trimText(value: String?): String? = value?.trim()

        /** Collapses runs of spaces and trims, e.g. "  green   park " becomes "green park". */
        @JvmStatic fun cleanKeyword(keyword: String?): String = keyword?.trim()?.replace(Regex("\\s+"), " ") ?: ""

        /** Each word gets an upper-case first letter and lower-case rest: "DLF phase 2" -> "Dlf Phase 2". */
        @JvmStatic fun formatName(name: String?): String {
            if (name.isNullOrEmpty()) return name ?: ""
            return name.trim().split(Regex("\\s+")).joinToString(" ") { word ->
                word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
            }
        }

        @JvmStatic fun toTitleCaseWords2(value: String?): String = formatName(value)
        @JvmStatic fun formatLocality(locality: String?): String = formatName(locality)
        @JvmStatic fun formatTag(tag: String?): String = formatName(tag?.replace('_', ' '))

        /** Text for a description line: trimmed, with line breaks turned into spaces. */
        @JvmStatic fun formatDescription(description: String?): String =
            description?.replace(Regex("[\\r\\n]+"), " ")?.trim() ?: ""

        /** The count label without the "|" separators' padding, e.g. "120 Properties | Noida". */
        @JvmStatic fun formatLabel(label: String?): String = label?.replace(Regex("\\s*\\|\\s*"), "|")?.trim() ?: ""

        /** Tracking values go into a URL, with no spaces and encoded: "|Sector 18" becomes "%7CSECTOR_18". */
        @JvmStatic fun formatTrackingValue(value: String?): String =
            urlEncode(value?.trim()?.replace(Regex("\\s+"), "_")?.uppercase(Locale.getDefault()))

        /** First letters of the first [count] words, upper case: ("Green Park Homes", 2, " ") -> "GP". */
        @JvmStatic fun getInitials(name: String?, count: Int, separator: String?): String {
            if (name.isNullOrBlank()) return ""
            return name.trim().split(separator ?: " ").filter { it.isNotBlank() }.take(count)
                .joinToString("") { it.trim().first().uppercase() }
        }

        @JvmStatic fun buildFallbackName(name: String?, count: Int, separator: String?): String =
            getInitials(name, count, separator)

        @JvmStatic fun firstCharsOfWords(name: String?, count: Int, separator: String?): String =
            getInitials(name, count, separator)

        /** The first [count] words joined with [separator]: ("Green Park Homes", 2, " ") -> "Green Park". */
        @JvmStatic fun truncateWords(text: String?, count: Int, separator: String?): String {
            if (text.isNullOrEmpty()) return ""
            val sep = separator ?: " "
            return text.trim().split(sep).filter { it.isNotEmpty() }.take(count).joinToString(sep)
        }

        /** The part before the first comma: "1800-41-99,1" -> "1800-41-99". */
        @JvmStatic fun takeBeforeComma(value: String?): String = value?.substringBefore(",")?.trim() ?: ""

        /** Index of the first digit ([first] true) or of the last digit, -1 when there is none. */
        @JvmStatic fun findHighlightIndex(text: String?, first: Boolean): Int {
            if (text.isNullOrEmpty()) return -1
            return if (first) text.indexOfFirst { it.isDigit() } else text.indexOfLast { it.isDigit() }
        }

        /** Digits of a phone number with its "+" kept, spaces and dashes removed. */
        @JvmStatic fun formatPhoneNumber(phone: String?): String =
            phone?.trim()?.replace(Regex("[\\s\\-()]"), "") ?: ""

        /** "3 BHK" -> "3", "1 RK" -> "1"; "" when there is no number. */
        @JvmStatic fun parseBhkCount(bhk: String?): String =
            bhk?.let { Regex("\\d+").find(it)?.value } ?: ""

        /** A trailing ".0" or "-1" style suffix is dropped from an id: "1234.0" -> "1234"; blank -> null. */
        @JvmStatic fun normalizeId(id: String?): String? {
            val trimmed = id?.trim()
            if (trimmed.isNullOrEmpty() || "null".equals(trimmed, true)) return null
            return trimmed.toDoubleOrNull()?.takeIf { it % 1.0 == 0.0 }?.toLong()?.toString() ?: trimmed
        }

        /** Project key used by the contacted/viewed tables: "<projId>_<resCom>". */
        @JvmStatic fun buildProjectKey(projId: String?, resCom: String?): String = buildCompositeId(projId, resCom)

        @JvmStatic fun buildCompositeId(id: String?, resCom: String?): String =
            if (resCom.isNullOrEmpty()) (id ?: "") else "${id ?: ""}_$resCom"

        /** A campaign code is upper case without spaces. */
        @JvmStatic fun toCampaignCode(id: String?): String =
            id?.trim()?.replace(Regex("\\s+"), "_")?.uppercase(Locale.getDefault()) ?: ""

        /** "01" -> "1", "1st"-style ordinals for whole numbers; any other text is kept. */
        @JvmStatic fun getOrdinalSuffix(text: String): String {
            val n = text.trim().toIntOrNull() ?: return text
            return n.toString() + ordinal(n)
        }

        /** Short month name for month number 1..12, e.g. 3 -> "Mar"; "" outside that range. */
        @JvmStatic fun getMonthShortName(month: Int): String = monthShortName(month)

        /** Day of month with its ordinal: 1 -> "1st", 22 -> "22nd". */
        @JvmStatic fun getDayWithOrdinal(dayOfMonth: Int): String = dayOfMonth.toString() + ordinal(dayOfMonth)

        private fun ordinal(n: Int): String {
            if (n % 100 in 11..13) return "th"
            return when (n % 10) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }
        }

        private fun monthShortName(month: Int): String {
            if (month !in 1..12) return ""
            val cal = Calendar.getInstance()
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.MONTH, month - 1)
            return SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.time)
        }

        /** Counts above 999 shown short: 1500 -> "1.5K", 2000000 -> "2M"; otherwise the number. */
        @JvmStatic fun formatCount(count: Int): String {
            val df = DecimalFormat("#.#")
            return when {
                count >= 1_000_000 -> df.format(count / 1_000_000.0) + "M"
                count >= 1_000 -> df.format(count / 1_000.0) + "K"
                else -> count.toString()
            }
        }

        @JvmStatic fun getGreeting(): String {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            return when {
                hour < 12 -> "Good Morning"
                hour < 17 -> "Good Afternoon"
                else -> "Good Evening"
            }
        }

        // endregion
        // region joining and splitting ------------------------------------------------------

        /** Splits on [separator] and trims every part; empty input gives an empty list. */
        @JvmStatic fun splitToList(separator: String?, text: String?): ArrayList<String> {
            if (text.isNullOrEmpty()) return ArrayList()
            return ArrayList(text.split(separator ?: ",").map { it.trim() }.filter { it.isNotEmpty() })
        }

        /** Joins the first [count] items with commas. */
        @JvmStatic fun join(items: List<*>?, count: Int): String =
            items?.take(count)?.joinToString(",") { it?.toString() ?: "" } ?: ""

        /** The items joined with [separator]: (",", [1, 2]) -> "1,2". */
        @JvmStatic fun join(separator: String?, items: Collection<*>?): String = joinCollection(separator, items)

        @JvmStatic fun buildSpidParam(spids: List<*>?, count: Int): String = join(spids, count)

        @JvmStatic fun joinWithSeparator(items: Collection<*>?, separator: Char?): String =
            items?.joinToString((separator ?: ',').toString()) { it?.toString() ?: "" } ?: ""

        @JvmStatic fun joinCollection(separator: String?, items: Collection<*>?): String =
            items?.joinToString(separator ?: ",") { it?.toString() ?: "" } ?: ""

        private fun joinParts(separator: String, parts: Array<out String?>): String =
            parts.filter { !it.isNullOrEmpty() }.joinToString(separator)

        /** Clickstream section names: the non-empty parts joined by "_", e.g. ("SRP", "CALL") -> "SRP_CALL". */
        @JvmStatic fun buildSectionName(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun buildSectionKey(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun buildSection(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun joinSections(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun buildTrackingKey(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun joinWithUnderscore(vararg parts: String?): String = joinParts("_", parts)
        @JvmStatic fun joinWithDots(vararg parts: String?): String = joinParts(".", parts)

        @JvmStatic fun removeTrailingComma(text: String?): String = text?.trim()?.trimEnd(',') ?: ""
        @JvmStatic fun stripTrailingComma(text: String?): String = removeTrailingComma(text)
        @JvmStatic fun sanitizeCsv(text: String?): String = removeTrailingComma(text)
        @JvmStatic fun removeLeadingComma(text: String?): String = text?.trim()?.trimStart(',') ?: ""
        @JvmStatic fun stripLeadingComma(text: String?): String = removeLeadingComma(text)

        /** The numbers among the values; anything that does not parse is dropped. */
        @JvmStatic fun toNumericList(values: List<String?>?): List<Int> =
            ArrayList(values?.mapNotNull { it?.trim()?.toIntOrNull() } ?: emptyList())

        /** Bedroom values as numbers, "5+" counted as 5; values that do not parse are dropped. */
        @JvmStatic fun toBedroomValues(values: List<String?>?): List<Int> =
            ArrayList(values?.mapNotNull { it?.trim()?.trimEnd('+')?.toIntOrNull() } ?: emptyList())

        // endregion
        // region URL encoding and query strings ---------------------------------------------

        /** UTF-8 URL encoding; null gives "". */
        @JvmStatic fun urlEncode(value: String?): String {
            if (value == null) return ""
            return try { URLEncoder.encode(value, "UTF-8") } catch (e: UnsupportedEncodingException) { value }
        }

        @JvmStatic fun encode(value: String?): String = urlEncode(value)
        @JvmStatic fun encodeValue(value: String?): String = urlEncode(value)
        @JvmStatic fun encodeParam(value: String?): String = urlEncode(value)
        @JvmStatic fun encodeText(value: String?): String = urlEncode(value)
        @JvmStatic fun encodeQueryValue(value: String?): String = urlEncode(value)

        /** URL encoding with a chosen charset, UTF-8 when none is given. */
        @JvmStatic @JvmOverloads
        fun urlEncodeDefault(value: String?, charset: String? = "UTF-8"): String {
            if (value == null) return ""
            return try { URLEncoder.encode(value, charset ?: "UTF-8") } catch (e: Exception) { value }
        }

        /** The form Java callers use for the defaulted call (receiver, value, charset, mask, marker). */
        @JvmStatic fun urlEncodeDefault(self: Companion?, value: String?, charset: String?, mask: Int, marker: Any?): String =
            urlEncodeDefault(value, if (mask and 2 != 0) "UTF-8" else charset)

        /** Characters that would break a query value ("&", "=", "?", "#") are removed. */
        @JvmStatic fun sanitizeParam(value: String?): String = value?.replace(Regex("[&=?#]"), "")?.trim() ?: ""
        @JvmStatic fun sanitizeQueryValue(value: String?): String = sanitizeParam(value)

        private fun decode(value: String): String = try { URLDecoder.decode(value, "UTF-8") } catch (e: Exception) { value }

        /**
         * Parameters of a URL or a bare query string ("a=1&b=2", "?a=1" or "http://x/y?a=1"),
         * decoded, in their order. A repeated key keeps its last value.
         */
        @JvmStatic
        fun getQueryParams(url: String?): MutableMap<String, String> {
            val map = LinkedHashMap<String, String>()
            if (url.isNullOrEmpty()) return map
            val query = if (url.contains("?")) url.substringAfter("?") else url
            for (pair in query.split("&")) {
                if (pair.isEmpty()) continue
                val idx = pair.indexOf('=')
                if (idx < 0) {
                    if (!pair.contains("/")) map[decode(pair)] = ""
                } else {
                    map[decode(pair.substring(0, idx))] = decode(pair.substring(idx + 1))
                }
            }
            return map
        }

        /** As [getQueryParams], declared to throw for the callers that catch the encoding error. */
        @JvmStatic @Throws(UnsupportedEncodingException::class)
        fun parseQueryParams(url: String?): MutableMap<String, String> = getQueryParams(url)

        @JvmStatic @Throws(UnsupportedEncodingException::class)
        fun parseUrlParams(url: String?): MutableMap<String, String> = getQueryParams(url)

        @JvmStatic @Throws(UnsupportedEncodingException::class)
        fun getQueryParamMap(url: String?): MutableMap<String, String> = getQueryParams(url)

        /** The URL without its query: "http://x/y?a=1" -> "http://x/y". */
        @JvmStatic fun getBaseUrl(url: String?): String = url?.substringBefore("?") ?: ""

        /**
         * "key1=value1&key2=value2" from a map; values are URL-encoded when [encode] is true. Null
         * values are left out.
         */
        @JvmStatic @JvmOverloads
        fun buildQueryString(params: Map<String, *>?, encode: Boolean = true): String {
            if (params.isNullOrEmpty()) return ""
            return params.entries.filter { it.value != null }.joinToString("&") {
                val value = it.value.toString()
                it.key + "=" + if (encode) urlEncode(value) else value
            }
        }

        @JvmStatic @JvmOverloads
        fun toQueryString(params: Map<String, *>?, encode: Boolean = true): String = buildQueryString(params, encode)

        /** The map as a query to append to a URL that already has one: "&a=1&b=2". */
        @JvmStatic fun buildParams(params: Map<String, *>?, encode: Boolean): String {
            val query = buildQueryString(params, encode)
            return if (query.isEmpty()) "" else "&$query"
        }

        /** "&a=1&b=2" from the map's entries, values URL-encoded. */
        @JvmStatic fun joinMapValues(params: Map<String, *>?): String = buildParams(params, true)

        /** The URL with the map's parameters added after "?" or "&" as the URL needs. */
        @JvmStatic @JvmOverloads
        fun appendParams(url: String?, params: Map<String, *>?, encode: Boolean = true): String {
            val base = url ?: ""
            val query = buildQueryString(params, encode)
            if (query.isEmpty()) return base
            return base + (if (base.contains("?")) (if (base.endsWith("?") || base.endsWith("&")) "" else "&") else "?") + query
        }

        /** The URL with "key=value" added, value URL-encoded. */
        @JvmStatic fun addQueryParam(url: String?, key: String?, value: String?): String =
            appendParams(url, mapOf((key ?: "") to (value ?: "")), true)

        @JvmStatic fun appendParam(url: String?, key: String?, value: String?): String = addQueryParam(url, key, value)
        @JvmStatic fun appendUrlParam(url: String?, key: String?, value: String?): String = addQueryParam(url, key, value)
        @JvmStatic fun appendQueryParam(url: String?, key: String?, value: String?): String = addQueryParam(url, key, value)

        /**
         * Sets "key=value" in [query] (this form takes the key first): an existing value of the key
         * is replaced, else "&key=value" is added. The value is encoded when [encode] is true.
         */
        @JvmStatic fun appendQueryParam(key: String?, value: String?, query: String?, encode: Boolean): String =
            replaceQueryParam(key, value, query, encode)

        /** "&key=value" with the value as given. */
        @JvmStatic fun buildQueryParam(key: String?, value: String?): String = "&${key ?: ""}=${value ?: ""}"

        /** The URL with "key=value" added, value URL-encoded. */
        @JvmStatic fun buildQueryParam(url: String?, key: String?, value: String?): String = addQueryParam(url, key, value)

        /** The URL with every "key=..." parameter removed. */
        @JvmStatic fun removeQueryParam(key: String?, url: String?): String {
            if (url.isNullOrEmpty() || key.isNullOrEmpty()) return url ?: ""
            var result = url.replace(Regex("([?&])" + Regex.escape(key) + "=[^&]*"), "$1")
            result = result.replace("?&", "?").replace(Regex("&&+"), "&")
            return result.trimEnd('&')
        }

        @JvmStatic fun removeUrlParam(key: String?, url: String?): String = removeQueryParam(key, url)

        /**
         * [url] with the parameter [key] set to [value]: its current value is replaced, or
         * "&key=value" is added when the key is absent. The value is encoded when [encode] is true.
         */
        @JvmStatic fun replaceQueryParam(key: String?, value: String?, url: String?, encode: Boolean): String {
            val base = url ?: ""
            if (key.isNullOrEmpty()) return base
            val v = if (encode) urlEncode(value) else (value ?: "")
            val pattern = Regex("(^|[?&])" + Regex.escape(key) + "=[^&]*")
            return if (pattern.containsMatchIn(base)) {
                pattern.replace(base) { it.groupValues[1] + key + "=" + v }
            } else {
                "$base&$key=$v"
            }
        }

        /** The URL with its "page" parameter set to [pageNo]. */
        @JvmStatic fun getPagedUrl(url: String?, pageNo: Int): String =
            addQueryParam(removeQueryParam("page", url), "page", pageNo.toString())

        /** The start of a pageName parameter ("&pageName="), for a URL that already has a query. */
        @JvmStatic fun getPageNameParam(): String = "&pageName="

        /** A stored search URL made ready to run again: page reset to 1, spaces encoded. */
        @JvmStatic fun prepareSearchUrl(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            val cleaned = removeQueryParam("page", url).replace(" ", "%20")
            return cleaned
        }

        /**
         * The query with its property id list ("spid", "propIds" or "prop_ids") cut to the first 5
         * ids; a query without such a list is returned as it is.
         */
        @JvmStatic fun getFirstNPropertyId(query: String?): String {
            if (query.isNullOrEmpty()) return ""
            val params = getQueryParams(query)
            val key = arrayOf("spid", "propIds", "prop_ids").firstOrNull { params.containsKey(it) } ?: return query
            val ids = params[key]!!.split(",").map { it.trim() }.filter { it.isNotEmpty() }.take(5).joinToString(",")
            return replaceQueryParam(key, ids, query, false)
        }

        // endregion
        // region numbers, prices and areas ---------------------------------------------------

        /** First number in the text: ("Hide 12 properties", false) -> 12.0; [decimal] keeps fractions. */
        @JvmStatic fun extractNumber(text: String?, decimal: Boolean): Double {
            if (text.isNullOrEmpty()) return 0.0
            val match = Regex(if (decimal) "\\d+(\\.\\d+)?" else "\\d+").find(text.replace(",", "")) ?: return 0.0
            return match.value.toDoubleOrNull() ?: 0.0
        }

        /**
         * Number in an amount text such as "+971", "1,50,000" or "45.5": signs, commas and spaces
         * are dropped, [decimal] keeps the fraction. Text without a number gives 0.
         */
        @JvmStatic fun parseAmount(text: String?, decimal: Boolean): Double {
            val cleaned = text?.replace(Regex("[^0-9.]"), "") ?: return 0.0
            val value = cleaned.toDoubleOrNull() ?: Regex("\\d+").find(cleaned)?.value?.toDoubleOrNull() ?: 0.0
            return if (decimal) value else Math.floor(value)
        }

        /** Rupee amount of a budget text: "5000000", "50 Lacs", "1.25 Crores", "20 Thousand". */
        private fun budgetAmount(budget: String?): Long? {
            if (budget.isNullOrBlank()) return null
            val text = budget.trim().lowercase(Locale.ENGLISH).replace(",", "")
            text.toDoubleOrNull()?.let { return it.toLong() }
            val number = Regex("\\d+(\\.\\d+)?").find(text)?.value?.toDoubleOrNull() ?: return null
            val factor = when {
                text.contains("cr") -> 10_000_000.0
                text.contains("lac") || text.contains("lakh") || Regex("\\d\\s*l\\b").containsMatchIn(text) -> 100_000.0
                text.contains("thousand") || Regex("\\d\\s*k\\b").containsMatchIn(text) -> 1_000.0
                else -> 1.0
            }
            return (number * factor).toLong()
        }

        /** A budget label or amount as a whole rupee amount text: "50 Lacs" -> "5000000"; "" when unknown. */
        @JvmStatic fun toBudgetValue(budget: String?): String = budgetAmount(budget)?.toString() ?: ""

        /**
         * The price step that a budget falls on: the largest step not above it for a minimum, the
         * smallest step not below it for a maximum. With [roundMax] a maximum equal to the minimum
         * moves one step up so the range is not empty. An empty budget gives 0 for a minimum and
         * the last step for a maximum.
         */
        @JvmStatic fun priceIndex(steps: IntArray?, budget: String?, isMin: Boolean, roundMax: Boolean): Int {
            if (steps == null || steps.isEmpty()) return 0
            val amount = budgetAmount(budget) ?: return if (isMin) steps.first() else steps.last()
            return if (isMin) {
                steps.lastOrNull { it <= amount } ?: steps.first()
            } else {
                var index = steps.indexOfFirst { it >= amount }
                if (index < 0) index = steps.size - 1
                if (roundMax && index < steps.size - 1 && steps[index].toLong() == amount) index++
                steps[index]
            }
        }

        /** A budget step as stored text; 0 (no bound) is "0". */
        @JvmStatic fun formatBudgetValue(value: Int): String = value.toString()

        /** The key-value pairs of a query string, as [AppUtils.parseQueryToMap] reads them. */
        @JvmStatic fun parseQueryToMap(query: String?): HashMap<String, String> = AppUtils.parseQueryToMap(query)

        /** Indian words for an amount: "4500000" -> "45 Lac(s)", "12500000" -> "1.25 Cr(s)". */
        @JvmStatic fun formatPriceWords(amount: String?): String {
            val value = amount?.replace(",", "")?.trim()?.toDoubleOrNull() ?: return amount?.takeUnless { it == "null" } ?: ""
            return NumericFormatUtils.formatIndianCurrency(value).trim()
        }

        @JvmStatic fun formatPrice(amount: String?): String = formatPriceWords(amount)

        /** Budget text for tracking: "4500000" -> "45 Lac(s)"; 0 or empty -> "0". */
        @JvmStatic fun formatAmountText(amount: String?): String {
            val value = budgetAmount(amount) ?: return "0"
            return if (value == 0L) "0" else NumericFormatUtils.formatIndianCurrency(value.toDouble()).trim()
        }

        /** A pair of raw amounts as "45 Lac(s) - 1.2 Cr(s)". */
        @JvmStatic fun formatBudgetRange(range: Pair<Int?, Int?>?): String {
            if (range == null) return ""
            val min = range.first?.let { NumericFormatUtils.formatIndianCurrency(it.toDouble()).trim() } ?: ""
            val max = range.second?.let { NumericFormatUtils.formatIndianCurrency(it.toDouble()).trim() } ?: ""
            return if (min.isEmpty() || max.isEmpty() || min == max) min.ifEmpty { max } else "$min - $max"
        }

        /** Indian digit grouping, three digits then pairs: 1234567.5 -> "12,34,567.5". */
        private fun indianGrouping(value: Double): String {
            val negative = value < 0
            val plain = DecimalFormat("0.##").format(Math.abs(value))
            val whole = plain.substringBefore('.')
            val fraction = if (plain.contains('.')) "." + plain.substringAfter('.') else ""
            val grouped = if (whole.length <= 3) whole else {
                val head = whole.substring(0, whole.length - 3)
                head.reversed().chunked(2).joinToString(",").reversed() + "," + whole.takeLast(3)
            }
            return (if (negative) "-" else "") + grouped + fraction
        }

        /** An amount with Indian digit grouping: "150000" -> "1,50,000"; text that is not a number is kept. */
        @JvmStatic fun formatAmount(amount: String?): String {
            val value = amount?.replace(",", "")?.trim()?.toDoubleOrNull() ?: return amount ?: ""
            return indianGrouping(value)
        }

        /** A saved charge shown back in its field: "1500.0" -> "1500". */
        @JvmStatic fun formatSavedAmount(amount: String?): String {
            val value = amount?.replace(",", "")?.trim()?.toDoubleOrNull() ?: return amount ?: ""
            return if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        }

        /**
         * Monthly instalment for a loan of [principal] rupees over [years] at [annualRate] percent,
         * grouped Indian style ("38,696"); "" without a rate.
         */
        @JvmStatic fun formatEmi(principal: Number?, years: Number?, annualRate: Float?): String {
            if (principal == null || years == null || annualRate == null) return ""
            val months = years.toDouble() * 12
            if (months <= 0) return ""
            val r = annualRate / 12.0 / 100.0
            val emi = if (r == 0.0) principal.toDouble() / months
            else principal.toDouble() * r * (1 + r).pow(months) / ((1 + r).pow(months) - 1)
            return indianGrouping(Math.round(emi).toDouble())
        }

        @JvmStatic fun isCommercial(resCom: String?): Boolean = "C".equals(resCom?.trim(), ignoreCase = true)
        @JvmStatic fun isResidential(resCom: String?): Boolean = "R".equals(resCom?.trim(), ignoreCase = true)

        // Price codes used in place of an open "N+" label: code "1" is the lowest (zero) step.
        @JvmStatic fun getZeroPriceKey(): String = "1"
        @JvmStatic fun getDefaultPriceCode(): String = "1"
        @JvmStatic fun getDefaultMinPriceKey(): String = "1"
        @JvmStatic fun getBuyPriceDefaultKey(): String = "1"
        @JvmStatic fun getRentPriceDefaultKey(): String = "1"
        @JvmStatic fun getDefaultMaxPriceKey(): String = "1"

        // endregion
        // region dimensions ------------------------------------------------------------------

        private fun metrics(resources: Resources?): DisplayMetrics =
            (resources ?: Resources.getSystem()).displayMetrics

        private fun dpToPxFloat(resources: Resources?, dp: Number): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics(resources))

        @JvmStatic fun dpToPixelsCtx(context: Context?, dp: Number): Int = dpToPxFloat(context?.resources, dp).toInt()
        @JvmStatic fun dpToPx(context: Context?, dp: Number): Int = dpToPxFloat(context?.resources, dp).toInt()
        @JvmStatic fun dpToPx(resources: Resources?, dp: Number): Float = dpToPxFloat(resources, dp)
        @JvmStatic fun dpToPixels(context: Context?, dp: Number): Int = dpToPxFloat(context?.resources, dp).toInt()
        @JvmStatic fun dpToPixels(resources: Resources?, dp: Number): Int = dpToPxFloat(resources, dp).toInt()
        @JvmStatic fun toPixels(context: Context?, dp: Number): Int = dpToPxFloat(context?.resources, dp).toInt()
        @JvmStatic fun toPixels(resources: Resources?, dp: Number): Int = dpToPxFloat(resources, dp).toInt()
        @JvmStatic fun dpToPxResource(resources: Resources?, dp: Float): Float = dpToPxFloat(resources, dp)
        @JvmStatic fun dpToPixelsFloat(resources: Resources?, dp: Number): Float = dpToPxFloat(resources, dp)

        @JvmStatic fun getDeviceHeight(context: Context?): Int = metrics(context?.resources).heightPixels
        @JvmStatic fun getDeviceWidth(context: Context?): Int = metrics(context?.resources).widthPixels

        @JvmStatic fun getScreenHeight(): Int = metrics(appContext().resources).heightPixels
        @JvmStatic fun screenWidth(): Int = metrics(appContext().resources).widthPixels

        /** Screen width in pixels (callers divide by the density to get dp). */
        @JvmStatic fun getScreenWidthPx(): Float = metrics(appContext().resources).widthPixels.toFloat()

        /** Bottom sheets open at the full screen height. */
        @JvmStatic fun getPeekHeight(): Int = getScreenHeight()
        @JvmStatic fun getActualHeight(): Int = getScreenHeight()
        @JvmStatic fun getBottomSheetPeekHeight(): Int = getScreenHeight()

        /** The view's top-left corner in window coordinates. */
        @JvmStatic fun getRelativeTopLeftCoord(view: View?): Point {
            val location = IntArray(2)
            view?.getLocationInWindow(location)
            return Point(location[0], location[1])
        }

        @JvmStatic val isPreAndroid10: Boolean
            get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        /** Before Android 10 the media store gives file paths (DATA); from 10 on, content uris. */
        @JvmStatic fun isLegacyStorage(): Boolean = isPreAndroid10

        // endregion
        // region dates and times --------------------------------------------------------------

        private fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

        private val DATE_PATTERNS = arrayOf(
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd"
        )

        private fun parseDate(text: String?): Date? {
            if (text.isNullOrBlank()) return null
            val t = text.trim()
            t.toLongOrNull()?.let { return Date(if (it < 100_000_000_000L) it * 1000 else it) }
            for (pattern in DATE_PATTERNS) {
                try {
                    val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
                    sdf.isLenient = false
                    return sdf.parse(t) ?: continue
                } catch (e: Exception) {
                    // next pattern
                }
            }
            return null
        }

        @JvmStatic fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

        /** Today as "yyyy-MM-dd". */
        @JvmStatic fun getTodayDate(): String = format("yyyy-MM-dd", Date())

        /** Yesterday as "yyyy-MM-dd". */
        @JvmStatic fun getYesterdayDate(): String = format("yyyy-MM-dd", Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)))

        /** Now as "yyyy-MM-dd HH:mm:ss" (date and time split on the space by its readers). */
        @JvmStatic fun getCurrentTimestamp(): String = format("yyyy-MM-dd HH:mm:ss", Date())

        @JvmStatic fun formatTimestamp(millis: Long, pattern: String?): String =
            format(pattern ?: "yyyy-MM-dd HH:mm:ss", Date(millis))

        /** A date text in [pattern]; "" when the date cannot be read. */
        @JvmStatic fun formatDate(date: String?, pattern: String?): String {
            val d = parseDate(date) ?: return ""
            return format(pattern ?: "dd MMM yyyy", d)
        }

        /** Day of month of a date text, 0 when it cannot be read. */
        @JvmStatic fun getDayOfMonth(date: String?): Int {
            val d = parseDate(date) ?: return 0
            return Calendar.getInstance().apply { time = d }.get(Calendar.DAY_OF_MONTH)
        }

        /** "14:30" -> "2:30", or "2:30 PM" with [withAmPm]; unreadable text is kept. */
        @JvmStatic fun formatTime(time: String?, withAmPm: Boolean): String {
            if (time.isNullOrBlank()) return ""
            for (pattern in arrayOf("HH:mm:ss", "HH:mm", "hh:mm a")) {
                try {
                    val d = SimpleDateFormat(pattern, Locale.ENGLISH).parse(time.trim()) ?: continue
                    return format(if (withAmPm) "h:mm a" else "h:mm", d)
                } catch (e: Exception) {
                    // next pattern
                }
            }
            return time
        }

        /** "Mar 2019" for a time in milliseconds (or seconds); "" when there is none. */
        @JvmStatic fun formatMonthYear(time: Long?): String {
            if (time == null || time <= 0) return ""
            return format("MMM yyyy", Date(if (time < 100_000_000_000L) time * 1000 else time))
        }

        /** Milliseconds of a date text such as "2024-05-31 23:59:59"; 0 when it cannot be read. */
        @JvmStatic fun parseDateMillisDefaultFormat(date: String?): Long = parseDate(date)?.time ?: 0L

        @JvmStatic fun isDateInFuture(date: String?): Boolean {
            val d = parseDate(date) ?: return false
            return d.time > System.currentTimeMillis()
        }

        @JvmStatic fun daysToMillis(days: Long): Long = TimeUnit.DAYS.toMillis(days)

        /** Whether more than [window] ms have passed from [start] to [now]. */
        @JvmStatic fun isWithinWindow(start: Long, now: Long, window: Long): Boolean = now - start > window
        @JvmStatic fun isIntervalElapsed(start: Long, now: Long, window: Long): Boolean = now - start > window

        // endregion
        // region preferences (the app's prefs file) -------------------------------------------

        /** A stored text, "" when it is not set (e.g. the seller "class"). */
        @JvmStatic fun getSavedStringOrEmpty(context: Context?, key: String?): String = prefs(context).getString(key, "") ?: ""

        @JvmStatic fun getSavedString(context: Context?, key: String?, defValue: String?): String? =
            prefs(context).getString(key, defValue)

        @JvmStatic fun getPreference(context: Context?, key: String?, defValue: Boolean): Boolean =
            prefs(context).getBoolean(key, defValue)

        @JvmStatic fun getBooleanPreference(context: Context?, key: String?, defValue: Boolean): Boolean =
            prefs(context).getBoolean(key, defValue)

        @JvmStatic fun setPreference(context: Context?, key: String?, value: Boolean) {
            prefs(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic fun saveBoolean(context: Context?, key: String?, value: Boolean) = setPreference(context, key, value)

        /** Stores the object as JSON under the key. */
        @JvmStatic fun saveObjectPreference(context: Context?, key: String?, value: Any?) {
            prefs(context).edit().putString(key, if (value == null) null else gson.toJson(value)).apply()
        }

        /** The object stored as JSON under the key, null when absent or unreadable. */
        @JvmStatic fun <T> getObjectPreference(context: Context?, key: String?, type: Class<T>): T? {
            val json = prefs(context).getString(key, null) ?: return null
            return try { gson.fromJson(json, type) } catch (e: Exception) { null }
        }

        @JvmStatic fun <T> fromJson(json: String?, type: Class<T>): T? =
            try { if (json.isNullOrEmpty()) null else gson.fromJson(json, type) } catch (e: Exception) { null }

        /** Pseudo login: an ops user name was stored at login. */
        @JvmStatic fun isPseudoLogin(): Boolean =
            !prefs(null).getString("KEY_PSEUDO_LOGIN_OPS_USERNAME", null).isNullOrEmpty()

        /** The ops auto-login form is a debug-build tool; release builds never show it. */
        @JvmStatic fun isAutoLoginEnabled(): Boolean = false

        /** Production pseudo login skips the verification step only in ops builds; never here. */
        @JvmStatic fun isProdAutologin(): Boolean = false

        @JvmStatic fun isUserLoggedIn(context: Context?): Boolean = ValriLix.isUserLoggedIn()

        /**
         * Campaign source of the install: "utm_source" of the referrer map that
         * InstallReferrerReceiver stores as JSON under "INSTALL_REFERRER_DATA"; null when absent.
         */
        @JvmStatic fun getCampaignSource(): String? {
            val json = prefs(null).getString("INSTALL_REFERRER_DATA", null) ?: return null
            return try {
                val root = JsonParser.parseString(json)
                if (root.isJsonObject) root.asJsonObject.get("utm_source")?.takeIf { it.isJsonPrimitive }?.asString else null
            } catch (e: Exception) {
                null
            }
        }

        // endregion
        // region remote config defaults and chat bot -----------------------------------------

        /**
         * Default values of the remote config keys, read once from res/raw/remote_config_defaults.json:
         * a number is a Long, true/false a Boolean, text a String, and an object or array its JSON text.
         * A key it leaves out falls through to its caller's own fallback.
         */
        @JvmStatic val defaultConfig: Map<String, Any?> by lazy {
            val defaults = HashMap<String, Any?>()
            try {
                ValriLix.getInstance().resources.openRawResource(com.valrilix.app.R.raw.remote_config_defaults)
                    .bufferedReader().use { JsonParser.parseReader(it).asJsonObject }.entrySet().forEach { (key, value) ->
                        defaults[key] = when {
                            !value.isJsonPrimitive -> value.toString()
                            value.asJsonPrimitive.isNumber -> value.asLong
                            value.asJsonPrimitive.isBoolean -> value.asBoolean
                            else -> value.asString
                        }
                    }
            } catch (e: Exception) {
                Log.e(TAG, "remote config defaults not read", e)
            }
            defaults
        }

        @JvmStatic fun getRemoteConfigDefaults(): Map<String, Any?> = defaultConfig
        @JvmStatic fun getConfigValues(): Map<String, Any?> = defaultConfig

        /**
         * The chat bot configuration that RemoteConfigManager serves ("chat_bot_new", else the
         * "chat_bot" default), null when absent. RemoteConfigManager is looked up at run time, so
         * these helpers do not depend on the remote config library being on the class path.
         */
        @JvmStatic fun getChatBot(): ChatBot? {
            val json = try {
                val manager = Class.forName("com.valrilix.app.remoteconfig.RemoteConfigManager")
                val companion = manager.getField("Companion").get(null)
                companion.javaClass.getMethod("getChatBot").invoke(companion) as String?
            } catch (e: Throwable) {
                defaultConfig["chat_bot"] as? String
            }
            return fromJson(json, ChatBot::class.java)
        }

        /** UI state of a chat bot: visible when it should show, its URL with its query parameters. */
        @JvmStatic fun toChatBotUiDataModel(chatBot: ChatBot?): ChatBotUiDataModel? {
            if (chatBot == null) return null
            val model = ChatBotUiDataModel()
            model.setVisible(chatBot.shouldShow)
            val client = chatBot.chatClient
            @Suppress("SENSELESS_COMPARISON")
            if (client != null) model.setUrl(appendParams(client.baseUrl, client.queryParams, true))
            model.setInitialTimerInSec(chatBot.initialTimerInSec)
            model.setChatbotClickTimerInSec(chatBot.chatbotClickTimerInSec)
            model.setSellerChatBot(chatBot.isSellerHP)
            model.setPopups(chatBot.popups)
            return model
        }

        @JvmStatic fun getChatBotState(chatBot: ChatBot?): ChatBotUiDataModel? = toChatBotUiDataModel(chatBot)
        @JvmStatic fun buildChatBotConfig(chatBot: ChatBot?): ChatBotUiDataModel? = toChatBotUiDataModel(chatBot)
        @JvmStatic fun getChatBotUiData(chatBot: ChatBot?): ChatBotUiDataModel? = toChatBotUiDataModel(chatBot)

        // endregion
        // region resources, assets and models -------------------------------------------------

        @JvmStatic fun getString(resId: Int): String = appContext().getString(resId)

        /** Bullet drawable for a bullet type ("tick" -> pd_bullet_tick), null when there is none. */
        @JvmStatic fun getBulletIcon(type: String?): Int? {
            if (type.isNullOrBlank()) return null
            val context = appContext()
            val id = context.resources.getIdentifier("pd_bullet_" + type.trim().lowercase(Locale.ENGLISH), "drawable", context.packageName)
            return if (id == 0) null else id
        }

        @JvmStatic fun readAssetFile(fileName: String?, context: Context?): String {
            if (fileName.isNullOrEmpty()) return ""
            return try {
                (context ?: appContext()).assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                logError("Asset $fileName could not be read: ${e.message}")
                ""
            }
        }

        @JvmStatic fun readAssetJson(fileName: String?): String = readAssetFile(fileName, null)

        /** Input filters allowing only [allowedChars] and at most [maxLength] characters. */
        @JvmStatic fun createInputFilters(allowedChars: String?, maxLength: Int): Array<InputFilter> {
            val allowed = allowedChars ?: ""
            val charFilter = InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->
                val kept = StringBuilder()
                var changed = false
                for (i in start until end) {
                    val c = source[i]
                    if (allowed.indexOf(c) >= 0) kept.append(c) else changed = true
                }
                if (changed) kept.toString() else null
            }
            return arrayOf(charFilter, InputFilter.LengthFilter(maxLength))
        }

        @JvmStatic fun getInputFilters(allowedChars: String?, maxLength: Int): Array<InputFilter> =
            createInputFilters(allowedChars, maxLength)

        /** The offline model is the model itself: it is passed back for storing. */
        @JvmStatic fun <T> toOffline(model: T): T = model
        /** The search-results project of an offline copy, with the fields the copy keeps. */
        @JvmStatic fun toProjectModel(offline: com.valrilix.app.model.ProjectModelOffline): com.valrilix.app.model.ProjectModel =
            com.valrilix.app.model.ProjectModel(offline).also {
                it.cityNameForCampaignTracking = offline.cityNameForCampaignTracking
            }

        /** The object's plain fields as text, for event parameters. */
        private fun toParamMap(data: Any?): HashMap<String, String?> {
            val map = HashMap<String, String?>()
            if (data == null) return map
            try {
                val tree = gson.toJsonTree(data)
                if (tree is JsonObject) {
                    for ((key, value) in tree.entrySet()) {
                        if (value.isJsonPrimitive) map[key] = value.asString
                    }
                }
            } catch (e: Exception) {
                logError("Event params could not be built: ${e.message}")
            }
            return map
        }

        /** Facebook add-to-cart/purchase parameters of an EOI. */
        @JvmStatic fun buildEoiTrackingMap(data: Any?): HashMap<String, String?> = toParamMap(data).apply {
            put("fb_currency", "INR")
        }

        @JvmStatic fun buildEoiMap(data: Any?): HashMap<String, String?> = buildEoiTrackingMap(data)

        /** Facebook purchase parameters of a property, with the extra parameters added last. */
        @JvmStatic fun buildFbPropertyParams(property: Any?, extra: Map<String, String?>?): HashMap<String, String?> {
            val map = buildEoiTrackingMap(property)
            map["fb_content_type"] = "property"
            extra?.let { map.putAll(it) }
            return map
        }

        // endregion
        // region network ------------------------------------------------------------------------

        @JvmStatic fun isNetworkConnected(): Boolean = NetworkUtils.isNetworkConnected(appContext())

        /** Google Play services stand in for "online with Play": here it means a network is up. */
        @JvmStatic fun isGooglePlayAvailable(): Boolean = try {
            com.google.android.gms.common.GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(appContext()) == com.google.android.gms.common.ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            false
        }

        /**
         * Class of the current connection: 1 WiFi, 2 slow (2G-like), 3 medium (3G-like), 4 fast,
         * 0 none.
         */
        @JvmStatic fun getNetworkClass(): Long {
            return try {
                val cm = appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return 0L
                when {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1L
                    caps.linkDownstreamBandwidthKbps in 1..149 -> 2L
                    caps.linkDownstreamBandwidthKbps in 150..1999 -> 3L
                    else -> 4L
                }
            } catch (e: Exception) {
                0L
            }
        }

        /** Message of a Volley error: the server's "message" field when it sent one. */
        @JvmStatic fun getErrorMessage(error: VolleyError?): String? {
            if (error == null) return null
            val data = error.networkResponse?.data
            if (data != null && data.isNotEmpty()) {
                try {
                    val json = JsonParser.parseString(String(data, Charsets.UTF_8))
                    if (json.isJsonObject) {
                        val body = json.asJsonObject
                        for (key in arrayOf("message", "msg", "error")) {
                            val v = body.get(key)
                            if (v != null && v.isJsonPrimitive) return v.asString
                        }
                    }
                } catch (e: Exception) {
                    // not JSON
                }
            }
            return error.message
        }

        @JvmStatic fun handleVolleyError(context: Context?, error: VolleyError?) {
            val message = getErrorMessage(error)
            showToast(context, if (message.isNullOrEmpty()) "Some error occurred. Please try again" else message, Toast.LENGTH_SHORT)
        }

        // endregion
        // region toasts, screens and transitions ----------------------------------------------

        @JvmStatic fun showToast(context: Context?, message: CharSequence?, duration: Int) {
            if (message.isNullOrEmpty()) return
            Toast.makeText(context?.applicationContext ?: appContext(), message, duration).show()
        }

        @JvmStatic fun showToast(message: CharSequence?) = showToast(null, message, Toast.LENGTH_SHORT)
        @JvmStatic fun showWarningToast(context: Context?, message: CharSequence?, duration: Int) = showToast(context, message, duration)
        @JvmStatic fun showErrorToast(context: Context?, message: CharSequence?, duration: Int) = showToast(context, message, duration)
        @JvmStatic fun showSuccessToast(context: Context?, message: CharSequence?, duration: Int) = showToast(context, message, duration)

        /**
         * Screen transition after startActivity/finish: "next" slides forward, "back" slides back,
         * "fadein"/"fade" fade.
         */
        @JvmStatic fun overrideTransition(activity: Activity?, type: String?) {
            if (activity == null) return
            when (type?.lowercase(Locale.ENGLISH)) {
                "back" -> activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                "next" -> activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                "fadein", "fade", "fadeout" -> activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                else -> activity.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic fun applyTransitionAnimation(activity: Activity?, type: String?) = overrideTransition(activity, type)
        @JvmStatic fun applyTransition(activity: Activity?, type: String?) = overrideTransition(activity, type)

        /** Opens the URL in an app that handles it (a browser, or WhatsApp for its links). */
        @JvmStatic fun openUrl(url: String?, context: Context?) {
            if (url.isNullOrEmpty() || context == null) return
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                logMessage("No app to open $url: ${e.message}")
            }
        }

        private fun youTubeId(video: String): String {
            val v = Regex("[?&]v=([^&#]+)").find(video)?.groupValues?.get(1)
            if (v != null) return v
            if (video.contains("youtu.be/")) return video.substringAfter("youtu.be/").substringBefore("?")
            if (video.contains("/embed/")) return video.substringAfter("/embed/").substringBefore("?")
            return video
        }

        /**
         * Plays a YouTube video (an id or a YouTube URL) in the YouTube app, else in the browser.
         * [title] and [source] only go into the log.
         */
        @JvmStatic fun openVideo(context: Context?, video: String?, title: String?, source: String?) {
            if (context == null || video.isNullOrEmpty()) return
            val id = youTubeId(video)
            val newTask = context !is Activity
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id")).apply {
                    if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: ActivityNotFoundException) {
                openUrl(if (video.startsWith("http")) video else "https://www.youtube.com/watch?v=$id", context)
            }
            logDebug("Video $id opened ${title ?: ""} ${source ?: ""}")
        }

        @JvmStatic fun playVideo(context: Context?, video: String?, title: String?, source: String?) =
            openVideo(context, video, title, source)

        @JvmStatic @JvmOverloads
        fun openYouTubeVideo(context: Context?, video: String?, title: String? = null, source: String? = null) =
            openVideo(context, video, title, source)

        /** The form Java callers use for the defaulted call (receiver, context, video, title, source, mask, marker). */
        @JvmStatic fun openYouTubeVideoDefault(
            self: Companion?, context: Context?, video: String?, title: String?, source: String?, mask: Int, marker: Any?
        ) = openVideo(context, video, if (mask and 4 != 0) null else title, if (mask and 8 != 0) null else source)

        /**
         * Calls the number when the CALL_PHONE permission is granted and returns true; otherwise
         * opens the dialer with the number and returns false.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic fun callNumber(number: String?, context: Context?): Boolean {
            if (context == null || number.isNullOrEmpty()) return false
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            val intent = Intent(if (granted) Intent.ACTION_CALL else Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                logError("Call could not be started: ${e.message}")
                return false
            }
            return granted
        }

        // endregion
        // region session and events -------------------------------------------------------------

        /** Posts the event on the default EventBus. */
        @JvmStatic fun postEvent(event: Any?) {
            if (event != null) EventBus.getDefault().post(event)
        }

        /** A new visit (from a notification): the stale session id is dropped when its time is up. */
        @JvmStatic fun refreshSession() = SessionManager.expireSessionIfStale()
        @JvmStatic fun resetTrackingState() = SessionManager.expireSessionIfStale()

        /** Home has been created: a stale session is closed so the visit starts a new one. */
        @JvmStatic fun onHomeCreated() = SessionManager.expireSessionIfStale()

        /** The password as the login API takes it: its digest, Base64-encoded (as the login screen sends it). */
        @JvmStatic fun encryptPassword(password: String?): String? = CryptoHelper.encode(CryptoHelper().hash(password))

        /** Encrypted text for the API; not available here (see [encryptPassword]), so null. */
        @JvmStatic fun encryptString(text: String?): String? {
            if (!text.isNullOrEmpty()) logDebug("encryptString is not available here")
            return null
        }

        // endregion
        // region logging ------------------------------------------------------------------------

        @JvmStatic fun logError(message: String?) { Log.e(TAG, message ?: "null") }
        @JvmStatic fun logMessage(message: String?) { Log.i(TAG, message ?: "null") }
        @JvmStatic fun logDebug(message: String?) { Log.d(TAG, message ?: "null") }
        @JvmStatic fun logWarning(message: String?) { Log.w(TAG, message ?: "null") }
        @JvmStatic fun log(message: String?) { Log.d(TAG, message ?: "null") }
        @JvmStatic fun logException(message: String?) = logError(message)
        @JvmStatic fun logDbError(message: String?) = logError(message)
        @JvmStatic fun logNullParams(message: String?) = logError(message)
        @JvmStatic fun logNotification(message: String?) = logWarning(message)
        @JvmStatic fun reportError(message: String?) = logError(message)
        @JvmStatic fun recordNonFatal(message: String?) = logError(message)
        @JvmStatic fun sendErrorLog(message: String?) = logError(message)

        // endregion

        /** True when the request failed for want of a connection. */
        @JvmStatic fun isNetworkError(error: VolleyError?): Boolean =
            error is com.android.volley.NoConnectionError || error is com.android.volley.NetworkError

        /** True when the request timed out. */
        @JvmStatic fun isTimeoutError(error: VolleyError?): Boolean = error is com.android.volley.TimeoutError
    }
}
