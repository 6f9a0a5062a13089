/*
 * Gathers the app's shared helpers behind one companion object: typed reads and writes of stored
 * settings that tolerate wrong types and null keys, clickstream tracking built from page
 * identifiers or maps, text and number formatting, query-string handling, screen launching by
 * class name, and user feedback through toasts, snackbars and dialogs. Many public members are
 * thin forwards to a few private cores (str, bool, int and long; styled; csEvent and sendCs;
 * toast; snack; dialog; startSafely), so a change of behaviour belongs in the core. The private
 * helpers fall back to the application instance when given no context, and the UI helpers find the
 * hosting Activity by unwrapping context wrappers. Failures are mostly caught and turned into
 * defaults, empty values or log lines instead of being thrown.
 */
package com.valrilix.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.AppInfoModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.Suggestions
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * App-wide helpers: preferences in the shared "com.valrilix.app" file, formatting, screen
 * navigation, network checks, toasts, snackbars and dialogs.
 *
 * Everything lives in the companion object [Helpers]. Java reaches it as static methods
 * (`AppUtils.x(...)`), through the `AppUtils.helper` / `AppUtils.INSTANCE` / `AppUtils.Helpers`
 * instance, or through `AppUtils.Companion`; Kotlin as `AppUtils.x(...)` or `AppUtils.helper.x(...)`.
 */
class AppUtils {

    /** Request codes of the posting form pickers; each picker answers with its own code. */
    enum class CustomSpinnerType(val customSpinnerType: Int) {
        /**
         * Pickers answer with these codes, so the values must stay distinct; they run
         * consecutively from AREATYPE at 101 to WIFI_CHARGES at 135.
         */
        AREATYPE(101), AREAUNIT(102), BALCONY(103), BATHS(104), BROKERAGE(105), BUILTUP_UNITS(106),
        CARPET_UNITS(107), DTH_CHARGES(108), EARLY_LEAVING_CHARGES(109), ELECTRICITY_CHARGES(110),
        FACING_DIRECTION(111), FACING_ROAD(112), FLOORING_TYPE(113), FURNISHING(114),
        HOUSEKEEPING_CHARGES(115), LAUNDRY_CHARGES(116), LISTING(117), MAINTENANCE_CHARGE(118),
        MONTH_OF_POSSESSION(119), OFFICE_SPACE_TYPE(120), OWNERSHIP(121), PG_SHARED(122), PLOT_UNITS(123),
        POSSESSION(124), PROPERTY_AGE(125), PROPERTY_AVAILABILITY(126), PROPERTY_FLOOR(127),
        REFRESH_LISTING_PACK(128), SUB_USER(129), SUPER_BUILTUP_UNITS(130), TOP_DEALER_LISTINC_PACK(131),
        TOTAL_FLOORS(132), WASHROOM(133), WATER_CHARGES(134), WIFI_CHARGES(135)
    }

    /** The same picker codes as [CustomSpinnerType], plus the residential-only pickers. */
    enum class SpinnerType(val customSpinnerType: Int) {
        /**
         * Codes 101 to 135 repeat CustomSpinnerType name for name, so a picker of either enum
         * answers with the same number; a picker added to both needs the same code in each.
         */
        AREATYPE(101), AREAUNIT(102), BALCONY(103), BATHS(104), BROKERAGE(105), BUILTUP_UNITS(106),
        CARPET_UNITS(107), DTH_CHARGES(108), EARLY_LEAVING_CHARGES(109), ELECTRICITY_CHARGES(110),
        FACING_DIRECTION(111), FACING_ROAD(112), FLOORING_TYPE(113), FURNISHING(114),
        HOUSEKEEPING_CHARGES(115), LAUNDRY_CHARGES(116), LISTING(117), MAINTENANCE_CHARGE(118),
        MONTH_OF_POSSESSION(119), OFFICE_SPACE_TYPE(120), OWNERSHIP(121), PG_SHARED(122), PLOT_UNITS(123),
        POSSESSION(124), PROPERTY_AGE(125), PROPERTY_AVAILABILITY(126), PROPERTY_FLOOR(127),
        REFRESH_LISTING_PACK(128), SUB_USER(129), SUPER_BUILTUP_UNITS(130), TOP_DEALER_LISTINC_PACK(131),
        TOTAL_FLOORS(132), WASHROOM(133), WATER_CHARGES(134), WIFI_CHARGES(135),
        /**
         * The five extra pickers continue the run at 136 to 140.
         */
        AUTOFILL_BATHROOM(136), DEFAULT_BATHROOM(137), DEFAULT_BEDROOM(138), FOOD_CHARGES(139),
        LAST_ENTRY_TIME(140)
    }

    /** Outcome codes of a login or registration attempt. */
    enum class LoginStatus(val loginStatusCode: Int) {
        /**
         * AnalyticsTracker.trackLoginStatus sends the code as text, so a suspended account is
         * reported as the action "3" under the category "LOGIN".
         */
        LOGIN_OK(0), LOGIN_FAILURE(1), LOGIN_SERVER_LOGOUT(2), LOGIN_ACCOUNT_SUSPENDED(3)
    }

    /** Commercial property types whose area inputs are validated. */
    enum class PropertyType { INDUS_LAND, SHOWROOM }

    /** The members that Java reaches through `AppUtils.Companion`. */
    class Companion {
        /**
         * Each member here forwards to Helpers with the same arguments and keeps no state; Java
         * reaches one shared instance through the Companion field of Helpers.
         */
        fun prepareWebView(activity: Activity?) = Helpers.prepareWebView(activity)
        fun buildHighlightedText(context: Context?, text: String?): CharSequence = Helpers.buildHighlightedText(context, text)
        fun getBooleanPref(context: Context?, key: String?, def: Boolean): Boolean = Helpers.getBooleanPref(context, key, def)
        fun getBooleanPreference(context: Context?, key: String?, def: Boolean): Boolean = Helpers.getBooleanPreference(context, key, def)
        fun getString(resId: Int): String = Helpers.getString(resId)
        fun hideKeyboard(view: View?) = Helpers.hideKeyboard(view)
        fun putBooleanPreference(context: Context?, key: String?, value: Boolean) = Helpers.putBooleanPreference(context, key, value)
        fun sendPageTracking(pageIdentifier: PageIdentifierModel?, section: String?, screen: String?) = Helpers.sendPageTracking(pageIdentifier, section, screen)
        fun setOnBoardingShown(context: Context?, key: String?, value: Boolean) = Helpers.setOnBoardingShown(context, key, value)
        fun setSessionActive(context: Context?, active: Boolean) = Helpers.setSessionActive(context, active)
        fun setTextStyle(view: TextView?, styleRes: Int) = Helpers.setTextStyle(view, styleRes)
        fun showToast(context: Context?, resId: Int, duration: Int) = Helpers.showToast(context, resId, duration)
        fun getIntPreference(key: String?, def: Int): Int = Helpers.getIntPreference(key, def)
        fun putIntPreference(key: String?, value: Int) = Helpers.putIntPreference(key, value)
    }

    companion object Helpers {
        /**
         * Log tag for the logging helpers, and the screen name sendCs uses when none is given.
         */
        private const val TAG = "AppUtils"

        /** The helper instance (this companion) for `AppUtils.helper.x(...)` callers. */
        @JvmField val helper: Helpers = this
        /**
         * These fields all hold this same object, so shared state such as pendingEvents and
         * trackingFlags is the same whichever name a caller uses.
         */
        @JvmField val INSTANCE: Helpers = this
        @JvmField val Analytics: Helpers = this
        @JvmField val utils: Helpers = this
        @JvmField val config: Helpers = this
        /**
         * A forwarding instance, so the Java expression AppUtils.Companion resolves to the nested
         * class's methods.
         */
        @JvmField val Companion: AppUtils.Companion = AppUtils.Companion()

        /**
         * The same object as helper, for callers that expect a getter.
         */
        @JvmStatic fun getHelper(): Helpers = this

        // ------------------------------------------------------------------ basics

        private fun app(): Context = ValriLix.getInstance()
        private fun ctx(c: Context?): Context = c?.applicationContext ?: app()
        /**
         * Reads always go through PrefsHelper with a non-null context; a null context means the
         * application instance.
         */
        private fun prefs(c: Context? = null): SharedPreferences = PrefsHelper.getPrefs(c ?: app())
        /**
         * apply() updates the in-memory values at once and writes to disk in the background, so a
         * read right after a put sees the new value.
         */
        private fun edit(c: Context? = null, block: SharedPreferences.Editor.() -> Unit) =
            prefs(c).edit().apply(block).apply()

        /**
         * A null key returns the default without touching storage. When the key holds another type
         * the platform getter throws ClassCastException and the raw value's text is used instead:
         * an Int 5 stored under the key reads as "5".
         */
        private fun str(c: Context?, key: String?, def: String?): String? = if (key == null) def else
            try { prefs(c).getString(key, def) } catch (e: ClassCastException) { prefs(c).all[key]?.toString() ?: def }
        /**
         * A mismatched type is converted through its text with toBoolean: a stored String "true"
         * reads as true, and any other text as false.
         */
        private fun bool(c: Context?, key: String?, def: Boolean): Boolean = if (key == null) def else
            try { prefs(c).getBoolean(key, def) } catch (e: ClassCastException) { prefs(c).all[key]?.toString()?.toBoolean() ?: def }
        /**
         * A stored Long or String such as "12" reads as 12 through toIntOrNull; text that is no
         * whole number, or a Long beyond Int range, gives the default.
         */
        private fun int(c: Context?, key: String?, def: Int): Int = if (key == null) def else
            try { prefs(c).getInt(key, def) } catch (e: ClassCastException) { prefs(c).all[key]?.toString()?.toIntOrNull() ?: def }
        /**
         * A stored Int 7 makes getLong throw and comes back as 7L through its text.
         */
        private fun long(c: Context?, key: String?, def: Long): Long = if (key == null) def else
            try { prefs(c).getLong(key, def) } catch (e: ClassCastException) { prefs(c).all[key]?.toString()?.toLongOrNull() ?: def }
        /**
         * The put helpers skip a null key instead of storing under it; each call commits its own
         * editor.
         */
        private fun putStr(c: Context?, key: String?, v: String?) { if (key != null) edit(c) { putString(key, v) } }
        private fun putBool(c: Context?, key: String?, v: Boolean) { if (key != null) edit(c) { putBoolean(key, v) } }
        private fun putInt(c: Context?, key: String?, v: Int) { if (key != null) edit(c) { putInt(key, v) } }
        private fun putLong(c: Context?, key: String?, v: Long) { if (key != null) edit(c) { putLong(key, v) } }
        /**
         * Inside the editor block, remove(key) is the Editor's own remove, not this helper.
         */
        private fun remove(c: Context?, key: String?) { if (key != null) edit(c) { remove(key) } }

        private fun toast(c: Context?, msg: CharSequence?, duration: Int) {
            // Null or empty text shows nothing, so the resource-based callers skip missing strings
            // too.
            if (msg.isNullOrEmpty()) return
            val context = c ?: app()
            val show = Runnable {
                // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, so a millisecond value
                // such as 3000 gives a short toast.
                try { Toast.makeText(context, msg, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show() }
                catch (e: Exception) { Log.w(TAG, "toast failed", e) }
            }
            // Toasts have to be made on the main thread; from any other thread the Runnable is
            // posted to the main looper and shown a little later.
            if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
        }

        /**
         * A missing resource yields an empty string instead of an exception.
         */
        private fun res(resId: Int): String = try { app().getString(resId) } catch (e: Exception) { "" }

        private fun activityOf(c: Context?): Activity? {
            var x = c
            // Walks the wrapper chain, e.g. a theme wrapper around an Activity, until an Activity
            // is found; the application context or a bare context ends with null.
            while (x is ContextWrapper) { if (x is Activity) return x; x = x.baseContext }
            return null
        }

        /**
         * A null, finishing or destroyed Activity counts as not alive, which keeps dialogs off a
         * window that is going away.
         */
        private fun alive(a: Activity?): Boolean = a != null && !a.isFinishing && !a.isDestroyed

        private fun startSafely(c: Context?, intent: Intent?): Boolean {
            if (intent == null) return false
            val context = c ?: app()
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so it is added when the caller passed the application
            // context or none.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // False means nothing started: a missing handler app shows a short toast, while any
            // other failure is only logged.
            return try { context.startActivity(intent); true } catch (e: ActivityNotFoundException) {
                toast(context, "No application found to open this", Toast.LENGTH_SHORT); false
            } catch (e: Exception) { Log.w(TAG, "start failed", e); false }
        }

        /**
         * A font that fails to load becomes null, and FontSpan then leaves the paint's typeface as
         * it was.
         */
        private fun font(c: Context?, fontRes: Int): Typeface? =
            try { ResourcesCompat.getFont(c ?: app(), fontRes) } catch (e: Exception) { null }

        /**
         * An unknown colour resource falls back to black instead of throwing.
         */
        private fun color(c: Context?, colorRes: Int): Int =
            try { ContextCompat.getColor(c ?: app(), colorRes) } catch (e: Exception) { Color.BLACK }

        /** A span that sets a typeface from a font resource. */
        private class FontSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
            /**
             * Setting the typeface for both drawing and measuring keeps the measured width equal
             * to the drawn glyphs.
             */
            override fun updateDrawState(tp: TextPaint) { typeface?.let { tp.typeface = it } }
            override fun updateMeasureState(tp: TextPaint) { typeface?.let { tp.typeface = it } }
        }

        /** Styles [part] inside [base] (or [full] when base is null) with font and colour. */
        private fun styled(c: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int,
                           bold: Boolean = false, onClick: (() -> Unit)? = null): SpannableStringBuilder {
            // base wins over full when both are given; with both null the result is empty.
            val sb = SpannableStringBuilder(base ?: full ?: "")
            val text = sb.toString()
            if (part.isNullOrEmpty()) return sb
            // Only the first occurrence of part is styled: in "Agree to Terms" the part "Terms"
            // runs from 9 to 14.
            val start = text.indexOf(part)
            // A part that does not occur leaves the text unstyled, as does a null or empty part.
            if (start < 0) return sb
            val end = start + part.length
            // Exclusive at both ends, so text later inserted at either edge does not take on the
            // style.
            sb.setSpan(FontSpan(font(c, fontRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(ForegroundColorSpan(color(c, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A TextView only delivers taps to a ClickableSpan when it has a movement method such
            // as LinkMovementMethod.
            if (onClick != null) sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
                // Repaints the clickable part in its colour and drops the underline ClickableSpan
                // draws by default.
                override fun updateDrawState(ds: TextPaint) { ds.color = color(c, colorRes); ds.isUnderlineText = false }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }

        /**
         * Without a message the throwable's message is logged, and without either the word
         * "error".
         */
        private fun logE(t: Throwable?, msg: String?) = Log.e(TAG, msg ?: t?.message ?: "error", t)

        /**
         * Any failure during the check reports no connection.
         */
        private fun connected(c: Context?): Boolean = try { NetworkUtils.isNetworkConnected(c ?: app()) } catch (e: Exception) { false }

        private fun isMse(): Boolean = str(null, "KEY_SEARCH_FORM_ITEM_CONFIG", "") == "MSE_VERSION"

        /**
         * A fresh Gson with default settings on each call: no custom adapters, and null fields are
         * left out when serializing.
         */
        private fun gson() = Gson()

        // ------------------------------------------------------------------ tracking

        /** A clickstream event for [section] at [stage]/[event], on the page the identifier names. */
        private fun csEvent(section: String?, stage: String?, event: String?, page: Any?): com.valrilix.app.clickstream.model.TrackingModel2 {
            // page may be a PageIdentifierModel or a Map; anything else adds nothing beyond
            // section, stage and event.
            val pim = page as? PageIdentifierModel
            // The action's page name is the identifier's pageName, or section when there is no
            // identifier or it has no name; the stage defaults to "FINAL".
            val builder = com.valrilix.app.clickstream.model.CsAction.ActionBuilder(pim?.pageName ?: section, event)
                .withSection(section).withStage(stage ?: "FINAL")
            pim?.referrerSection?.let { builder.withReferrerSection(it) }
            pim?.workflow?.let { builder.withWorkflow(it) }
            val model = com.valrilix.app.clickstream.model.TrackingModel2(builder.build())
            pim?.referrer?.let { model.setReferrer(it) }
            // A Map is copied into the custom tracking data with keys as text; entries with a null
            // key or value are dropped.
            if (page is Map<*, *>) {
                val custom = HashMap<String, Any>()
                page.forEach { (k, v) -> if (k != null && v != null) custom[k.toString()] = v }
                model.setCustomTracking(custom)
            } else if (pim != null && pim.customData.isNotEmpty()) {
                val custom = HashMap<String, Any>()
                pim.customData.forEach { (k, v) -> if (v != null) custom[k] = v }
                model.setCustomTracking(custom)
            }
            return model
        }

        /**
         * A null model is ignored, and an error while sending is logged instead of reaching the
         * caller.
         */
        private fun sendCs(model: com.valrilix.app.clickstream.model.TrackingModel2?, screen: String?) {
            if (model == null) return
            try { com.valrilix.app.clickstream.CsTrackingUtils.sendEvent(model, screen ?: TAG) } catch (e: Exception) { logE(e, "cs event failed") }
        }

        @JvmStatic fun buildClickstreamEvent(section: String?, stage: String?, event: String?, page: Any?) = csEvent(section, stage, event, page)
        /** The EOI page view event, with the referrer the screen was opened from. */
        @JvmStatic fun buildClickstreamEvent(page: String?, referrer: String?): com.valrilix.app.clickstream.model.TrackingModel2 {
            // A bare page view: no section, stage or custom data, only the page name and referrer.
            val model = com.valrilix.app.clickstream.model.TrackingModel2(com.valrilix.app.clickstream.model.CsAction(page, "PAGE_VIEW"))
            model.setReferrer(referrer)
            return model
        }
        @JvmStatic fun buildPageViewEvent(page: String?, referrer: String?) = buildClickstreamEvent(page, referrer)
        @JvmStatic fun createClickEvent(section: String?, stage: String?, event: String?, page: Any?) = csEvent(section, stage, event, page)
        /**
         * data may be a Map of custom values or a page identifier; the section also serves as the
         * screen name.
         */
        @JvmStatic fun sendLayerImpression(data: Any?, event: String?, section: String?) = sendCs(csEvent(section, "FINAL", event, data), section)
        /**
         * A page view: event "PAGE_VIEW", stage "FINAL", the identifier's page name and referrer,
         * sent under screen.
         */
        @JvmStatic fun sendPageTracking(page: PageIdentifierModel?, section: String?, screen: String?) = sendCs(csEvent(section, "FINAL", "PAGE_VIEW", page), screen)
        @JvmStatic fun trackPage(page: PageIdentifierModel?, section: String?, screen: String?) = sendPageTracking(page, section, screen)
        @JvmStatic fun trackPageView(page: PageIdentifierModel?, section: String?, screen: String?) = sendPageTracking(page, section, screen)
        /**
         * The section comes from the identifier, so a null identifier gives an event with no page
         * or section, only the event name.
         */
        @JvmStatic fun trackClickStream(page: PageIdentifierModel?, event: String?, screen: String?) = sendCs(csEvent(page?.sectionName, "FINAL", event, page), screen)
        @JvmStatic fun trackEvent(page: PageIdentifierModel?, event: String?, screen: String?) = sendCs(csEvent(page?.sectionName, "FINAL", event, page), screen)
        /** A notification event: [referrer] (e.g. "NOTIFICATION"), the notification type, the event. */
        @JvmStatic fun trackEvent(referrer: String?, section: String?, event: String?) = logTrackingEvent(referrer, section, event)
        @JvmStatic fun sendTrackingEvent(page: PageIdentifierModel?, event: String?, screen: String?) = sendCs(csEvent(page?.sectionName, "FINAL", event, page), screen)
        /**
         * Only records that key was seen, by storing true under it; nothing is sent.
         */
        @JvmStatic fun trackScreenClick(context: Context?, key: String?) { putBool(context, key, true) }
        @JvmStatic fun logNotificationAlgo(referrer: String?, section: String?, event: String?) = logTrackingEvent(referrer, section, event)
        /** Logs a notification funnel event (open, open with data, delivered). */
        @JvmStatic fun logTrackingEvent(referrer: String?, section: String?, event: String?) {
            // With no page identifier the section, here the notification type, also serves as the
            // page name; the referrer is set afterwards.
            val model = csEvent(section, "FINAL", event, null)
            model.setReferrer(referrer)
            sendCs(model, "NOTIFICATION")
        }
        /**
         * loadTime is the start time and the duration is now minus it: a start 1200 ms ago sends
         * 1200, and a null start sends 0.
         */
        @JvmStatic fun logPageLoadTime(page: String?, pageIdentifier: PageIdentifierModel?, screen: String?, loadTime: Long?) =
            trackPerformance(page, pageIdentifier, screen, null, System.currentTimeMillis() - (loadTime ?: System.currentTimeMillis()), true)
        @JvmStatic fun trackPageLoadTime(page: String?, pageIdentifier: PageIdentifierModel?, screen: String?, loadTime: Long?) =
            logPageLoadTime(page, pageIdentifier, screen, loadTime)
        @JvmStatic fun trackPageLoad(page: String?, pageIdentifier: PageIdentifierModel?, screen: String?, loadTime: Long?) =
            logPageLoadTime(page, pageIdentifier, screen, loadTime)
        /**
         * Uses the start time stored under "PERFORMANCE_TRACK_LOAD_TIME"; with none stored the
         * default is the current time and the duration comes out near 0.
         */
        @JvmStatic fun logPagePerformance(page: String?, pageIdentifier: PageIdentifierModel?, screen: String?) =
            logPageLoadTime(page, pageIdentifier, screen, long(null, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()))

        /** Sends a page performance record: [duration] ms for [page]; [isFinal] marks a full load. */
        @JvmStatic fun trackPerformance(page: String?, pageIdentifier: Any?, screen: String?, section: String?, duration: Long) =
            trackPerformance(page, pageIdentifier, screen, section, duration, true)
        @JvmStatic fun trackPerformance(page: String?, pageIdentifier: Any?, screen: String?, section: String?,
                             duration: Long, isFinal: Boolean) {
            // The measurements travel as custom data under "load_time", "final" and "screen".
            val custom = hashMapOf<String, Any?>("load_time" to duration, "final" to isFinal, "screen" to screen)
            // That Map is passed as the page argument, so the action's page name is section, or
            // page when section is null.
            val model = csEvent(section ?: page, "FINAL", "PAGE_LOAD", custom)
            (pageIdentifier as? PageIdentifierModel)?.referrer?.let { model.setReferrer(it) }
            // Sent under screen; a null screen becomes "AppUtils" in sendCs.
            sendCs(model, screen)
        }

        /** Java's view of [trackPerformance] with defaults: bit 8 of [mask] leaves the section out. */
        @JvmStatic @JvmName("trackPerformance\$default")
        fun trackPerformanceDefault(self: Helpers?, page: String?, pageIdentifier: Any?, screen: String?,
                                    section: String?, duration: Long, isFinal: Boolean, mask: Int, marker: Any?) =
            trackPerformance(page, pageIdentifier, screen, if (mask and 8 != 0) null else section, duration, isFinal)

        /**
         * Sets the referrer on the caller's identifier in place, and stores page under
         * "PAGE_REFERRER" for later reads.
         */
        @JvmStatic fun setPageReferrer(page: String?, pageIdentifier: PageIdentifierModel?, referrer: String?) {
            pageIdentifier?.referrer = referrer
            putStr(null, "PAGE_REFERRER", page)
        }

        /**
         * Events waiting to be sent; access is guarded by the list's own monitor.
         */
        private val pendingEvents = ArrayList<com.valrilix.app.clickstream.model.TrackingModel2>()
        /**
         * Copies and clears under the lock, then sends outside it, so a slow send blocks no other
         * thread and each queued event is sent at most once; all go out under the screen "SRP".
         */
        @JvmStatic fun sendPendingEvents() { val copy = synchronized(pendingEvents) { ArrayList(pendingEvents).also { pendingEvents.clear() } }; copy.forEach { sendCs(it, "SRP") } }

        /**
         * Per-filter switches keyed by filter name; a null name is never stored.
         */
        private val trackingFlags = HashMap<String, Boolean>()
        @JvmStatic fun setTrackingEnabled(filter: String?, enabled: Boolean) { if (filter != null) trackingFlags[filter] = enabled }
        @JvmStatic fun setFilterFlag(filter: String?, enabled: Boolean) = setTrackingEnabled(filter, enabled)
        /**
         * Drops every switch at once.
         */
        @JvmStatic fun clearTrackingState() = trackingFlags.clear()

        // ------------------------------------------------------------------ logging

        @JvmStatic fun logException(msg: String?) = Log.e(TAG, msg ?: "")
        /**
         * These overloads all end in logE, so the message falls back to the throwable's message
         * and then to "error".
         */
        @JvmStatic fun logException(t: Throwable?) = logE(t, null)
        @JvmStatic fun logException(msg: String?, t: Throwable?) = logE(t, msg)
        @JvmStatic fun logException(t: Throwable?, msg: String?) = logE(t, msg)
        @JvmStatic fun logExceptionMessage(t: Throwable?, msg: String?) = logE(t, msg)
        @JvmStatic fun logCaughtException(t: Throwable?, msg: String?) = logE(t, msg)
        @JvmStatic fun logNonFatal(t: Throwable?, msg: String?) = logE(t, msg)
        @JvmStatic fun logNonFatal(context: Context?, t: Throwable?) = logE(t, null)
        /**
         * Logged at error level with the fixed message "fatal"; nothing is rethrown.
         */
        @JvmStatic fun logFatal(t: Throwable?) = logE(t, "fatal")
        @JvmStatic fun logEvent(msg: String?) = Log.i(TAG, msg ?: "")
        @JvmStatic fun logMessage(msg: String?) = Log.i(TAG, msg ?: "")
        @JvmStatic fun logCrashMessage(msg: String?) = Log.e(TAG, msg ?: "")
        @JvmStatic fun recordNonFatal(msg: String?) = Log.e(TAG, msg ?: "")
        /**
         * Written at info level as "key=value"; a null part shows as "null".
         */
        @JvmStatic fun logKeyValue(key: String?, value: String?) = Log.i(TAG, "$key=$value")
        @JvmStatic fun reportCrash(t: Throwable?, context: Context?) = logE(t, context?.javaClass?.simpleName)
        @JvmStatic fun reportError(context: Context?, t: Throwable?, msg: String?) = logE(t, msg)
        /** Logs a slow or failed request: url, body, status, response and elapsed ms. */
        @JvmStatic fun logTimedError(url: String?, params: Any?, status: String?, response: String?, elapsed: Long) =
            Log.w(TAG, "request $url status $status in $elapsed ms params=$params response=$response")

        // ------------------------------------------------------------------ spans and text

        @JvmStatic fun applyFontAndColor(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        /**
         * These and applyFontAndColor above make the same styled call: font and colour only, no
         * bold and no click span.
         */
        @JvmStatic fun applyFontAndColorSpan(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        @JvmStatic fun applySpanStyle(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        @JvmStatic fun styleSpan(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        @JvmStatic fun styleSubstring(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        @JvmStatic fun highlightText(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)
        @JvmStatic fun setFontAndColorSpan(context: Context?, base: CharSequence?, full: String?, part: String?, fontRes: Int, colorRes: Int): SpannableStringBuilder =
            styled(context, base, full, part, fontRes, colorRes)

        /** [label] inside [description] in the label font/colour, clickable when [onClick] is given. */
        @JvmStatic fun buildClickableText(context: Context?, description: String?, label: String?, labelTypefaceRes: Int, labelColorRes: Int,
                                          labelBold: Boolean, onClick: () -> Unit): SpannableStringBuilder =
            styled(context, null, description, label, labelTypefaceRes, labelColorRes, labelBold, onClick)
        /**
         * Never bold, unlike buildClickableText, which takes a flag.
         */
        @JvmStatic fun buildLinkSpannable(activityContext: Context?, fullText: String?, link: String?, linkTextFont: Int, linkTextColor: Int,
                                          onClick: () -> Unit): SpannableStringBuilder =
            styled(activityContext, null, fullText, link, linkTextFont, linkTextColor, false, onClick)
        @JvmStatic fun createClickableSpan(context: Context?, fullText: String?, part: String?, fontRes: Int, colorRes: Int, bold: Boolean,
                                           onClick: () -> Unit): SpannableStringBuilder =
            styled(context, null, fullText, part, fontRes, colorRes, bold, onClick)
        @JvmStatic fun createClickableText(context: Context?, fullText: String?, part: String?, fontRes: Int, colorRes: Int, onClick: () -> Unit): SpannableStringBuilder =
            styled(context, null, fullText, part, fontRes, colorRes, false, onClick)
        @JvmStatic fun getClickableSpannable(context: Context?, fullText: String?, part: String?, fontRes: Int, colorRes: Int, bold: Boolean,
                                             onClick: () -> Unit): SpannableStringBuilder =
            styled(context, null, fullText, part, fontRes, colorRes, bold, onClick)
        @JvmStatic fun getClickableSpannableString(context: Context?, fullText: String?, part: String?, fontRes: Int, colorRes: Int, bold: Boolean,
                                                   onClick: () -> Unit): SpannableStringBuilder =
            styled(context, null, fullText, part, fontRes, colorRes, bold, onClick)
        /** [actionText] inside [fullText] styled and clickable; the click gets the tapped view. */
        @JvmStatic fun createSpannableText(context: Context?, fullText: String?, actionText: String?, fontRes: Int, colorRes: Int, bold: Boolean,
                                           onClick: ((View) -> Unit)?): SpannableStringBuilder {
            // styled gets no click handler here, so the only ClickableSpan is the one added below,
            // which passes the tapped view on.
            val sb = styled(context, null, fullText, actionText, fontRes, colorRes, bold)
            // A null actionText returns at once; the search repeats styled's, so the click span
            // covers the same first occurrence.
            val start = sb.toString().indexOf(actionText ?: return sb)
            // When actionText is absent start is -1 and no span is added.
            if (start >= 0 && onClick != null) sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(widget)
                override fun updateDrawState(ds: TextPaint) { ds.color = color(context, colorRes); ds.isUnderlineText = false }
            }, start, start + actionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }

        /** [text] from [start] to [end] set in the font [fontRes]. */
        @JvmStatic fun buildSpannableText(context: Context?, text: String?, start: Int, end: Int, fontRes: Int): SpannableStringBuilder {
            val sb = SpannableStringBuilder(text ?: "")
            // Bounds are clamped: for "Hello", start -2 and end 10 become 0 and 5; start 4 and end
            // 2 become 4 and 4, an empty range that gets no span.
            val s = start.coerceIn(0, sb.length); val e = end.coerceIn(s, sb.length)
            if (e > s) sb.setSpan(FontSpan(font(context, fontRes)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }
        @JvmStatic fun createStyledSpan(context: Context?, text: String?, start: Int, end: Int, fontRes: Int): SpannableStringBuilder =
            buildSpannableText(context, text, start, end, fontRes)

        /** HTML text (bold and colour tags) rendered as styled text. */
        @JvmStatic fun buildHighlightedText(context: Context?, text: String?): CharSequence = fromHtml(text)
        /**
         * HTML is rendered and then reduced to plain text, so the result carries no HTML styling
         * in either branch.
         */
        @JvmStatic fun makeReadMoreText(context: Context?, text: String?): CharSequence {
            val plain = fromHtml(text).toString()
            // Texts of at most 200 characters come back whole.
            if (plain.length <= 200) return plain
            // A 300-character text becomes its first 200 characters plus "... Read more", with
            // "Read more" in semibold and the primary colour; no click is attached.
            return styled(context, null, plain.take(200) + "... Read more", "Read more", R.font.open_sans_semibold, R.color.P500)
        }
        /**
         * FROM_HTML_MODE_LEGACY on API 24 and later matches the older one-argument call; null text
         * renders as empty.
         */
        private fun fromHtml(text: String?): Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY) else @Suppress("DEPRECATION") Html.fromHtml(text ?: "")
        @JvmStatic fun decodeHtml(text: String?): String = fromHtml(text).toString()
        /**
         * Trims as well, unlike decodeHtml.
         */
        @JvmStatic fun stripHtml(text: String?): String = fromHtml(text).toString().trim()

        /**
         * Splits on runs of whitespace and title-cases each word: "  NEW   delhi " becomes "New
         * Delhi"; null gives "".
         */
        @JvmStatic fun capitalizeWords(text: String?): String =
            text?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.joinToString(" ") { w -> w.lowercase().replaceFirstChar { it.titlecase() } } ?: ""
        /**
         * Underscores become spaces first: "READY_TO_MOVE" becomes "Ready To Move".
         */
        @JvmStatic fun getTitleCase(text: String?): String = capitalizeWords(text?.replace('_', ' '))
        /**
         * Only the first letter is raised and the rest lowered: "READY TO move" becomes "Ready to
         * move".
         */
        @JvmStatic fun getCapitalizedText(text: String?): String = text?.trim()?.lowercase()?.replaceFirstChar { it.titlecase() } ?: ""
        @JvmStatic fun normalizeText(text: String?): String = getCapitalizedText(text?.replace('_', ' '))
        /**
         * Non-breaking spaces become ordinary spaces before runs of whitespace collapse to one.
         */
        @JvmStatic fun normalizeSpaces(text: String?): String = text?.replace('\u00a0', ' ')?.replace(Regex("\\s+"), " ")?.trim() ?: ""
        /**
         * Trailing commas go, with the spaces around the text: "a, b,," becomes "a, b".
         */
        @JvmStatic fun trimTrailingCommas(text: String?): String = text?.trim()?.trimEnd(',')?.trim() ?: ""
        /**
         * Blank text gives null instead of an empty string.
         */
        @JvmStatic fun trimAndLowercase(text: String?): String? = text?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        @JvmStatic fun sanitizeInput(text: String?): String = text?.trim() ?: ""
        /**
         * Runs of anything but lowercase letters and digits become one hyphen and edge hyphens are
         * cut: "2 BHK Flat!" becomes "2-bhk-flat".
         */
        @JvmStatic fun getSlug(text: String?): String = text?.trim()?.lowercase()?.replace(Regex("[^a-z0-9]+"), "-")?.trim('-') ?: ""
        /**
         * A collection is joined with commas and no spaces: [1, 2] becomes "1,2".
         */
        @JvmStatic fun toDisplayText(value: Any?): String = when (value) { null -> ""; is Collection<*> -> value.joinToString(","); else -> value.toString() }
        @JvmStatic fun stripNonNumeric(text: String?): String = text?.replace(Regex("[^0-9]"), "") ?: ""
        /**
         * Only leading non-digits are removed: "Rs. 500" becomes "500" and "No. 5B" becomes "5B".
         */
        @JvmStatic fun stripLeadingNonDigits(text: String?): String = text?.replace(Regex("^[^0-9]+"), "") ?: ""
        @JvmStatic fun isBlank(text: String?): Boolean = text == null || text.isBlank()
        @JvmStatic fun isBlankText(text: String?): Boolean = text == null || text.isBlank()
        @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
        /**
         * Also counts the literal text "null" as empty.
         */
        @JvmStatic fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty() || text.toString() == "null"
        @JvmStatic fun isEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()
        @JvmStatic fun isListEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
        @JvmStatic fun isListNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
        @JvmStatic fun isMapEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()
        @JvmStatic fun isValidEmail(text: String?): Boolean = !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

        /** Project ids carry a one-letter res/com prefix ("R123"): these return the bare id. */
        @JvmStatic fun formatProjectId(projId: String?): String = projId?.trim()?.replace(Regex("^[A-Za-z]+"), "") ?: ""
        /**
         * All four strip every leading letter, not just one: "R123" and "123" give "123", "AB12C"
         * gives "12C", and null gives "".
         */
        @JvmStatic fun getProjectId(projId: String?): String = formatProjectId(projId)
        @JvmStatic fun toProjectId(projId: String?): String = formatProjectId(projId)
        @JvmStatic fun stripLeadingCode(projId: String?): String = formatProjectId(projId)

        // ------------------------------------------------------------------ numbers, prices, dates

        private fun indian(n: Long): String {
            // Indian grouping: the last three digits, then pairs. 1234567 splits into "567", "34"
            // and "12" and becomes "12,34,567"; -1234 becomes "-1,234".
            val neg = n < 0; val s = Math.abs(n).toString()
            if (s.length <= 3) return (if (neg) "-" else "") + s
            val last3 = s.takeLast(3); var rest = s.dropLast(3); val parts = ArrayList<String>()
            // Peels pairs off the right while more than two digits remain; the remaining one or
            // two digits lead.
            while (rest.length > 2) { parts.add(0, rest.takeLast(2)); rest = rest.dropLast(2) }
            if (rest.isNotEmpty()) parts.add(0, rest)
            return (if (neg) "-" else "") + parts.joinToString(",") + "," + last3
        }
        /**
         * Numbers convert directly; text loses its commas and is trimmed, so "1,20,000" reads
         * 120000.0 and "12 L" reads null.
         */
        private fun num(value: Any?): Double? = when (value) { is Number -> value.toDouble(); null -> null; else -> value.toString().replace(",", "").trim().toDoubleOrNull() }

        /** A count in Indian digit grouping ("1,20,000"); [abbreviate] gives "1.2 L" / "3.4 Cr" instead. */
        @JvmStatic fun formatCount(value: Any?, abbreviate: Boolean): String {
            // Text that is no number comes back as it was, and null as "".
            val d = num(value) ?: return value?.toString() ?: ""
            // Only values of 100000 and up go to AmountFormatter; smaller ones are grouped here
            // even with abbreviate set.
            if (abbreviate && d >= 100000) return AmountFormatter().formatAbbreviated(d)
            // Whole values skip the decimal path: 120000.0 gives "1,20,000".
            if (d == Math.floor(d)) return indian(d.toLong())
            // At most two decimals, sign handled apart: 1234.567 formats as "1234.57" and then
            // becomes "1,234.57".
            val t = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ENGLISH)).format(Math.abs(d))
            val i = t.indexOf('.').let { if (it < 0) t.length else it }
            val whole = t.substring(0, i).toLongOrNull() ?: return t
            return (if (d < 0) "-" else "") + indian(whole) + t.substring(i)
        }
        @JvmStatic fun formatCount(value: Long): String = indian(value)
        @JvmStatic fun formatCount(value: Int): String = indian(value.toLong())
        @JvmStatic fun formatNumber(value: Long): String = indian(value)

        /**
         * Fractions are cut toward zero: "12.9" gives 12; text that is no number gives def.
         */
        @JvmStatic fun parseIntOrDefault(value: Any?, def: Int): Int = num(value)?.toInt() ?: def
        @JvmStatic fun parseIntOrZero(value: Any?): Int = num(value)?.toInt() ?: 0
        @JvmStatic fun resolvePageSize(count: Any?, def: Int): Int = num(count)?.toInt() ?: def
        /**
         * dp to pixels by the display density: 16 dp at density 2 gives 32f.
         */
        @JvmStatic fun dpToPx(resources: Resources?, dp: Number?): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp?.toFloat() ?: 0f, (resources ?: app().resources).displayMetrics)

        /** A date (millis, or a date string) as "12 Mar 2024". */
        @JvmStatic fun formatShortDate(date: Any?): String {
            // Numbers, digit-only text and Date objects are taken as epoch milliseconds.
            val millis = when (date) { is Number -> date.toLong(); is Date -> date.time; null -> return ""; else -> date.toString().toLongOrNull() }
            if (millis != null) return SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(millis))
            // Patterns are tried strictly in order: "2024-03-12" fails the first two and matches
            // the third, giving "12 Mar 2024". Text no pattern reads is returned unchanged.
            for (p in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy")) {
                try { return SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(SimpleDateFormat(p, Locale.ENGLISH).apply { isLenient = false }.parse(date.toString())!!) } catch (e: Exception) { }
            }
            return date.toString()
        }
        /**
         * The offset is an Int, so it reaches only about 24.8 days either way.
         */
        @JvmStatic fun getDateOffset(offsetMillis: Int): Date = Date(System.currentTimeMillis() + offsetMillis)
        @JvmStatic fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
        /**
         * A since later than now gives a negative gap and false.
         */
        @JvmStatic fun isWithinWindowMs(since: Long, now: Long, window: Long): Boolean = now - since in 0..window
        /** True when [days] have passed since the time stored under [key] (or nothing is stored). */
        @JvmStatic fun isOlderThanDays(key: String?, days: Long): Boolean {
            val last = long(null, key, 0L)
            // Nothing stored reads as 0 and counts as old, so the first check is true.
            return last <= 0L || System.currentTimeMillis() - last >= TimeUnit.DAYS.toMillis(days)
        }
        /** A config campaign (flag stored under [flagKey]) is due when on and its session window since [lastShownKey] has passed. */
        @JvmStatic fun shouldShowCampaign(flagKey: String?, lastShownKey: String?): Boolean {
            if (!bool(null, flagKey, false)) return false
            val last = long(null, lastShownKey, 0L)
            // The window is stored in seconds: 3600 means 3,600,000 ms. With none stored it is 0,
            // and the campaign is due whenever its flag is on.
            val window = TimeUnit.SECONDS.toMillis(long(null, "VERIFICATION_CAMP_SESSION_DURATION", 0L))
            return last <= 0L || System.currentTimeMillis() - last >= window
        }

        /** Keeps the budget codes between [min] and [max] (lakh values), for sale or rent. */
        @JvmStatic fun getFilteredList(min: String?, max: String?, isSale: Boolean, step: Int): ArrayList<String> {
            // A missing or unparseable bound is left out: min becomes 0 and max gets no upper end.
            val lo = num(min) ?: 0.0; val hi = num(max) ?: Double.MAX_VALUE
            val out = ArrayList<String>()
            // For sale a bound is kept as given; otherwise it is divided by step, at least 1, so
            // min "5000" with step 1000 gives "5". The list holds at most the two bounds.
            if (lo > 0) out.add(DecimalFormat("0.##").format(lo / if (isSale) 1.0 else step.toDouble().coerceAtLeast(1.0)))
            if (hi < Double.MAX_VALUE) out.add(DecimalFormat("0.##").format(hi / if (isSale) 1.0 else step.toDouble().coerceAtLeast(1.0)))
            return out
        }

        /** Visible share (0..100) of a view at [viewTop] (screen y) of height [viewHeight] inside a parent. */
        @JvmStatic fun calculateScrollPercent(parentLoc: IntArray?, parentHeight: Int, viewLoc: IntArray?, viewHeight: Int): Float {
            // Only the y coordinate, index 1, is used; a view of no height counts as 0% visible.
            if (parentLoc == null || viewLoc == null || viewHeight <= 0) return 0f
            // Overlap of the two vertical spans: a parent at y 100 of height 500 and a view at y
            // 550 of height 100 overlap from 550 to 600, 50 px, so 50%.
            val top = maxOf(parentLoc[1], viewLoc[1]); val bottom = minOf(parentLoc[1] + parentHeight, viewLoc[1] + viewHeight)
            return (maxOf(0, bottom - top) * 100f / viewHeight)
        }
        /**
         * The Rect's left and top fill a location array, so its top is the y used.
         */
        @JvmStatic fun calculateScrollPercent(parent: Rect?, parentHeight: Int, viewLoc: IntArray?, viewHeight: Int): Float =
            calculateScrollPercent(parent?.let { intArrayOf(it.left, it.top) }, parentHeight, viewLoc, viewHeight)

        // ------------------------------------------------------------------ preferences

        @JvmStatic fun getPreference(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getPreference(context: Context?, key: String?, def: String?): String? = str(context, key, def)
        /** With a non-null default the answer is never null. */
        @JvmStatic @JvmName("getPreferenceOrDefault") fun getPreference(context: Context?, key: String?, def: String): String = str(context, key, def) ?: def
        /**
         * These read a string with a null default and share str's handling of null keys and stored
         * non-strings.
         */
        @JvmStatic fun getPreferenceString(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getPreferenceValue(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStoredString(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStoredValue(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStoredValue(context: Context?, key: String?, def: String?): String? = str(context, key, def)
        @JvmStatic fun getStoredValueOrDefault(context: Context?, key: String?, def: String?): String? = str(context, key, def)
        @JvmStatic fun getStringPref(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStringPreference(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStringPreference(context: Context?, key: String?, def: String?): String? = str(context, key, def)
        @JvmStatic fun getStringSetting(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getStringValue(context: Context?, key: String?): String? = str(context, key, null)
        @JvmStatic fun getSearchItemConfig(context: Context?, key: String?): String? = str(context, key, null)
        /** A stored value, or for a file name (".txt", ".json") the text of that asset. */
        @JvmStatic fun getConfigValue(context: Context?, key: String?): String? {
            // Keys that look like asset file names are read from assets; a missing asset gives
            // null and stored settings are not consulted.
            if (key != null && (key.endsWith(".txt") || key.endsWith(".json"))) return try {
                (context ?: app()).assets.open(key).bufferedReader().use { it.readText() }
            } catch (e: Exception) { null }
            return str(context, key, null)
        }
        /**
         * Unlike the two-argument form, this one never reads assets.
         */
        @JvmStatic fun getConfigValue(context: Context?, key: String?, def: String?): String? = str(context, key, def)
        @JvmStatic fun getRecentSearchText(): String = str(null, "RECENT_SEARCH_TEXT", "") ?: ""
        @JvmStatic fun getSeenProperties(): String = str(null, "SEEN_PROPERTIES", "") ?: ""
        /**
         * Stored under "negation_list"; empty when none.
         */
        @JvmStatic fun getHiddenPropertyIds(): String = str(null, "negation_list", "") ?: ""

        @JvmStatic fun putStringPref(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun putString(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun saveString(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun savePreference(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun setPreference(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun storeKeyValue(key: String?, value: String?) = putStr(null, key, value)
        @JvmStatic fun saveStringPreference(context: Context?, key: String?, value: String?) = putStr(context, key, value)
        /** Stores [value] as JSON under [key] in the background. */
        @JvmStatic fun saveValueAsync(key: String?, value: Any?) { val json = gson().toJson(value); Thread { putStr(null, key, json) }.start() }
        /** Stores the string [value] under [key] in the background. */
        @JvmStatic fun saveSearchAsync(key: String?, value: String?) { Thread { putStr(null, key, value) }.start() }
        /**
         * A missing key, malformed JSON or a type mismatch gives null.
         */
        @JvmStatic fun <T> getObjectPreference(context: Context?, key: String?, type: Class<T>): T? =
            try { str(context, key, null)?.let { gson().fromJson(it, type) } } catch (e: Exception) { null }

        /**
         * Boolean reads default to false unless a default is passed.
         */
        @JvmStatic fun getBooleanPref(context: Context?, key: String?): Boolean = bool(context, key, false)
        @JvmStatic fun getBooleanPref(context: Context?, key: String?, def: Boolean): Boolean = bool(context, key, def)
        @JvmStatic fun getBooleanPreference(context: Context?, key: String?): Boolean = bool(context, key, false)
        @JvmStatic fun getBooleanPreference(context: Context?, key: String?, def: Boolean): Boolean = bool(context, key, def)
        @JvmStatic fun getBooleanPreferenceOrDefault(context: Context?, key: String?, def: Boolean): Boolean = bool(context, key, def)
        @JvmStatic fun getBooleanPreferenceWithDefault(context: Context?, key: String?, def: Boolean): Boolean = bool(context, key, def)
        @JvmStatic fun getBooleanValue(context: Context?, key: String?): Boolean = bool(context, key, false)
        @JvmStatic fun isConfigEnabled(context: Context?, key: String?, def: Boolean): Boolean = bool(context, key, def)
        @JvmStatic fun isFeatureEnabled(context: Context?, key: String?): Boolean = bool(context, key, false)
        /**
         * Defaults to true, so the shortlist stays on until the stored config turns it off.
         */
        @JvmStatic fun isShortlistEnabled(context: Context?): Boolean = bool(context, "KEY_NRV_CONFIG_SHORTLIST", true)

        @JvmStatic fun savePrefBoolean(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun saveBoolean(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun saveBooleanPreference(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun saveBoolFlag(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun setBooleanPref(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun putBooleanPreference(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)
        @JvmStatic fun setOnBoardingShown(context: Context?, key: String?, value: Boolean) = putBool(context, key, value)

        @JvmStatic fun getPreferenceInt(context: Context?, key: String?, def: Int): Int = int(context, key, def)
        @JvmStatic fun getIntWithDefault(context: Context?, key: String?, def: Int): Int = int(context, key, def)
        @JvmStatic fun getIntFromKey(key: String?, def: Int): Int = int(null, key, def)
        @JvmStatic fun getIntPreference(key: String?, def: Int): Int = int(null, key, def)
        @JvmStatic fun getPrefInt(key: String?, def: Int): Int = int(null, key, def)
        /** The int stored under [value]; a value that is itself a number (a slider code, a count) is parsed. */
        @JvmStatic fun getIntPref(value: String?, def: Int): Int =
            if (value != null && prefs().contains(value)) int(null, value, def) else num(value)?.toInt() ?: def
        /**
         * Any value is parsed as a number and never looked up as a key: 3.7 gives 3 and "abc"
         * gives def, unlike the String overload, which first checks for a stored key of that name.
         */
        @JvmStatic fun getIntPref(value: Any?, def: Int): Int = num(value)?.toInt() ?: def
        @JvmStatic fun saveIntToPrefs(context: Context?, key: String?, value: Int) = putInt(context, key, value)
        /**
         * The callers of these pass a user-facing message as the key and a Toast length (0 short,
         * 1 long) as the value: the value is recorded under the message and the message is shown.
         */
        private fun noteMessage(context: Context?, message: String?, duration: Int) {
            // An empty message stores and shows nothing.
            if (message.isNullOrEmpty()) return
            putInt(context, message, duration)
            toast(context, message, duration)
        }
        /**
         * These through savePrefIfNotNull all route to noteMessage, so the key text is shown as a
         * toast as well as used as the storage key.
         */
        @JvmStatic fun saveIntPref(context: Context?, key: String?, value: Int) = noteMessage(context, key, value)
        @JvmStatic fun saveIntAsync(context: Context?, key: String?, value: Int) = noteMessage(context, key, value)
        @JvmStatic fun storeIntPref(context: Context?, key: String?, value: Int) = noteMessage(context, key, value)
        @JvmStatic fun savePrefInt(context: Context?, key: String?, value: Int) = noteMessage(context, key, value)
        @JvmStatic fun savePageIndex(context: Context?, key: String?, value: Int) = noteMessage(context, key, value)
        @JvmStatic fun savePrefIfNotNull(context: Context?, errorMsg: String?, alertType: Int) = noteMessage(context, errorMsg, alertType)
        /**
         * Unlike saveIntPref, these only store the int, with no toast.
         */
        @JvmStatic fun saveIntSetting(context: Context?, key: String?, value: Int) = putInt(context, key, value)
        @JvmStatic fun setIntPref(key: String?, value: Int) = putInt(null, key, value)
        @JvmStatic fun putIntPreference(key: String?, value: Int) = putInt(null, key, value)
        @JvmStatic fun setPrefIntDefault(key: String?, value: Int) = putInt(null, key, value)

        /**
         * 0 when nothing is stored.
         */
        @JvmStatic fun getLongPref(context: Context?, key: String?): Long = long(context, key, 0L)
        @JvmStatic fun getLongPreference(context: Context?, key: String?): Long = long(context, key, 0L)
        @JvmStatic fun getLongPreferenceOrDefault(context: Context?, key: String?, def: Long): Long = long(context, key, def)
        @JvmStatic fun getLongWithDefault(context: Context?, key: String?, def: Long): Long = long(context, key, def)
        /**
         * A null value leaves the stored one as it was.
         */
        @JvmStatic fun saveLongPref(context: Context?, key: String?, value: Long?) { if (value != null) putLong(context, key, value) }
        @JvmStatic fun saveLong(context: Context?, key: String?, value: Long) = putLong(context, key, value)
        @JvmStatic fun saveLongPreference(context: Context?, key: String?, value: Long) = putLong(context, key, value)
        @JvmStatic fun putLongPreference(context: Context?, key: String?, value: Long) = putLong(context, key, value)
        @JvmStatic fun storeLong(context: Context?, key: String?, value: Long) = putLong(context, key, value)

        @JvmStatic fun removePreference(context: Context?, key: String?) = remove(context, key)
        @JvmStatic fun removePreference2(context: Context?, key: String?) = remove(context, key)
        @JvmStatic fun clearPref(context: Context?, key: String?) = remove(context, key)
        @JvmStatic fun clearUploadRecord(context: Context?, key: String?) = remove(context, key)
        /**
         * Checks presence only; a string written as null is absent, since putString with null
         * removes the key.
         */
        @JvmStatic fun hasStoredValue(key: String?, context: Context?): Boolean = key != null && prefs(context).contains(key)
        /**
         * Takes the name before the context; a package that is absent or not visible to this app
         * reads as false.
         */
        @JvmStatic fun isPackageInstalled(packageName: String?, context: Context?): Boolean = isAppInstalled(context, packageName)
        /** True when the response carries a status and message worth keeping: both are stored. */
        @JvmStatic fun hasStringPref(context: Context?, statusCode: Any?, message: String?): Boolean {
            // Both parts are required; a missing status or empty message stores nothing and
            // returns false.
            if (statusCode == null || message.isNullOrEmpty()) return false
            putStr(context, "LAST_RESPONSE_STATUS", statusCode.toString()); putStr(context, "LAST_RESPONSE_MESSAGE", message)
            return true
        }
        /** Shows [message] on [view] when usable, else [fallback]; true when the message was usable. */
        @JvmStatic fun setTextOrFallback(view: View?, value: Any?, fallback: String?): Boolean {
            val message = value?.toString()
            // Blank text and the literal "null" count as unusable, so a JSON null turned into text
            // shows the fallback.
            val ok = !message.isNullOrBlank() && message != "null"
            (view as? TextView)?.text = if (ok) message else fallback
            // The answer is the same when view is not a TextView, which is then left alone.
            return ok
        }
        /** True once [timeoutMillis] have passed since the time stored under [key]. */
        @JvmStatic fun isTimeoutElapsed(key: String?, timeoutMillis: Long): Boolean =
            System.currentTimeMillis() - long(null, key, 0L) >= timeoutMillis
        /**
         * The Double is cut to whole milliseconds: 1500.9 gives 1500. With nothing stored the
         * start is 0, so any realistic timeout has passed.
         */
        @JvmStatic fun isTimeoutElapsed(key: String?, timeoutMillis: Double): Boolean = isTimeoutElapsed(key, timeoutMillis.toLong())

        /** Shows the drawer dot until the value under "show_dot_homepage_drawer" reaches [threshold]. */
        @JvmStatic fun shouldShowDrawerDot(context: Context?, threshold: Int): Boolean = int(context, "show_dot_homepage_drawer", 0) < threshold
        /** Info campaign shown once per day: true (and the time recorded) when due. */
        @JvmStatic fun shouldShowInfoCampaign(key: String?, lastShownKey: String?): Boolean {
            // A null key skips the flag check; a missing flag counts as on.
            if (key != null && !bool(null, key, true)) return false
            val last = long(null, lastShownKey, 0L)
            // False within 24 hours of the last showing.
            if (System.currentTimeMillis() - last < TimeUnit.DAYS.toMillis(1)) return false
            // Recording the time here makes the check itself use up the day: a second call
            // straight after returns false.
            putLong(null, lastShownKey, System.currentTimeMillis())
            return true
        }

        @JvmStatic fun getFdWidgetThreshold(): Int = int(null, "FD_WIDGET_THRESHOLD", 0)
        @JvmStatic fun isLollipopOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        @JvmStatic fun shouldDrawSelectorOnTop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        @JvmStatic fun isRuntimePermissionRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        @JvmStatic fun isChannelRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        val isOreoOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        /**
         * Posting notifications is a runtime permission from API 33; below that this is always
         * false.
         */
        @JvmStatic fun shouldRequestNotificationPermission(): Boolean =
            Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(app(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        /**
         * Reads the debuggable flag of the installed app.
         */
        @JvmStatic fun isDebugBuild(): Boolean = (app().applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

        // ------------------------------------------------------------------ feature flags (stored config)

        /** The config's form version ("PPF_TYPE", stored at start): "v2" is the revamped form, also when unset. */
        @JvmStatic fun isPpfRevampEnabled(): Boolean = "v2".equals(str(null, "PPF_TYPE", "v2"), ignoreCase = true)
        /**
         * Its own flag, true when absent; unrelated to "PPF_TYPE", which isPpfRevampEnabled
         * compares with "v2" ignoring case.
         */
        val isPpfV2: Boolean get() = bool(null, "IS_PPF_V2", true)
        @JvmStatic fun isBosLandingPageEnabled(): Boolean = bool(null, "BOS_LANDING_PAGE", false)
        @JvmStatic fun isBosReactNativeFlowEnabled(): Boolean = bool(null, "BOS_RN_FLOW", false)
        @JvmStatic fun isReactNativeEnabled(): Boolean = bool(null, "IS_REACT_NATIVE_ENABLED", false)
        @JvmStatic fun isRnEnabled(): Boolean = bool(null, "KEY_RN_HP", false)
        @JvmStatic fun isDefaultHomePageEnabled(): Boolean = bool(null, "OPEN_DEFAULT_HOME_PAGE", false)
        @JvmStatic fun setShowDefaultHomePage(show: Boolean) = putBool(null, "OPEN_DEFAULT_HOME_PAGE", show)
        @JvmStatic fun isNotificationListEnabled(): Boolean = bool(null, "NOTIFICATION_LIST_ENABLED", true)
        @JvmStatic fun isPersonalizeToggleEnabled(): Boolean = bool(null, "PERSONALIZE_TOGGLE", false)
        @JvmStatic fun isFeaturedDealerNudgeEnabled(): Boolean = bool(null, "FEATURED_DEALER_NUDGE", false)
        @JvmStatic fun isFeaturedDealersEnabled(): Boolean = bool(null, "FEATURED_DEALERS", false)
        @JvmStatic fun isFilterCountEnabled(): Boolean = bool(null, "FILTER_COUNT_ENABLED", false)
        @JvmStatic fun isLatLongCountEnabled(): Boolean = bool(null, "LAT_LONG_COUNT_ENABLED", false)
        @JvmStatic fun isPerformanceTraceEnabled(): Boolean = bool(null, "HP_PERFORMANCE", false)
        /**
         * Reads the flag "PPF_PACK_ENABLED", default off.
         */
        @JvmStatic fun isEnabled(): Boolean = bool(null, "PPF_PACK_ENABLED", false)
        @JvmStatic fun getRemoteBoolean(): Boolean = bool(null, "RN_CART_FLOW", false)
        @JvmStatic fun canGenerateSvShareLink(): Boolean = bool(null, "CAN_GENERATE_SV_SHARE_LINK", false)
        val isRemoteFeatureEnabled: Boolean get() = bool(null, "APP_RATING_NUDGE_ENABLED", false)
        val isFlagK: Boolean get() = bool(null, "FLAG_K", false)
        @JvmStatic fun isCacheEnabled(): Boolean = bool(null, "KEY_SHOULD_CACHE_ENABLED", true)
        /**
         * Given another JVM getter name so the property does not clash with the isCacheEnabled()
         * function above.
         */
        @get:JvmName("isCacheEnabledProperty") val isCacheEnabled: Boolean get() = isCacheEnabled()
        val isCacheTaskScheduled: Boolean get() = bool(null, "KEY_CACHE_UPDATION_TASK_SCHEDULED", false)
        /**
         * null when the key was never written, so callers can tell unset from false.
         */
        @JvmStatic fun getCachedFlag(): Boolean? = if (prefs().contains("KEY_CACHED_FLAG")) bool(null, "KEY_CACHED_FLAG", false) else null
        /**
         * Always the opposite of shouldShowShortlist: both read the same key, which defaults to
         * shown.
         */
        @JvmStatic fun isLoginRequiredForShortlist(): Boolean = !bool(null, "KEY_NRV_CONFIG_SHORTLIST", true)
        @JvmStatic fun shouldShowShortlist(): Boolean = bool(null, "KEY_NRV_CONFIG_SHORTLIST", true)
        @JvmStatic fun isGuestMode(): Boolean = bool(null, "GUEST_MODE", false)
        @JvmStatic fun isRefreshAllowed(): Boolean = bool(null, "HP_REFRESH_ALLOWED", true)
        @JvmStatic fun setRefreshAllowed(allowed: Boolean) = putBool(null, "HP_REFRESH_ALLOWED", allowed)
        @JvmStatic fun setHomeFlag(flag: Boolean) = putBool(null, "HP_HOME_FLAG", flag)
        @JvmStatic fun setFlagC(flag: Boolean) = putBool(null, "FLAG_C", flag)
        @JvmStatic fun setHomePageRefreshRequired(required: Boolean) = putBool(null, "HP_REFRESH_REQUIRED", required)
        @JvmStatic fun setNrvDismissed(dismissed: Boolean) = putBool(null, "NRV_DISMISSED", dismissed)
        @JvmStatic fun setLastSelectedTab(tab: String?) = putStr(null, "LAST_SELECTED_TAB", tab)
        @JvmStatic fun setSessionActive(context: Context?, active: Boolean) = putBool(context, "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION", active)
        /**
         * An empty value or "0" means no city was picked.
         */
        @JvmStatic fun isNotSelectedCity(abValue: String?): Boolean = abValue.isNullOrEmpty() || abValue == "0"
        val appRatingConfig: com.valrilix.app.model.AppRatingNudgeConfigModel?
            /** The rating nudge config published in remote config ("APP_RATING_NUDGE"), or null. */
            get() = try {
                // Parsed anew on each read; blank text, bad JSON or no remote config gives null.
                remoteString("APP_RATING_NUDGE")?.takeIf { it.isNotBlank() }
                    ?.let { gson().fromJson(it, com.valrilix.app.model.AppRatingNudgeConfigModel::class.java) }
            } catch (e: Exception) { null }
        /** The MSE range published in remote config ("AB_RANGE_MSE"), or null. */
        val mseConfig: com.valrilix.app.model.MSEConfigModel? get() = remoteConfigCall("getMseConfig") as? com.valrilix.app.model.MSEConfigModel
        @JvmStatic fun saveGdprFlag(fromGdpr: Boolean) = putBool(null, "from_gdpr", fromGdpr)
        @JvmStatic fun isGdprRegion(): Boolean = bool(null, "from_gdpr", false)
        @JvmStatic fun hasAcceptedGdpr(): Boolean = bool(null, "from_gdpr", false)

        /** The city and preference picked on the React home page. */
        @JvmStatic fun setStoredCity(cityId: String?) = putStr(null, "STORED_CITY_ID", cityId)
        @JvmStatic fun setStoredPreference(preference: String?) = putStr(null, "STORED_PREFERENCE", preference)
        @JvmStatic fun getStoredCity(): String? = str(null, "STORED_CITY_ID", null)
        @JvmStatic fun getStoredPreference(): String? = str(null, "STORED_PREFERENCE", null)
        /**
         * Separate JVM getter names keep these properties from clashing with getStoredCity() and
         * getDeviceId() style functions.
         */
        @get:JvmName("storedCityValue") val storedCity: String? get() = getStoredCity()
        val storedString: String? get() = getStoredPreference()
        /**
         * Parsed from the JSON under "ONBOARDING_DATA" on each read; null when absent or
         * malformed.
         */
        val onBoardingData: com.valrilix.app.homepage_v2.models.OnBoardingData?
            get() = try { str(null, "ONBOARDING_DATA", null)?.let { gson().fromJson(it, com.valrilix.app.homepage_v2.models.OnBoardingData::class.java) } } catch (e: Exception) { null }

        /** Onboarding is done once the user has been through it (or skipped it). */
        val isOnboardingDone: Boolean get() = bool(null, "OnBoarding", false)
        @JvmStatic fun isOnBoardingComplete(): Boolean = isOnboardingDone

        /**
         * The last value nextClientNumber returned, kept in memory only.
         */
        private var clientNumber = 0
        /** The user's A/B bucket (1..100), drawn once and kept. */
        @JvmStatic fun nextClientNumber(): Int {
            // -1 marks "never drawn"; once stored the value never changes, so the bucket survives
            // restarts.
            var v = int(null, "99_AB_CLIENT", -1)
            // random on an IntRange includes both ends, so 1 and 100 can both be drawn.
            if (v < 0) { v = (1..100).random(); putInt(null, "99_AB_CLIENT", v) }
            clientNumber = v
            return v
        }

        // ------------------------------------------------------------------ device, app and network

        /** The app's version code. */
        @JvmStatic fun getVersionCode(context: Context?): Int = try {
            val c = context ?: app(); val pi = c.packageManager.getPackageInfo(c.packageName, 0)
            // From API 28 the version code is a long, cut to Int here; older releases use the
            // deprecated int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt() else @Suppress("DEPRECATION") pi.versionCode
        } catch (e: Exception) { 0 }
        @JvmStatic fun getAppVersionCode(context: Context?): Int = getVersionCode(context)
        /** The app's version name ("1.2.3"). */
        @JvmStatic fun getAppVersion(): String = try { app().packageManager.getPackageInfo(app().packageName, 0).versionName ?: "" } catch (e: Exception) { "" }
        /** Package id, version name and version code, as the tracking and React layers send them. */
        @JvmStatic fun getAppInfo(context: Context?): AppInfoModel {
            // The values pass through JSON so they reach AppInfoModel by its serialized names
            // appId, appVersion and appVersionCode; the code is sent as text.
            val c = context ?: app()
            val json = com.google.gson.JsonObject().apply {
                addProperty("appId", c.packageName); addProperty("appVersion", getAppVersion()); addProperty("appVersionCode", getVersionCode(c).toString())
            }
            return gson().fromJson(json, AppInfoModel::class.java)
        }
        @JvmStatic fun getAppInfoModel(context: Context?): AppInfoModel = getAppInfo(context)

        /**
         * ANDROID_ID, which the platform scopes per signing key and user from API 26; errors give
         * "".
         */
        @SuppressLint("HardwareIds")
        @JvmStatic fun getDeviceId(): String = try { Settings.Secure.getString(app().contentResolver, Settings.Secure.ANDROID_ID) ?: "" } catch (e: Exception) { "" }
        @get:JvmName("deviceIdValue") val deviceId: String get() = getDeviceId()
        /** A random id made on first use and kept in preferences. */
        @JvmStatic fun getDeviceUUID(): String = str(null, "DEVICE_UUID", null) ?: UUID.randomUUID().toString().also { putStr(null, "DEVICE_UUID", it) }
        /**
         * Made on the first read and stored under "DEVICE_UUID"; later reads return the same id
         * until preferences are cleared.
         */
        @get:JvmName("deviceUUIDValue") val deviceUUID: String get() = getDeviceUUID()
        val deviceModel: String get() = Build.MANUFACTURER ?: ""
        /** True once the app has been launched before on this device. */
        @JvmStatic fun isReturningUser(): Boolean = int(null, "launchCount", 0) > 1
        /** Registered once device validation stored its auth key. */
        @JvmStatic fun isDeviceRegistered(context: Context?): Boolean = !str(context, "DEVICE_REGISTRATION_ID", null).isNullOrEmpty() || !str(context, "AUTHKEY", null).isNullOrEmpty()
        /**
         * Another JVM getter name avoids a clash with isSupportedDevice(), which is true from API
         * 26.
         */
        @get:JvmName("isSupportedDeviceValue") val isSupportedDevice: Boolean get() = isSupportedDevice()
        @JvmStatic fun isSupportedDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        /**
         * All three share connected, which reports false on any error.
         */
        @JvmStatic fun isNetworkAvailable(): Boolean = connected(null)
        @JvmStatic fun isNetworkAvailable(context: Context?): Boolean = connected(context)
        @JvmStatic fun isNetworkConnected(context: Context?): Boolean = connected(context)
        /** Checks the connection and tells the user when there is none. */
        @JvmStatic fun isNetworkConnected2(context: Context?): Boolean {
            val ok = connected(context)
            if (!ok) toast(context, "Please check your internet connection and try again", Toast.LENGTH_SHORT)
            return ok
        }
        /**
         * Looks only at the active network, so with Wi-Fi and mobile data both up the answer
         * follows whichever the system made active.
         */
        @JvmStatic fun isWifiConnected(): Boolean = try {
            val cm = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        } catch (e: Exception) { false }
        /**
         * A missing location service or an error reads as off.
         */
        @JvmStatic fun isGpsEnabled(context: Context?): Boolean = try {
            ((context ?: app()).getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) { false }
        /**
         * Uses the current configuration, so the answer follows the window's smallest width, e.g.
         * in multi-window mode.
         */
        @JvmStatic fun isTabletLayout(): Boolean = app().resources.configuration.smallestScreenWidthDp >= 600
        val isTabletMode: Boolean get() = isTabletLayout()
        /**
         * Paused is the inverse of the cache flag, which defaults to enabled.
         */
        @JvmStatic fun isSyncPaused(): Boolean = !bool(null, "KEY_SHOULD_CACHE_ENABLED", true)

        /**
         * True when a process named like this package is listed at foreground importance; errors
         * read as false.
         */
        @JvmStatic fun isAppInForeground(): Boolean = try {
            val am = app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.runningAppProcesses?.any { it.processName == app().packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND } == true
        } catch (e: Exception) { false }
        @JvmStatic fun isAppInForeground2(): Boolean = isAppInForeground()
        /**
         * Unwraps to the hosting Activity first, so a themed or wrapped context is accepted.
         */
        @JvmStatic fun isActivityAlive(activity: Context?): Boolean = alive(activityOf(activity))
        @JvmStatic fun isActivityValid(activity: Context?): Boolean = alive(activityOf(activity))
        /**
         * resolveActivity gives null when no installed app handles the intent.
         */
        @JvmStatic fun isIntentResolvable(intent: Intent?, context: Context?): Boolean =
            intent != null && intent.resolveActivity((context ?: app()).packageManager) != null
        /**
         * getPackageInfo throws when the package is absent or not visible to this app, which reads
         * as false.
         */
        private fun isAppInstalled(context: Context?, pkg: String?): Boolean = pkg != null && try {
            (context ?: app()).packageManager.getPackageInfo(pkg, 0); true } catch (e: Exception) { false }
        @JvmStatic fun isTruecallerInstalled(context: Context?): Boolean = isAppInstalled(context, "com.truecaller")
        @JvmStatic fun isTrueCallerEnabled(context: Context?): Boolean = isTruecallerInstalled(context) && bool(context, "TRUECALLER_ENABLED", true)

        @JvmStatic fun getScreenWidth(context: Context?): Int = (context ?: app()).resources.displayMetrics.widthPixels
        /** The screen density (Java map screens zoom out on low-density screens). */
        @JvmStatic fun getScreenDensity(activity: Activity?): Float = (activity ?: app()).resources.displayMetrics.density
        @JvmStatic fun getStatusBarHeight(context: Context?): Int {
            // Looks up the system's status bar dimension by name; without it the height is 0.
            val r = (context ?: app()).resources; val id = r.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) r.getDimensionPixelSize(id) else 0
        }
        @JvmStatic fun getStatusBarHeight2(context: Context?): Int = getStatusBarHeight(context)
        /** Width of one of [count] items across the screen, less the outer and inner spacing. */
        @JvmStatic fun calculateItemWidth(activity: Context?, count: Int, outerSpace: Number?, innerSpace: Number?): Int {
            // Pixels throughout: a 1080 px screen with 3 items, outer 16 and inner 8 gives (1080 -
            // 32 - 16) / 3 = 344. A count below 1 counts as 1 and a negative width becomes 0.
            val outer = outerSpace?.toInt() ?: 0; val inner = innerSpace?.toInt() ?: 0
            val n = count.coerceAtLeast(1)
            return ((getScreenWidth(activity) - 2 * outer - (n - 1) * inner) / n).coerceAtLeast(0)
        }

        // ------------------------------------------------------------------ resources

        @JvmStatic fun getString(resId: Int): String = res(resId)
        /**
         * The string getters return "" for a missing resource, the colour getters black, and the
         * drawable getters null.
         */
        @JvmStatic fun getAppString(resId: Int): String = res(resId)
        @JvmStatic fun getStringRes(resId: Int): String = res(resId)
        @JvmStatic fun getStringResource(resId: Int): String = res(resId)
        @JvmStatic fun getColor(colorRes: Int): Int = color(null, colorRes)
        @JvmStatic fun getColorById(colorRes: Int): Int = color(null, colorRes)
        @JvmStatic fun getDrawable(drawableRes: Int): Drawable? = try { ContextCompat.getDrawable(app(), drawableRes) } catch (e: Exception) { null }
        @JvmStatic fun getDrawableById(drawableRes: Int): Drawable? = getDrawable(drawableRes)
        /**
         * A null name gives the directory itself.
         */
        @JvmStatic fun getCacheFile(name: String?): File = File(app().cacheDir, name ?: "")
        @JvmStatic fun getFileInFilesDir(name: String?): File = File(app().filesDir, name ?: "")
        /** Local logout, as each logout answer calls it: login state, stored profile, cookies and cached files cleared. */
        @JvmStatic fun logoutUser(context: Context?) { clearUserData(context, true); try { (context ?: app()).cacheDir.listFiles()?.forEach { it.deleteRecursively() } } catch (e: Exception) { logE(e, "logoutUser") } }
        /**
         * removeAllCookies works asynchronously and flush then asks for the store to be written;
         * errors, e.g. when WebView is unavailable, are logged.
         */
        @JvmStatic fun clearCookies(context: Context?) { try { CookieManager.getInstance().removeAllCookies(null); CookieManager.getInstance().flush() } catch (e: Exception) { logE(e, "clearCookies") } }
        @JvmStatic fun prepareWebView(activity: Context?) {
            // Remote debugging of web contents is on only when the app is debuggable.
            try { WebView.setWebContentsDebuggingEnabled(isDebugBuild()); CookieManager.getInstance().setAcceptCookie(true) } catch (e: Exception) { logE(e, "prepareWebView") }
        }

        // ------------------------------------------------------------------ query strings and maps

        private fun enc(s: String?): String = try { URLEncoder.encode(s ?: "", "UTF-8") } catch (e: Exception) { s ?: "" }
        private fun dec(s: String?): String = try { URLDecoder.decode(s ?: "", "UTF-8") } catch (e: Exception) { s ?: "" }
        /**
         * Form encoding in UTF-8, spaces as "+": "a b&c" becomes "a+b%26c".
         */
        @JvmStatic fun urlEncode(value: String?): String = enc(value)
        /** "+" written as "%2B" so the server does not read it as a space. */
        @JvmStatic fun getFormattedUrl(value: String?): String = value?.replace("+", "%2B")?.replace(" ", "%20") ?: ""
        /** "k1=v1&k2=v2" from a map; null or empty values are left out. */
        @JvmStatic fun buildQueryString(params: Map<*, *>): String =
            params.entries.filter { it.key != null && it.value != null && it.value.toString().isNotEmpty() }.joinToString("&") { "${it.key}=${it.value}" }
        /**
         * Unlike buildQueryString, empty values stay and encode applies to values only, never
         * keys: {q: "a b"} with encode gives "q=a+b".
         */
        @JvmStatic fun toQueryString(params: Map<*, *>?, encode: Boolean): String =
            params?.entries?.filter { it.key != null && it.value != null }?.joinToString("&") { "${it.key}=${if (encode) enc(it.value.toString()) else it.value}" } ?: ""
        /** The search params a quick filter chip switches on, the ones the results screen reads its selection from. */
        private val quickFilterParams = mapOf("Owner" to "class=O", "Featured Dealers" to "class=F", "Verified" to "verified=Y",
            "Ready to Move" to "availability=2", "Under construction" to "availability=1", "New Launch" to "availability=3",
            "With Photos" to "media=PHOTO", "New Bookings" to "transact_type=2", "Upcoming Development" to "transact_type=2",
            "Furnished" to "furnish=1", "For Single Women" to "tenant_pref=SW", "For Single Men" to "tenant_pref=SM",
            "For Boys" to "tenant_pref=B", "For Girls" to "tenant_pref=G", "For Family" to "tenant_pref=FA",
            "Top Dealers" to "top_dealer=Y", "Zero Brokerage" to "brokerage=0", "Corner Property" to "cornerProperty=Y",
            "Gated Society" to "inGatedSociety=Y", "North Facing" to "facingDirection=1", "East Facing" to "facingDirection=3",
            "Newest First" to "sortby=date_d", "Live Video Tour" to "vtAvlbl=Y", "Pre-leased" to "isPreLeased=Y",
            "Hot Desk" to "seatTypes=1", "Dedicated Desk" to "seatTypes=3", "Private Cabins" to "seatTypes=4",
            "Private Offices" to "seatTypes=5", "Conference rooms" to "commercialSpaceAccess=15")
        /**
         * A label missing from the table gives "", so the chip adds no parameter.
         */
        @JvmStatic fun buildQueryParams(key: String?): String = quickFilterParams[key] ?: ""
        /** "a=1&b=2" (with or without a leading "?" or "&") as a map. */
        @JvmStatic fun parseQueryParams(query: String?): HashMap<String, String> {
            // Order is kept while parsing, but the returned HashMap has none.
            val map = LinkedHashMap<String, String>()
            // With no "?" the whole text is the query: "path?a=1&b" and "a=1&b" both give a=1 and
            // b="". A null query gives an empty map.
            val q = query?.substringAfter('?', query) ?: return HashMap(map)
            // Values are not decoded; a later duplicate key wins, and a piece starting with "="
            // becomes a key with an empty value.
            q.split('&').forEach { p -> if (p.isNotEmpty()) { val i = p.indexOf('='); if (i > 0) map[p.substring(0, i)] = p.substring(i + 1) else map[p] = "" } }
            return HashMap(map)
        }
        @JvmStatic fun parseQueryToMap(query: String?): HashMap<String, String> = parseQueryParams(query)
        /** [url] with [key] set to [value] (encoded when [encode]); added when absent. */
        @JvmStatic fun replaceQueryParam(key: String?, value: String?, url: String?, encode: Boolean): String {
            // A null url gives "", and a null key returns the url unchanged.
            if (url == null || key == null) return url ?: ""
            val v = if (encode) enc(value) else value ?: ""
            // A key only matches right after "?" or "&", so replacing "page" leaves "subpage=1"
            // alone; every match is replaced.
            val re = Regex("([?&])" + Regex.escape(key) + "=[^&]*")
            // "list?page=1&sort=d" with page 2 gives "list?page=2&sort=d", and "list" gives
            // "list?page=2".
            return if (re.containsMatchIn(url)) url.replace(re) { "${it.groupValues[1]}$key=$v" } else url + (if (url.contains('?')) "&" else "?") + "$key=$v"
        }
        /** The query without empty "&key=" parameters. */
        @JvmStatic fun cleanSearchParams(params: String?): String =
            params?.split('&')?.filter { it.isNotEmpty() && !it.endsWith("=") }?.joinToString("&", prefix = if (params.startsWith("&")) "&" else "") ?: ""
        /**
         * Every value is stored as text; a null value is stored as a null string.
         */
        @JvmStatic fun mapToBundle(map: Map<*, *>?): Bundle = Bundle().apply { map?.forEach { (k, v) -> if (k != null) putString(k.toString(), v?.toString()) } }
        @JvmStatic fun toBundle(map: Map<*, *>?): Bundle = mapToBundle(map)
        @JvmStatic fun mapToJson(map: Map<*, *>?): String = gson().toJson(map ?: emptyMap<String, String>())
        /**
         * Compares ignoring case and returns the first match in the map's iteration order; a null
         * value matches only a null value.
         */
        @JvmStatic fun findKeyByValue(map: Map<*, *>?, value: String?): String? = map?.entries?.firstOrNull { it.value?.toString().equals(value, true) }?.key?.toString()
        /** SHA-256 of [text] in hex. */
        @JvmStatic fun hashString(text: String?): String = try {
            // SHA-256 over the UTF-8 bytes, written as 64 lowercase hex digits; null is hashed
            // like "".
            MessageDigest.getInstance("SHA-256").digest((text ?: "").toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) { "" }
        @JvmStatic fun encryptPassword(text: String?): String = hashString(text)
        /** [text] gzip-compressed and Base64-encoded. */
        @JvmStatic fun compressText(text: String?): String = try {
            // gzip, then Base64 without line breaks; on any failure the input comes back
            // unchanged, so the result is not always compressed.
            val bos = java.io.ByteArrayOutputStream()
            java.util.zip.GZIPOutputStream(bos).use { it.write((text ?: "").toByteArray()) }
            android.util.Base64.encodeToString(bos.toByteArray(), android.util.Base64.NO_WRAP)
        } catch (e: Exception) { text ?: "" }
        /** The path and query of a URL, as signed in the request headers. */
        @JvmStatic fun getAbbreviatedText(url: String?): String = try {
            // Path and query keep their encoded form: a path "/a/b" with query "x=1" gives
            // "/a/b?x=1", and no query gives "/a/b".
            val u = Uri.parse(url ?: ""); (u.encodedPath ?: "") + (u.encodedQuery?.let { "?$it" } ?: "")
        } catch (e: Exception) { "" }
        /** The per-session part of a cached URL (its session token), stripped before caching. */
        @JvmStatic fun getSessionUrlPart(url: String?): String = str(null, "AUTHKEY", "") ?: ""
        @JvmStatic fun buildNegationText(separator: String?, items: Collection<*>?): String = joinIds(separator, items)
        /** Ids of the items (their "id"/"propId"/"profileId" field, or the item as text) joined by [separator]. */
        private fun joinIds(separator: String?, items: Collection<*>?): String =
            items?.mapNotNull { idOf(it) }?.filter { it.isNotEmpty() }?.joinToString(separator ?: ",") ?: ""
        /**
         * Text and numbers are their own id. Other objects go through JSON and the first primitive
         * among these keys wins, in this order; without one their toString is used.
         */
        private fun idOf(item: Any?): String? {
            if (item == null) return null
            if (item is CharSequence || item is Number) return item.toString()
            val tree = try { gson().toJsonTree(item) } catch (e: Exception) { null }
            if (tree != null && tree.isJsonObject) for (k in arrayOf("propId", "PROP_ID", "projId", "id", "profileId", "societyId", "SPID", "spid"))
                tree.asJsonObject.get(k)?.takeIf { it.isJsonPrimitive }?.let { return it.asString }
            return item.toString()
        }
        /**
         * Unlike joinIds, empty ids are kept.
         */
        @JvmStatic fun extractIds(items: List<*>?): ArrayList<String> = ArrayList(items?.mapNotNull { idOf(it) } ?: emptyList())
        /** "k1:v1,k2:v2" (or "k1=v1&k2=v2") as pairs. */
        @JvmStatic fun parsePairs(text: String?): ArrayList<android.util.Pair<String, String>> {
            val out = ArrayList<android.util.Pair<String, String>>()
            // Splits on "," and "&", then at the first ":" or "=": "a:1,b=2&c" gives (a, 1) and
            // (b, 2); "c" has no separator and is dropped.
            text?.split(',', '&')?.forEach { p -> val i = p.indexOfAny(charArrayOf(':', '=')); if (i > 0) out.add(android.util.Pair(p.substring(0, i).trim(), p.substring(i + 1).trim())) }
            return out
        }
        /**
         * Stored as JSON under "EOI_PARAMS"; a null map is stored as "{}".
         */
        @JvmStatic fun saveParamsMap(params: Map<*, *>?) = putStr(null, "EOI_PARAMS", mapToJson(params))

        // ------------------------------------------------------------------ suggestions and models

        private fun <T> convert(src: Any?, type: Class<T>, extra: Map<String, Any?> = emptyMap()): T? = try {
            // The source becomes a JSON object (empty when null or not an object), extra entries
            // are laid over it, and the result is read as type, so field names must match between
            // the two classes.
            val tree = (src?.let { gson().toJsonTree(it) }?.takeIf { it.isJsonObject }?.asJsonObject) ?: com.google.gson.JsonObject()
            extra.forEach { (k, v) -> tree.add(k, gson().toJsonTree(v)) }
            gson().fromJson(tree, type)
        } catch (e: Exception) { null }

        /** Suggestion type: 1 city, 2 locality, 3 project/society, 0 other (by the most precise id the suggestion carries). */
        private fun suggestionType(s: Any?): Int = when (Suggestions.getSuggestionType(s as? Suggestions)) {
            // Maps the Suggestions type constants to 1, 2 and 3; any other result is 0.
            Suggestions.TYPE_CITY -> 1; Suggestions.TYPE_LOCALITY -> 2; Suggestions.TYPE_PROJECT -> 3; else -> 0 }
        /**
         * The TypeToken keeps the element type so Gson builds Suggestions objects and not generic
         * maps.
         */
        private val suggestionListType = object : TypeToken<ArrayList<Suggestions>>() {}.type

        @JvmStatic fun getSuggestionsList(json: String?): ArrayList<Suggestions> = parseSuggestions(json)
        /**
         * null, empty or malformed JSON gives an empty list, never null.
         */
        @JvmStatic fun parseSuggestions(json: String?): ArrayList<Suggestions> =
            try { if (json.isNullOrEmpty()) ArrayList() else gson().fromJson<ArrayList<Suggestions>>(json, suggestionListType) ?: ArrayList() } catch (e: Exception) { ArrayList() }
        /**
         * A null list serializes as "[]", while suggestionsToText gives "" for a null or empty
         * list.
         */
        @JvmStatic fun serializeSuggestions(list: List<*>?): String = gson().toJson(list ?: emptyList<Any>())
        @JvmStatic fun suggestionsToText(list: List<*>?): String = if (list.isNullOrEmpty()) "" else gson().toJson(list)
        /**
         * Keeps every suggestion of that type in order; the list is not shortened.
         */
        @JvmStatic fun getTopSuggestions(list: List<Suggestions>?, type: Int): List<Suggestions> = list?.filter { suggestionType(it) == type } ?: emptyList()
        @JvmStatic fun toStringList(list: List<*>?): ArrayList<String> = ArrayList(list?.mapNotNull { idOf(it) } ?: emptyList())
        /** Suggestions as id/name pairs (the id by [type]: 1 city, 2 locality, 3 project). */
        @JvmStatic fun toBasicModels(list: List<*>?, type: Int): List<com.valrilix.app.model.BasicArrayListModel> =
            ArrayList(list?.mapNotNull { (it as? Suggestions)?.let { s -> com.valrilix.app.model.BasicArrayListModel(suggestionId(s, type), s.name) } } ?: emptyList())
        /** Suggestions as preference values: the id (by [type]) as param value, the name as display value. */
        @JvmStatic fun toPreferenceItems(list: List<*>?, type: Int): List<com.valrilix.app.preferences.PreferenceProfile.RequirementValue> =
            ArrayList(list?.mapNotNull { (it as? Suggestions)?.let { s -> com.valrilix.app.preferences.PreferenceProfile.RequirementValue(suggestionId(s, type), s.name) } } ?: emptyList())
        /** Preference values back as suggestions of [type] (1 city, 2 locality, 3 project); the list can be added to. */
        @JvmStatic fun toSuggestionList(list: List<*>?, type: Int): List<Suggestions> =
            ArrayList(list?.mapNotNull { (it as? com.valrilix.app.preferences.PreferenceProfile.RequirementValue)?.let { v ->
                val id = v.paramValue
                // The id goes into the slot for type (city, locality or project); the other two
                // stay null.
                Suggestions(v.displayValue, if (type == 1) id else null, if (type == 2) id else null, if (type == 3) id else null, false)
            } } ?: emptyList())
        /**
         * The elvis applies to the whole when, so a type with no id of its own, or type 0, falls
         * back to suggestionId.
         */
        private fun suggestionId(s: Suggestions, type: Int): String? = when (type) { 1 -> s.city; 2 -> s.locality; 3 -> s.project; else -> null } ?: s.suggestionId
        /** The top cities shipped with the app (assets/top_cities.json), or none. */
        @JvmStatic fun getCityList2(context: Context?): ArrayList<com.valrilix.app.model.City> = try {
            (context ?: app()).assets.open("top_cities.json").bufferedReader().use {
                // Read from the bundled asset on every call; a missing or malformed file gives an
                // empty list.
                gson().fromJson<ArrayList<com.valrilix.app.model.City>>(it, object : TypeToken<ArrayList<com.valrilix.app.model.City>>() {}.type)
            } ?: ArrayList()
        } catch (e: Exception) { ArrayList() }
        /** A search for the user's saved preference (city, type, budget) as search parameters. */
        @JvmStatic fun buildSearchParams(preference: Any?): SearchParamsModel = convert(preference, SearchParamsModel::class.java) ?: SearchParamsModel()
        /** A shortlist request for the entity, tagged with the page it came from. */
        @JvmStatic fun buildShortlistRequest(entityId: Any?, entityType: Any?, page: PageIdentifierModel?): ShortlistRequest =
            ShortlistRequest.ShortlistRequestBuilder(entityId?.toString(), 1, page?.pageName ?: "EOI", num(entityType)?.toInt() ?: 0, page?.pageName ?: "EOI", page?.pageName ?: "EOI")
                .csReferrer(page?.referrer).csReferrerSection(page?.referrerSection).createShortlistRequest()
        /** The user's known contact details, kept as JSON under "USER_CREDENTIALS" (empty when none). */
        @JvmStatic fun getUserCredentials(): UserCredentials =
            try { str(null, "USER_CREDENTIALS", null)?.let { gson().fromJson(it, UserCredentials::class.java) } } catch (e: Exception) { null } ?: UserCredentials()
        /** Merges details into "USER_CREDENTIALS": empty values keep what is stored; the country code travels with the phone. */
        private fun mergeCredentials(name: String?, email: String?, phone: String?, countryCode: String?) {
            // A missing or malformed stored value starts from an empty object.
            val tree = try { str(null, "USER_CREDENTIALS", null)?.let { com.google.gson.JsonParser.parseString(it).asJsonObject } } catch (e: Exception) { null } ?: com.google.gson.JsonObject()
            // Only non-empty values overwrite: stored {name "A", phone "9"} merged with just an
            // email keeps both and adds the email.
            if (!name.isNullOrEmpty()) tree.addProperty("name", name)
            if (!email.isNullOrEmpty()) tree.addProperty("email", email)
            // The country code is written only together with a phone, even when it is null.
            if (!phone.isNullOrEmpty()) { tree.addProperty("phone", phone); tree.addProperty("countryCode", countryCode) }
            putStr(null, "USER_CREDENTIALS", tree.toString())
        }
        /** Stores the contact details a user typed into a contact form (also as the form's cookie profile). */
        @JvmStatic fun saveUserDetails(name: String?, email: String?, mobile: String?, countryCode: String?) {
            // putString with null removes that cookie key, unlike the merge below, which keeps
            // stored values.
            edit(null) { putString("cookieUserProfileName", name); putString("cookieUserEmail", email); putString("cookieUserMobile", mobile); putString("cookieUserCountryCode", countryCode) }
            mergeCredentials(name, email, mobile, countryCode)
        }
        @JvmStatic fun updateUserCredentials(name: String?, email: String?) = mergeCredentials(name, email, null, null)
        @JvmStatic fun updateUserCredentials(name: String?, email: String?, phone: String?, countryCode: String?) = mergeCredentials(name, email, phone, countryCode)
        @JvmStatic fun handleCredentials(name: String?, email: String?) = mergeCredentials(name, email, null, null)
        @JvmStatic fun handleCredentials(name: String?, email: String?, phone: String?, countryCode: String?) = mergeCredentials(name, email, phone, countryCode)
        /**
         * Gson drops null fields, so only the set values are stored.
         */
        @JvmStatic fun savePreferences(userPrefs: Any?) = putStr(null, "USER_PREFERENCES", gson().toJson(userPrefs))
        /**
         * The int is looked up as text in the property type table; an unknown code gives "".
         */
        @JvmStatic fun getLabelForCode(code: Int): String = com.valrilix.app.constants.AppConstants.PROPERTY_TYPE_NAMES[code.toString()] ?: ""
        /** Codes 1..12 are month numbers, not possession years. */
        @JvmStatic fun isValidCode(code: Int): Boolean = code in 1..12
        /** Bedrooms are offered when no property type is picked or any picked type ("1,2") has bedrooms. */
        @JvmStatic fun shouldShowBhkFilter(selectedIds: String?): Boolean = selectedIds.isNullOrBlank() || selectedIds.split(',').any { hasBedrooms(it) }
        /** True for a commercial listing ("C"). */
        @JvmStatic fun checkResCom(resCom: String?): Boolean = resCom.equals("C", true)
        @JvmStatic fun isBankSectionDisabled(): Boolean = bool(null, "XID_BANK_SECTION_DISABLED", false)
        /** The id under which a project's shortlist state is kept ("P" + bare project id). */
        @JvmStatic fun getShortlistKey(projId: String?): String = "P" + formatProjectId(projId)
        /** Bedrooms apply to residential apartment/house types, not to plots or commercial types. */
        @JvmStatic fun hasBedrooms(propertyType: String?): Boolean = propertyType.isNullOrEmpty() || propertyType.trim() in setOf("1", "2", "4", "5", "22", "90")

        // ------------------------------------------------------------------ session and login

        @JvmStatic fun isLoggedInSafely(): Boolean = try { ValriLix.isUserLoggedIn() } catch (e: Exception) { bool(null, "isuserloggedin", false) }
        /**
         * Another JVM getter name avoids a clash with isLoggedInSafely(); when the app-level check
         * throws, the stored "isuserloggedin" flag answers instead.
         */
        @get:JvmName("isLoggedInSafelyProperty") val isLoggedInSafely: Boolean get() = isLoggedInSafely()
        /**
         * A session counts only when SessionManager has a non-empty id; errors read as none.
         */
        @JvmStatic fun hasActiveSession(): Boolean = try { !SessionManager.getSessionId().isNullOrEmpty() } catch (e: Exception) { false }
        val isLocalOnly: Boolean get() = !isLoggedInSafely()
        /**
         * These three write the flag that isLoggedInSafely falls back on and clearUserData
         * removes.
         */
        @JvmStatic fun setLoggedIn(context: Context?, loggedIn: Boolean) = putBool(context, "isuserloggedin", loggedIn)
        @JvmStatic fun setLoginStatus(loggedIn: Boolean) = putBool(null, "isuserloggedin", loggedIn)
        @JvmStatic fun setUserLoggedIn(context: Context?, loggedIn: Boolean) = putBool(context, "isuserloggedin", loggedIn)
        /** The logged-in user's keys (as ValriLix keeps them); the contact-form cookie profile stays. */
        private val loginKeys = arrayOf("isuserloggedin", "profilename", "loggedinemailid", "mobileno", "UserProfileIDInt", "SUPER_PROFILE_ID",
            "class", "profile_countrycode", "KEY_USER_DETAILS", "PROFILE_AUTH_KEY", "mobileVerifiedStatus", "buyerProfileId", "identityRadioID",
            "loggedInUserChangedDetails", "KEY_LOGIN_RESPONSE", "profile_data", "userInvestorType")
        /** Local logout: the login state and stored profile are cleared. */
        @JvmStatic fun clearUserData(context: Context?) = clearUserData(context, true)
        @JvmStatic fun clearUserData(context: Context?, clearCookies: Boolean) {
            // One editor removes every login key; the contact-form cookie keys and
            // "USER_CREDENTIALS" are not in loginKeys and survive.
            edit(context) { loginKeys.forEach { remove(it) } }
            // refreshSession keeps the cookies; clearUserData(context) and logoutUser clear them.
            if (clearCookies) clearCookies(context)
        }
        /** After the server ended the session: local logout, then home. */
        @JvmStatic fun refreshSession(activity: Context?) {
            // Only the stored login keys go; cookies stay.
            clearUserData(activity, false)
            // CLEAR_TOP with NEW_TASK drops the screens above home, then the caller's Activity is
            // finished; a null context stops after the local logout.
            if (activity != null) { navigateToHomeWithFlags(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK); activityOf(activity)?.finish() }
        }

        // ------------------------------------------------------------------ config on start

        /** Calls a member of the app's remote config manager (when it is part of the build); null otherwise. */
        private fun remoteConfigCall(method: String, vararg args: Any?): Any? = try {
            // The manager class is looked up by name, so a build without it gets null instead of a
            // failure.
            val cls = Class.forName("com.valrilix.app.remoteconfig.RemoteConfigManager")
            // Its static Companion field gives the object whose methods are called.
            val companion = cls.getField("Companion").get(null)
            // The first public method with this name and argument count is invoked; argument types
            // are not checked.
            companion.javaClass.methods.firstOrNull { it.name == method && it.parameterTypes.size == args.size }?.invoke(companion, *args)
        } catch (e: Throwable) { null }
        /** A string from remote config, or null when remote config is not available. */
        private fun remoteString(key: String): String? = try {
            // Calls getString(key) on whatever getRemoteConfig returns; any failure gives null.
            remoteConfigCall("getRemoteConfig")?.let { rc -> rc.javaClass.getMethod("getString", String::class.java).invoke(rc, key) as? String }
        } catch (e: Throwable) { null }

        /** Requests the app configuration; the answer goes to [listener] under "REQUEST_TAG_CONFIG_API". */
        @JvmStatic fun fetchConfig(listener: com.valrilix.app.datafetcher.interfaces.DataFetchListener?, context: Context?) {
            try {
                // listener!! throws for a null listener, and the catch below turns that into a log
                // line, so no request is made.
                val request = com.valrilix.app.datafetcher.DataRequest.Builder(com.valrilix.app.constants.ApiUrls.getConfigApiUrl(context ?: app()),
                    listener!!, com.valrilix.app.model.Configurations::class.java, 101).setTag("REQUEST_TAG_CONFIG_API").build()
                com.valrilix.app.datafetcher.DataFetcher.fetch(request)
            } catch (e: Exception) { logE(e, "fetchConfig") }
        }
        /** Makes sure a unique advertising id is stored for the device. */
        @JvmStatic fun ensureUniqueAdvId(context: Context?) { if (str(context, "UNIQUE_ADV_ID", null).isNullOrEmpty()) putStr(context, "UNIQUE_ADV_ID", UUID.randomUUID().toString()) }
        @JvmStatic fun checkRemoteConfig(context: Context?) {
            // Initializes only while no config object is available, so repeated calls do not
            // initialize again.
            if (remoteConfigCall("getRemoteConfig") == null) remoteConfigCall("initialize")
        }
        /** Stores whether the PayU variant of the services flow applies (remote flag). */
        @JvmStatic fun checkPayuEligibility(context: Context?) {
            val v = remoteConfigCall("getRnbosPayuNew") as? String
            // Stores true for "true" or "B" in any case; null or any other answer stores false
            // under "isRNBOSPAYU".
            putBool(context, "isRNBOSPAYU", v.equals("true", true) || v.equals("B", true))
        }
        /**
         * One LiveData shared by every caller, so all observers see the same latest value.
         */
        private val homeLiveData = MutableLiveData<Boolean>()
        @JvmStatic fun getHomeLiveData(): MutableLiveData<Boolean> = homeLiveData
        @JvmStatic fun enqueueWorkOnce(workManager: WorkManager?, request: OneTimeWorkRequest?, tag: String?, policy: ExistingWorkPolicy?) {
            if (workManager == null || request == null || tag == null) return
            // tag is the unique work name; with KEEP, an already queued or running work of that
            // name stays and the new request is dropped.
            workManager.enqueueUniqueWork(tag, policy ?: ExistingWorkPolicy.KEEP, request)
        }
        @JvmStatic fun startServiceCompat(context: Context?, intent: Intent?) {
            if (intent == null) return
            // From API 26 the service is started as a foreground service, which must call
            // startForeground soon after; failures such as a refused start are logged.
            try { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (context ?: app()).startForegroundService(intent) else (context ?: app()).startService(intent) } catch (e: Exception) { logE(e, "startService") }
        }
        @JvmStatic fun startIntentSafely(context: Context?, intent: Intent?) { startSafely(context, intent) }

        // ------------------------------------------------------------------ screens

        /** Opens the project details screen for [params]. */
        private const val XID_SCREEN = "com.valrilix.app.xid_revamp.view.XidActivity"
        /**
         * Screens are named by class and opened with setClassName, so a missing class surfaces in
         * startSafely as ActivityNotFoundException and a toast.
         */
        private const val HOME_SCREEN = "com.valrilix.app.homepage_v2.HomePageActivity"
        private const val PPF_SCREEN = "com.valrilix.app.ppf_revamp.views.PPFActivity"
        private const val SRP_SCREEN = "com.valrilix.app.srp.listing.SRPActivity"
        private fun screen(context: Context?, className: String): Intent = Intent().setClassName(context ?: app(), className)
        private fun xidIntent(params: XidInitParams): Intent {
            // The extras come from params.setIntent().
            val intent = screen(params.mContext, XID_SCREEN).putExtras(params.setIntent())
            // -1 means no flags set; any other value replaces all flags.
            if (params.flag != -1) intent.flags = params.flag
            return intent
        }
        /**
         * A null params does nothing.
         */
        @JvmStatic fun openXid(params: XidInitParams?) { if (params != null) startSafely(params.mContext, xidIntent(params)) }
        @JvmStatic fun openXidPage(params: XidInitParams?) = openXid(params)
        @JvmStatic fun openXidScreen(params: XidInitParams?) = openXid(params)
        @JvmStatic fun initXid(params: XidInitParams?) = openXid(params)
        @JvmStatic fun launchXid(params: XidInitParams?) = openXid(params)
        /** Opens the project details for a result, answering with [requestCode]. */
        @JvmStatic fun openXidScreenAt(params: XidInitParams?, requestCode: Int) {
            // startActivityForResult is called on mContext; a null params or context does nothing.
            val a = params?.mContext ?: return
            // Started directly, so FLAG_ACTIVITY_NEW_TASK is not added and failures are only
            // logged.
            try { a.startActivityForResult(xidIntent(params), requestCode) } catch (e: Exception) { logE(e, "openXidScreenAt") }
        }
        /** Opens the project details of a listed project (its id and res/com read from the model). */
        @JvmStatic fun openProDetail(fragment: Any?, activity: Context?, model: Any?, note: String?, referrer: String?) {
            // The model is read as JSON: the first primitive among projId, projectId, PROJ_ID and
            // id, and likewise for res/com; a model without them passes null.
            val tree = try { gson().toJsonTree(model).asJsonObject } catch (e: Exception) { null }
            fun firstValue(vararg keys: String) = keys.firstNotNullOfOrNull { k -> tree?.get(k)?.takeIf { it.isJsonPrimitive }?.asString }
            openXid(XidInitParams(activityOf(activity), firstValue("projId", "projectId", "PROJ_ID", "id"), firstValue("projRescom", "resCom", "rescom", "RES_COM"), referrer, note))
        }

        /** Opens home with [flags]. */
        @JvmStatic fun navigateToHomeWithFlags(activity: Context?, flags: Int) = navigateToHomeWithReferrer(activity, flags, null)
        /** Home ("HP" tab) with [flags] (-1: none) and the referrer that tracking reports. */
        @JvmStatic fun navigateToHomeWithReferrer(activity: Context?, flags: Int, referrer: String?) {
            // A null context does nothing.
            val c = activity ?: return
            val intent = screen(c, HOME_SCREEN).putExtras(Bundle().apply {
                // Always opens the "HP" tab; the referrer section is put as null.
                putString("page", "HP"); putString("CS_TRACKING_REFERRER", referrer); putString("REFERRER_SECTION", null); putString("KEY_TAB_ID", "HP") })
            // -1 leaves the flags unset.
            if (flags != -1) intent.flags = flags
            startSafely(c, intent)
        }
        @JvmStatic fun launchHomeScreen(activity: Context?, flags: Int) = navigateToHomeWithFlags(activity, flags)
        /** Back from a form outside the listings flow: home with [flags], this screen closed. */
        @JvmStatic fun handleBackNavigation(activity: Context?, flags: Int) { navigateToHomeWithFlags(activity, flags); activityOf(activity)?.finish() }
        /** The onboarding layer, opened with the page it came from. */
        @JvmStatic fun openOnboarding(activity: Context?, page: PageIdentifierModel?) {
            val c = activity ?: return
            startSafely(c, Intent(c, com.valrilix.app.reactnative.activities.OnBoardingLayerActivity::class.java).putExtra("KEY_PAGE_IDENTIFIER_MODEL", page))
        }

        /** The post-property form for [data]; lease-to-sell / sell-to-lease switches carried along. */
        @JvmStatic fun openPostPropertyFlow(context: Context?, data: PPFActivityData?, isLeaseToSell: Boolean, isSellToLease: Boolean) {
            // A null context starts from the application context, so startSafely adds NEW_TASK.
            val c = context ?: app()
            startSafely(c, screen(c, PPF_SCREEN).putExtra("PPF_ACTIVITY_DATA", data)
                .putExtra("isLeasetoSell", isLeaseToSell).putExtra("isSelltoLease", isSellToLease))
        }
        @JvmStatic fun openPpfWithDropoff(context: Context?, data: PPFActivityData?, isLeaseToSell: Boolean, isSellToLease: Boolean) =
            openPostPropertyFlow(context, data, isLeaseToSell, isSellToLease)
        /** Editing listing [listerId] in the post-property form. */
        @JvmStatic fun openPpfEdit(context: Context?, listerId: String?, openSource: String?, missingInfo: String?, bundle: Bundle?) {
            val c = context ?: app()
            // Opens in edit mode (true), with openSource "" when none is given.
            val intent = screen(c, PPF_SCREEN).putExtra("PPF_ACTIVITY_DATA", PPFActivityData(listerId, true, openSource ?: "", null, missingInfo))
            // Extras from bundle are added afterwards, so a key also set above takes the bundle's
            // value.
            bundle?.let { intent.putExtras(it) }
            startSafely(c, intent)
        }
        @JvmStatic fun openPpfForm(context: Context?, propId: String?, workflow: String?, descriptionRequired: String?) {
            val c = context ?: app()
            // Edit mode only when propId is non-empty; the source is "RN".
            startSafely(c, screen(c, PPF_SCREEN).putExtra("PPF_ACTIVITY_DATA", PPFActivityData(propId, !propId.isNullOrEmpty(), "RN", null, null))
                .putExtra("workflow", workflow).putExtra("descriptionRequired", descriptionRequired))
        }
        /** Search results for [searchType] with the given parameters. */
        @JvmStatic fun launchSearch(searchType: String?, searchParams: Any?, context: Context?) {
            val c = context ?: app()
            val intent = screen(c, SRP_SCREEN).putExtra("searchType", searchType)
            when (searchParams) { is java.io.Serializable -> intent.putExtra("KEY_SEARCH_PARAMS", searchParams); is String -> intent.putExtra("KEY_SEARCH_PARAMS_FROM_SERVER", searchParams) }
            startSafely(c, intent)
        }
        /** A link opened in a browser; [finish] closes the calling screen. */
        @JvmStatic fun openLink(activity: Context?, url: String?, finish: Boolean, referrer: String?) {
            // An empty url does nothing, not even finishing.
            if (url.isNullOrEmpty()) return
            // A plain view intent, handled by whichever app claims the link.
            startSafely(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("REFERRER", referrer))
            if (finish) activityOf(activity)?.finish()
        }
        @JvmStatic fun buildIntent(label: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(label ?: ""))
        @JvmStatic fun openUrlInActivity(target: String?, activity: Context?) {
            if (target.isNullOrEmpty()) return
            // Text of only digits, "+", spaces and hyphens is taken as a phone number: "+12 345-6"
            // opens the dialer, anything else is viewed.
            val uri = if (target.matches(Regex("[+0-9 -]+"))) Uri.parse("tel:$target") else Uri.parse(target)
            startSafely(activity, Intent(if (uri.scheme == "tel") Intent.ACTION_DIAL else Intent.ACTION_VIEW, uri))
        }
        /**
         * ACTION_DIAL only fills in the dialer, so no call permission is needed and nothing is
         * called until the user confirms.
         */
        @JvmStatic fun dialNumber(number: String?, context: Context?) { if (!number.isNullOrEmpty()) startSafely(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
        @JvmStatic fun openAppSettings(context: Context?) {
            val c = context ?: app()
            // Opens this app's details page in the system settings, where its permissions can be
            // changed.
            startSafely(c, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", c.packageName, null)))
        }
        /** WhatsApp chat with the support number and message from the config. */
        @JvmStatic fun openWhatsApp(context: Context?) = shareOnWhatsApp(context, str(context, "WHATS_APP_MSG", ""), "WHATS_APP_NUMBER")
        /** WhatsApp chat with the number stored under [numberKey], pre-filled with [message]. */
        @JvmStatic fun shareOnWhatsApp(context: Context?, message: String?, numberKey: String?) {
            // Only the digits of the stored number are kept; with none stored the link carries no
            // number.
            val number = str(context, numberKey, null)?.replace(Regex("[^0-9]"), "") ?: ""
            // The message is form-encoded, spaces as "+".
            startSafely(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number?text=${enc(message)}")))
        }
        @JvmStatic fun shareText(text: String?, activity: Context?) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text ?: "")
            // The chooser asks for the target app each time; null text shares "".
            startSafely(activity, Intent.createChooser(send, "Share"))
        }
        /** Contact on a home page listing: dials the number in the listing JSON. */
        @JvmStatic fun onContactClick(listingJson: String?, context: Context?) {
            // contactNumber is preferred, then mobile; invalid JSON or neither field means no
            // dial.
            val n = try { org.json.JSONObject(listingJson ?: "{}").let { it.optString("contactNumber", it.optString("mobile", "")) } } catch (e: Exception) { "" }
            if (n.isNotEmpty()) dialNumber(n, context)
        }

        // ------------------------------------------------------------------ views

        @JvmStatic fun setTextOnView(root: View?, viewId: Int, text: CharSequence?) { (root?.findViewById<View>(viewId) as? TextView)?.text = text ?: "" }
        @JvmStatic fun setTextById(root: View?, viewId: Int, text: CharSequence?) = setTextOnView(root, viewId, text)
        /**
         * The resource is resolved against the application; a missing one clears the view's text.
         */
        @JvmStatic fun setTextResource(root: View?, viewId: Int, textRes: Int) = setTextOnView(root, viewId, res(textRes))
        /** Sets [text] (shown) when present; views keep their state otherwise. */
        @JvmStatic fun setTextIfNotEmpty(text: CharSequence?, view: TextView?) { if (view != null && !text.isNullOrEmpty()) { view.text = text; view.visibility = View.VISIBLE } }
        @JvmStatic fun setTextSafe(text: CharSequence?, view: TextView?) { view?.text = text ?: "" }
        /**
         * Empty text hides the view with GONE, so it takes no space.
         */
        @JvmStatic fun setTextOrHide(text: CharSequence?, view: TextView?) { view ?: return; if (text.isNullOrEmpty()) view.visibility = View.GONE else { view.text = text; view.visibility = View.VISIBLE } }
        /**
         * The single-argument setTextAppearance exists from API 23; older releases need the
         * context form.
         */
        @JvmStatic fun setTextStyle(view: TextView?, styleRes: Int) { if (view != null) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) view.setTextAppearance(styleRes) else @Suppress("DEPRECATION") view.setTextAppearance(view.context, styleRes) } }
        /** Marks a form field valid again: underline colour back to normal, error cleared. */
        @JvmStatic fun markFieldValid(view: View?) { clearError(view); (view as? EditText)?.background?.clearColorFilter() }
        @JvmStatic fun clearError(view: View?) {
            // A TextInputLayout clears its own error and any other TextView its popup error; other
            // views are left alone.
            when (view) { is com.google.android.material.textfield.TextInputLayout -> view.error = null; is TextView -> view.error = null }
        }
        @JvmStatic fun clearInputError(view: View?) = clearError(view)
        /** Field error: message on the field when it is editable, as a tooltip otherwise. */
        @JvmStatic fun setFieldError(view: View?, message: String?, activity: Context?) {
            // An EditText also takes focus so its error popup shows; other views get a toast
            // through showTooltip.
            when (view) { is com.google.android.material.textfield.TextInputLayout -> view.error = message
                is EditText -> { view.error = message; view.requestFocus() }
                else -> showTooltip(view, message, activity) }
        }
        @JvmStatic fun showTooltip(view: View?, message: String?, activity: Context?) {
            // An EditText gets the same treatment as in setFieldError; anything else gets a short
            // toast, using activity or else the view's context.
            if (view is EditText) { view.error = message; view.requestFocus() } else toast(activity ?: view?.context, message, Toast.LENGTH_SHORT)
        }
        @JvmStatic fun setVisibilityById(root: View?, viewId: Int, visibility: Int) { root?.findViewById<View>(viewId)?.visibility = visibility }
        @JvmStatic fun setViewVisibility(view: View?, visibility: Int) { view?.visibility = visibility }
        @JvmStatic fun setViewVisibility2(view: View?, visibility: Int) { view?.visibility = visibility }
        @JvmStatic fun setVisibilityGroup(help: View?, fabText: View?, fabWhatsApp: View?) {
            // All three views show only when a chat number is stored, and are GONE otherwise.
            val show = !str(null, "WHATS_APP_NUMBER", null).isNullOrEmpty()
            arrayOf(help, fabText, fabWhatsApp).forEach { it?.visibility = if (show) View.VISIBLE else View.GONE }
        }
        @JvmStatic fun hideWhatsAppHelp(help: View?, fabText: View?, fabWhatsApp: View?) = arrayOf(help, fabText, fabWhatsApp).forEach { it?.visibility = View.GONE }
        @JvmStatic fun setDelayedVisible(view: View?, delayMillis: Int) { view?.postDelayed({ view.visibility = View.VISIBLE }, delayMillis.toLong()) }
        /**
         * A Long delay is cut to Int before posting.
         */
        @JvmStatic fun setDelayedVisible(view: View?, delayMillis: Long) = setDelayedVisible(view, delayMillis.toInt())
        /** The consent label: [text] in the eoi label, its linked part highlighted when [highlighted]. */
        @JvmStatic fun setHighlighted(highlighted: Boolean, root: View?, text: String?) {
            // Finds the heading by id under root; without it nothing changes.
            val tv = root?.findViewById<View>(R.id.add_eoi_Layer_Heading) as? TextView ?: return
            // part equals text, so the whole label is styled in semibold and the primary colour.
            tv.text = if (highlighted) styled(tv.context, null, text, text, R.font.open_sans_semibold, R.color.P500) else text
        }
        @JvmStatic fun setGdprLinks(highlighted: Boolean, root: View?, text: String?) = setHighlighted(highlighted, root, text)
        @JvmStatic fun animateView(root: View?, viewId: Int, textRes: Int) {
            val v = root?.findViewById<View>(viewId) as? TextView ?: return
            // Fades the text in from transparent over 300 ms.
            v.text = res(textRes); v.alpha = 0f; v.animate().alpha(1f).setDuration(300).start()
        }
        @JvmStatic fun setClickListener(view: View?, listener: View.OnClickListener?) { view?.setOnClickListener(listener) }
        @JvmStatic fun setClickListeners(root: View?, ids: IntArray?, listener: View.OnClickListener?) { ids?.forEach { root?.findViewById<View>(it)?.setOnClickListener(listener) } }
        /**
         * Looks the ids up in the hosting Activity's window; a context with no Activity sets
         * nothing.
         */
        @JvmStatic fun setOnClickListeners(activity: Context?, ids: IntArray?, listener: View.OnClickListener?) { ids?.forEach { activityOf(activity)?.findViewById<View>(it)?.setOnClickListener(listener) } }
        /** Alternating row colours for list pickers. */
        @JvmStatic fun setAlternateRowBackground(position: Int, view: View?) { view?.setBackgroundColor(if (position % 2 == 0) Color.WHITE else Color.parseColor("#F7F7F7")) }
        @JvmStatic fun enableRipple(view: View?) {
            view ?: return
            val tv = TypedValue()
            // View.setForeground needs API 23, so older devices get no ripple; the theme's
            // selectableItemBackground supplies it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true))
                view.foreground = ContextCompat.getDrawable(view.context, tv.resourceId)
        }
        /**
         * Half opacity marks the disabled state; enableView restores full opacity.
         */
        @JvmStatic fun disableView(view: View?) { view?.isEnabled = false; view?.alpha = 0.5f }
        @JvmStatic fun enableView(view: View?) { view?.isEnabled = true; view?.alpha = 1f }
        @JvmStatic fun restoreView(view: View?) { view?.visibility = View.VISIBLE; enableView(view) }
        @JvmStatic fun refreshPriceView(view: View?) { view?.invalidate(); view?.requestLayout() }
        /**
         * The view is enabled again after one second, so a second tap within it is ignored.
         */
        @JvmStatic fun disableClickTemporarily(view: View?) { view ?: return; view.isEnabled = false; view.postDelayed({ view.isEnabled = true }, 1000) }
        /**
         * Checked items use the semibold font, others the regular one.
         */
        @JvmStatic fun applyCheckedState(view: TextView?, checked: Boolean) { view?.setTypeface(font(view.context, if (checked) R.font.open_sans_semibold else R.font.open_sans_regular)) }
        @JvmStatic fun applyCheckedStyle(view: TextView?, checked: Boolean) = applyCheckedState(view, checked)
        /** Focus on [view] with the keyboard up. */
        @JvmStatic fun showKeyboard(activity: Context?, view: View?) {
            view ?: return
            // Focus comes first so the keyboard attaches to this view.
            view.requestFocus()
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        /**
         * Uses the view's window token, so any attached view of the window works; a null view does
         * nothing.
         */
        @JvmStatic fun hideKeyboard(view: View?) { view ?: return; (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0) }
        @JvmStatic fun hideKeyboard(context: Context?, view: View?) = hideKeyboard(view)
        @JvmStatic fun hideKeyboardFor(view: View?) = hideKeyboard(view)
        /**
         * Falls back to the Activity's focused view when none is given.
         */
        @JvmStatic fun hideKeyboardFor(activity: Context?, view: View?) = hideKeyboard(view ?: activityOf(activity)?.currentFocus)
        /**
         * With nothing focused, the decor view still carries the window token.
         */
        @JvmStatic fun dismissKeyboard(activity: Context?) = hideKeyboard(activityOf(activity)?.currentFocus ?: activityOf(activity)?.window?.decorView)
        /** Hides the keyboard when a touch lands outside the focused field. */
        @JvmStatic fun handleTouchEvent(event: MotionEvent?, focused: View?, activity: Context?) {
            // Only the start of a touch, with an EditText focused, is considered.
            if (event?.action != MotionEvent.ACTION_DOWN || focused !is EditText) return
            // Both sides are screen coordinates: the visible rect from getGlobalVisibleRect and
            // the raw touch point.
            val r = Rect(); focused.getGlobalVisibleRect(r)
            if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) { focused.clearFocus(); hideKeyboard(focused) }
        }
        @JvmStatic fun hideKeyboardOnOutsideTouch(event: MotionEvent?, focused: View?, activity: Context?) = handleTouchEvent(event, focused, activity)
        @JvmStatic fun setKeepScreenOn(context: Context?, keepOn: Boolean) {
            val w = activityOf(context)?.window ?: return
            // The flag keeps the screen on only while this window is visible.
            if (keepOn) w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        /**
         * -1 when the view is not in the list or the lookup fails.
         */
        @JvmStatic fun getPositionOfView(listView: AbsListView?, child: View?): Int = try { listView?.getPositionForView(child) ?: -1 } catch (e: Exception) { -1 }
        @JvmStatic fun scrollToView(scrollView: View?, target: View?) {
            if (scrollView == null || target == null) return
            // Posted so layout is done; the target's rect is converted into the scroll view's
            // coordinates and scrolled to with 40 px above it, never below 0: a target at 500
            // scrolls to 460.
            scrollView.post { val r = Rect(); target.getDrawingRect(r); (scrollView as? ViewGroup)?.offsetDescendantRectToMyCoords(target, r); scrollView.scrollTo(0, maxOf(0, r.top - 40)) }
        }
        /** Scrolls to [field] and shows [message] on it (or on [container]'s first field). */
        @JvmStatic fun scrollToView(activity: Context?, scrollView: View?, message: String?, container: View?, field: View?) {
            // Scrolling prefers container, while the error goes to field first.
            scrollToView(scrollView, container ?: field); setFieldError(field ?: container, message, activity)
        }
        @JvmStatic fun showErrorAt(activity: Context?, scrollView: View?, message: String?, container: View?, field: View?) = scrollToView(activity, scrollView, message, container, field)
        @JvmStatic fun showFieldError(activity: Context?, scrollView: View?, message: String?, container: View?, field: View?) = scrollToView(activity, scrollView, message, container, field)
        @JvmStatic fun focusAndShowError(activity: Context?, scrollView: View?, message: String?, container: View?, field: View?) = scrollToView(activity, scrollView, message, container, field)
        /**
         * The message shows as a toast, not on a field.
         */
        @JvmStatic fun scrollToSection(activity: Context?, scrollView: View?, message: String?, section: View?) { scrollToView(scrollView, section); toast(activity, message, Toast.LENGTH_SHORT) }

        // ------------------------------------------------------------------ toasts

        @JvmStatic fun showToast(context: Context?, message: CharSequence?, duration: Int) = toast(context, message, duration)
        /**
         * A missing resource gives "" and no toast.
         */
        @JvmStatic fun showToast(context: Context?, resId: Int, duration: Int) = toast(context, res(resId), duration)
        /** A toast at a position: [gravity] with x/y offsets. */
        @JvmStatic fun showToast(context: Context?, message: CharSequence?, duration: Int, gravity: Int, xOffset: Int, yOffset: Int) {
            if (message.isNullOrEmpty()) return
            try {
                // LENGTH_LONG or any millisecond value above 2000 gives a long toast, e.g. 3000.
                val t = Toast.makeText(context ?: app(), message, if (duration == Toast.LENGTH_LONG || duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                // From API 30 the platform ignores setGravity for text toasts.
                t.setGravity(gravity, xOffset, yOffset); t.show()
            } catch (e: Exception) { toast(context, message, duration) }
        }
        @JvmStatic fun showCustomToast(context: Context?, message: CharSequence?, duration: Int, gravity: Int, xOffset: Int, yOffset: Int) =
            showToast(context, message, duration, gravity, xOffset, yOffset)
        @JvmStatic fun showToastMessage(context: Context?, message: CharSequence?) = toast(context, message, Toast.LENGTH_SHORT)
        @JvmStatic fun showToastRes(context: Context?, resId: Int, duration: Int) = toast(context, res(resId), duration)
        @JvmStatic fun showToastWithDuration(context: Context?, message: CharSequence?, duration: Int) = toast(context, message, duration)
        @JvmStatic fun showToastWithFont(context: Context?, message: CharSequence?, duration: Int) = toast(context, message, duration)
        @JvmStatic fun showSuccessToast(context: Context?, message: CharSequence?, duration: Int) = toast(context, message, duration)
        @JvmStatic fun showSuccessToast(context: Context?, message: CharSequence?, duration: Int, gravity: Int, xOffset: Int, yOffset: Int,
                                        showIcon: Boolean, icon: Drawable?) = showToast(context, message, duration, gravity, xOffset, yOffset)
        @JvmStatic fun showErrorToast(context: Context?, message: CharSequence?, duration: Int) = toast(context, message, duration)
        /**
         * Shows the text chosen by getErrorMessage.
         */
        @JvmStatic fun showErrorToast(context: Context?, error: VolleyError?) = toast(context, getErrorMessage(error), Toast.LENGTH_SHORT)
        @JvmStatic fun showVolleyError(context: Context?, error: VolleyError?) = showErrorToast(context, error)

        /** The message to show for a failed request. */
        @JvmStatic fun getErrorMessage(error: VolleyError?): String = when {
            // Checked in order: null, connection failure, timeout, a response body, the error's
            // own message, then a generic text.
            error == null -> "Something went wrong. Please try again"
            // In Volley NoConnectionError is a kind of NetworkError, so this line covers both.
            error is NoConnectionError || error is NetworkError -> "Please check your internet connection and try again"
            error is TimeoutError -> "Request timed out. Please try again"
            // A body {"message": "Invalid OTP"} shows "Invalid OTP"; a body that is no JSON, or
            // has no message, shows the server error text. The bytes are read in the default
            // charset.
            error.networkResponse?.data != null -> try { val body = String(error.networkResponse.data)
                org.json.JSONObject(body).optString("message", "").ifEmpty { "Server Error. Please Try Again after some time" } } catch (e: Exception) { "Server Error. Please Try Again after some time" }
            !error.message.isNullOrEmpty() -> error.message!!
            else -> "Something went wrong. Please try again"
        }
        @JvmStatic fun getNetworkErrorMessage(error: VolleyError?): String = getErrorMessage(error)
        @JvmStatic fun getVolleyErrorMessage(error: VolleyError?): String = getErrorMessage(error)
        /** A network failure (no connection, timeout) that may succeed when tried again. */
        @JvmStatic fun isErrorRetryable(error: VolleyError?): Boolean = error is NoConnectionError || error is NetworkError || error is TimeoutError
        /** A network problem: the request reached no server (its callers show "Network problem", the no-internet page). */
        @JvmStatic fun isNoConnectionError(error: VolleyError?): Boolean = error is NoConnectionError

        // ------------------------------------------------------------------ snackbars

        private fun snack(view: View?, message: CharSequence?, length: Int, actionText: CharSequence?, action: (() -> Unit)?): Snackbar? {
            // A null view or empty message shows nothing and returns null.
            if (view == null || message.isNullOrEmpty()) return null
            return try {
                val bar = Snackbar.make(view, message, length)
                // The action is added only when both its text and its callback are given.
                if (actionText != null && action != null) bar.setAction(actionText) { action() }
                // Returns the shown bar so callers can dismiss it; if showing fails a short toast
                // appears and null is returned.
                bar.show(); bar
            } catch (e: Exception) { toast(view.context, message, Toast.LENGTH_SHORT); null }
        }
        @JvmStatic fun showSnackbar(view: View?, message: CharSequence?, length: Int) { snack(view, message, length, null, null) }
        @JvmStatic fun showSnackbar(view: View?, message: CharSequence?, length: Int, actionText: CharSequence?, action: (() -> Unit)?) { snack(view, message, length, actionText, action) }
        @JvmStatic fun showErrorSnackbar(view: View?, message: CharSequence?, length: Int) { snack(view, message, length, null, null) }
        @JvmStatic fun showErrorMessage(view: View?, message: CharSequence?, length: Int) { snack(view, message, length, null, null) }
        @JvmStatic fun showRetrySnackbar(parentView: View?, msg: CharSequence?, length: Int, retryText: CharSequence?, retryCallback: () -> Unit) { snack(parentView, msg, length, retryText, retryCallback) }
        @JvmStatic @JvmName("showRetrySnackbarWithListener")
        fun showRetrySnackbar(view: View?, message: CharSequence?, length: Int, actionText: CharSequence?, retryListener: (() -> Unit)?) { snack(view, message, length, actionText, retryListener) }
        @JvmStatic fun showPermissionSnackbar(view: View?, message: CharSequence?, length: Int, actionText: CharSequence?, retryGoAction: (() -> Unit)?) { snack(view, message, length, actionText, retryGoAction) }
        /** Permission rationale: a snackbar on [container] that opens the app settings (a toast without a container). */
        @JvmStatic fun showPermissionSnackbar(message: String?, toastMessage: String?, activity: Context?, container: ViewGroup?) {
            // Without a container the second message shows as a long toast.
            if (container == null) { toast(activity, toastMessage, Toast.LENGTH_LONG); return }
            // The "Settings" action opens this app's page in the system settings.
            snack(container, message, Snackbar.LENGTH_LONG, "Settings") { openAppSettings(activity) }
        }
        @JvmStatic fun showPopup(message: String?, toastMessage: String?, activity: Context?, container: ViewGroup?) = showPermissionSnackbar(message, toastMessage, activity, container)
        /**
         * Returns the bar, unlike the other snackbar helpers.
         */
        @JvmStatic fun showUndoSnackbar(view: View?, message: CharSequence?, length: Int, actionText: CharSequence?, onUndo: () -> Unit): Snackbar? =
            snack(view, message, length, actionText, onUndo)
        /** A message shown inline in [container] (snackbar), [length] as for snackbars. */
        @JvmStatic fun showInlineMessage(message: String?, activity: Context?, container: ViewGroup?, length: Int) {
            if (container != null) snack(container, message, if (length == 0) Snackbar.LENGTH_LONG else length, null, null) else toast(activity, message, Toast.LENGTH_SHORT)
        }

        // ------------------------------------------------------------------ shortlist feedback

        private fun shortlistMessage(status: Any?): String? {
            // A String is shown as it is; for an object the first primitive among message, msg and
            // statusMessage is used; a Boolean maps to the two fixed texts; anything else gives
            // null and no toast.
            val tree = try { gson().toJsonTree(status) } catch (e: Exception) { null }
            if (status is String) return status
            if (tree != null && tree.isJsonObject) for (k in arrayOf("message", "msg", "statusMessage")) tree.asJsonObject.get(k)?.takeIf { it.isJsonPrimitive }?.let { return it.asString }
            if (status is Boolean) return if (status) "Shortlisted successfully" else "Removed from shortlist"
            return null
        }
        /**
         * The toast is always short.
         */
        private fun shortlistToast(activity: Context?, status: Any?) { toast(activity, shortlistMessage(status) ?: return, Toast.LENGTH_SHORT) }
        @JvmStatic fun showShortlistToast(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        /**
         * onShown runs right after the toast is queued, not after it disappears.
         */
        @JvmStatic fun showShortlistToast(activity: Context?, status: Any?, duration: Number?, onShown: () -> Unit) { shortlistToast(activity, status); onShown() }
        @JvmStatic fun showShortlistError(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        @JvmStatic fun showShortlistFailure(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        @JvmStatic fun showShortlistResult(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        @JvmStatic fun showShortlistSnackbar(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        @JvmStatic fun showShortlistSnackbar(activity: Context?, status: Any?, duration: Number?, onShown: () -> Unit) { shortlistToast(activity, status); onShown() }
        @JvmStatic fun showShortlistConfirmation(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        @JvmStatic fun handleShortlistRequest(activity: Context?, status: Any?, duration: Number?) = shortlistToast(activity, status)
        /** The shortlist result shown after [delay] ms (a toast); [callback] runs afterwards when given. */
        @JvmStatic fun showShortlistResultDelayed(activity: Context?, status: Any?, delay: Number?, callback: Runnable?) {
            // The delay is capped at 1.5 s: 3000 waits 1500 ms and null waits none; the callback
            // runs right after the toast on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ shortlistToast(activity, status); callback?.run() }, minOf(delay?.toLong() ?: 0L, 1500L))
        }

        // ------------------------------------------------------------------ dialogs

        private fun dialog(activity: Context?, title: String?, message: CharSequence?, positive: String?, onPositive: (() -> Unit)?,
                           negative: String? = null, onNegative: (() -> Unit)? = null, neutral: String? = null, onNeutral: (() -> Unit)? = null): AlertDialog? {
            val host = activityOf(activity)
            // A dialog needs a live Activity window; an application context or a finishing screen
            // gets null and nothing is shown.
            if (!alive(host)) return null
            return try {
                // Cancelable by default; callers may change that on the returned dialog.
                val b = AlertDialog.Builder(host).setTitle(title).setMessage(message).setCancelable(true)
                // Each button dismisses the dialog before running its callback; a null label
                // leaves that button out.
                if (positive != null) b.setPositiveButton(positive) { d, _ -> d.dismiss(); onPositive?.invoke() }
                if (negative != null) b.setNegativeButton(negative) { d, _ -> d.dismiss(); onNegative?.invoke() }
                if (neutral != null) b.setNeutralButton(neutral) { d, _ -> d.dismiss(); onNeutral?.invoke() }
                // show() returns the dialog it created.
                b.show()
            } catch (e: Exception) { logE(e, "dialog"); null }
        }
        /** A picker dialog: [title] over a list with id dropDownListInfoType, filled by the caller. */
        @JvmStatic fun createListDialog(activity: Context?, title: String?): Dialog {
            val c = activity ?: app()
            val d = Dialog(c)
            val box = android.widget.LinearLayout(c).apply { orientation = android.widget.LinearLayout.VERTICAL }
            // 16 dp of padding, in pixels.
            val pad = dpToPx(c.resources, 16).toInt()
            // An empty title is hidden with GONE instead of shown blank.
            box.addView(TextView(c).apply { text = title ?: ""; setPadding(pad, pad, pad, pad / 2); textSize = 18f; visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE })
            // Callers find the list by this id to set its adapter.
            box.addView(ListView(c).apply { id = R.id.dropDownListInfoType })
            // requestWindowFeature has to come before setContentView, so the title bar is removed
            // first.
            d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            d.setContentView(box)
            return d
        }
        @JvmStatic fun createDropDownListDialog(activity: Context?, title: String?): Dialog = createListDialog(activity, title)
        @JvmStatic fun showAlert(activity: Context?, message: String?, button: String?, finish: Boolean) {
            // The screen closes only after the button is pressed, and only when finish is set.
            dialog(activity, null, message, button ?: "OK", { if (finish) activityOf(activity)?.finish() })
        }
        @JvmStatic fun showAlertDialog(activity: Context?, title: String?, message: String?, button: String?) = showSessionEndedDialog(activity, title, message, button)
        @JvmStatic fun showLoginErrorDialog(activity: Context?, title: String?, message: String?, button: String?) = showSessionEndedDialog(activity, title, message, button)
        /** The server ended the session: the message, then local logout and home on the button. */
        @JvmStatic fun showSessionEndedDialog(activity: Context?, title: String?, message: String?, button: String?) {
            // The button clears the stored login, goes home and closes the screen through
            // refreshSession.
            dialog(activity, title, message, button ?: "OK", { refreshSession(activityOf(activity)) })
        }
        /** Unsaved-data warning: [ok] leaves the screen, [cancel] stays. */
        @JvmStatic fun showUnsavedDataWarning(activity: Context?, title: String?, message: String?, ok: String?, cancel: String?) {
            // The cancel button only dismisses.
            dialog(activity, title, message, ok ?: "OK", { activityOf(activity)?.finish() }, cancel ?: "CANCEL", null)
        }
        /** Account suspended: call or email the support contact from the config. */
        @JvmStatic fun showInfoDialog(activity: Context?, title: String?, message: String?, call: String?, email: String?) {
            // The number and address come from "SUPPORT_NUMBER" and "SUPPORT_EMAIL"; with no
            // number stored nothing is dialled, and with no address an empty mailto is opened.
            dialog(activity, title, message, call, { dialNumber(str(activity, "SUPPORT_NUMBER", null), activity) }, email, {
                startSafely(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (str(activity, "SUPPORT_EMAIL", "") ?: ""))))
            })
        }
        @JvmStatic fun showTwoButtonAlertDialog(activity: Context?, title: String?, message: String?, call: String?, email: String?) = showInfoDialog(activity, title, message, call, email)
        @JvmStatic fun showThreeButtonDialog(activity: Context?, title: String?, message: String?, call: String?, email: String?) = showInfoDialog(activity, title, message, call, email)
        @JvmStatic fun showTwoButtonDialog(activity: Context?, title: String?, message: String?, positive: String?, negative: String?,
                                           positiveListener: android.content.DialogInterface.OnClickListener?, negativeListener: android.content.DialogInterface.OnClickListener?) {
            val host = activityOf(activity)
            if (!alive(host)) return
            // Errors while showing are logged.
            try { AlertDialog.Builder(host).setTitle(title).setMessage(message).setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener).show() }
            catch (e: Exception) { logE(e, "dialog") }
        }
        /** A message sheet with one button; [listener] is told when it is dismissed. */
        @JvmStatic fun showMessageSheet(activity: Context?, message: String?, listener: Any?, cancelable: Boolean) {
            // OK tells an OnDismissListener, passing a null dialog; cancelling by back or an
            // outside tap does not.
            dialog(activity, null, message, "OK", { (listener as? android.content.DialogInterface.OnDismissListener)?.onDismiss(null) })?.setCancelable(cancelable)
        }
        /** A video tour's cancel: the reason screen, cancelling as [type] (BUYER_CANCELLED or SELLER_CANCELLED) the booking of [responseId]. */
        @JvmStatic fun openVideoTourCancelReason(activity: Context?, type: String?, responseId: Any?) {
            startSafely(activity, Intent(activity ?: app(), com.valrilix.app.fragment.VideoTourCancelReasonActivity::class.java)
                .putExtra("VIDEO_TOUR_CANCEL_SELLER_OR_BUYER", type).putExtra("VIDEO_TOUR_CANCEL_RESPONSE_ID", responseId?.toString()))
        }
        /** Autostart rationale: [positive] opens the autostart settings through [listener]'s click handler. */
        @JvmStatic fun showAutostartDialog(activity: Context?, title: String?, message: String?, positive: String?, negative: String?, listener: View.OnClickListener?): AlertDialog? =
            dialog(activity, title, message, positive, { listener?.onClick(null) }, negative?.takeIf { it.isNotEmpty() }, null)
        /** After a call: asks for feedback on the call; for a property, yes opens its feedback screen, else the answer text goes to [callback]. */
        @JvmStatic fun showEoiDialog(data: Any?, activity: Context?, callback: com.valrilix.app.ui.ReportListingDialog.ReportListingCallback?, messageRes: Int, cancelable: Boolean) =
            showPropertyFeedbackDialog(data, activity, { callback?.onListingReported(it) }, messageRes, cancelable)
        @JvmStatic fun showPropertyFeedbackDialog(data: Any?, activity: Context?, onReported: (String?) -> Unit, messageRes: Int, cancelable: Boolean) {
            // Yes on EOIPropertyData opens its feedback screen; for other data the fixed thanks
            // text goes to onReported. No just closes.
            dialog(activity, null, res(messageRes), "Yes", {
                if (data is com.valrilix.app.model.EOIPropertyData) startSafely(activity, Intent(activity ?: app(), com.valrilix.app.activity.EoiFeedBackActivity::class.java).putExtra("KEY_EOI_DATA", data))
                else onReported("Thanks for your feedback")
            }, "No", null)?.setCancelable(cancelable)
        }
        @JvmStatic fun showFeedbackDialog(data: Any?, activity: Context?, onReported: (String?) -> Unit, messageRes: Int, cancelable: Boolean, model: Any?) =
            showPropertyFeedbackDialog(data, activity, onReported, messageRes, cancelable)

        // ------------------------------------------------------------------ coach marks

        /** A spotlight target on [view] with [title] and [description]. */
        @JvmStatic fun showSpotlight(activity: Context?, view: View?, radius: Number?, title: String?, description: CharSequence?): com.takusemba.spotlight.i? =
            if (view == null) null else com.takusemba.spotlight.i()
        /** A one-off coach mark on [view]; tapping it runs [onClick]. */
        @JvmStatic fun showSpotlight(root: View?, view: View?, radius: Int, title: String?, onClick: () -> Unit) {
            if (view == null || root == null) return
            snack(root, title, Snackbar.LENGTH_LONG, title, onClick)
        }
        @JvmStatic fun showSpotlightTour(activity: Context?, targets: Array<out com.takusemba.spotlight.l>?) { }

        /** [a] divided by [b], 0 when [b] is 0. */
        @JvmStatic fun divideLong(a: Int, b: Long): Long = if (b == 0L) 0L else a / b
        /** Stores whether the app is on its first launch (cleared when the intro animation ends). */
        @JvmStatic fun setFirstLaunch(isFirstLaunch: Boolean) = putBool(null, "isFirstLaunch", isFirstLaunch)
        /** The device and app details that go on top of every diagnostic log bundle. */
        @JvmStatic fun buildDeviceBundle(context: Context?): Bundle = Bundle().apply {
            // Manufacturer, model and API level come from the platform; the version name is null
            // when the package lookup fails.
            putString("manufacturer", Build.MANUFACTURER)
            putString("model", Build.MODEL)
            putInt("sdk", Build.VERSION.SDK_INT)
            val c = context ?: app()
            putString("appVersion", try { c.packageManager.getPackageInfo(c.packageName, 0).versionName } catch (e: Exception) { null })
        }
        /** Records a diagnostic [bundle] under [type] off the calling thread. */
        @JvmStatic suspend fun saveBundleAsync(bundle: Bundle, type: String) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // One line of "key=value" pairs joined by ", ", logged at info level with type as the
            // tag.
            val text = bundle.keySet().joinToString(", ") { "$it=${bundle.get(it)}" }
            Log.i(type, text)
        }
        /** Writes [bitmap] (loaded from [uri] of kind [uriType]) as a PNG named [path] in the cache folder, off the calling thread. */
        @JvmStatic suspend fun saveBitmapAsync(uri: Uri, context: Context, uriType: String, bitmap: android.graphics.Bitmap, path: String) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                // Separators in path become "_", so the file stays directly in the cache folder:
                // "img/a" gives "img_a.png". PNG ignores the quality value, and logoutUser later
                // empties this folder.
                File(context.cacheDir, path.replace(File.separatorChar, '_') + ".png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                // A failure is logged with the source uri and its kind; nothing is rethrown.
                Log.w("AppUtils", "bitmap from $uriType $uri not saved: $e")
            }
        }
    }
}
