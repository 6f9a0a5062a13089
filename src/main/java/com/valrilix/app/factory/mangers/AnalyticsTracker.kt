/*
 * Sends app events to analytics services. trackEvent logs straight to Firebase after setting the
 * CLIENT_ID user property. trackProperties takes a TrackingConfig out of the params map and sends
 * the event to each provider that config lists, out of Facebook, Firebase and AppsFlyer. Each
 * provider runs in its own try block, so a failure is reported to Crashlytics without stopping the
 * providers after it.
 */
package com.valrilix.app.factory.mangers

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

class AnalyticsTracker(private val context: Context) : AnalyticsManager {


    companion object {
        /**
         * Fixed at PROD, so the check in trackProperties always passes.
         */
        private const val BUILD_TYPE = "PROD"
    }

    /**
     * Wraps the exception so Crashlytics records the provider message with the original exception
     * as its cause.
     */
    private fun logError(e: Exception, message: String) {
        val ex = Throwable(message, e)
        FirebaseCrashlytics.getInstance().recordException(ex)
    }

    override fun trackEvent(eventName: String, bundle: Bundle?) {

        // CLIENT_ID is set on every call, before the event is logged.
        val analyticsInstance = FirebaseAnalytics.getInstance(context).apply {
            setClientId(this)
        }
        analyticsInstance.logEvent(eventName,bundle)
    }


    override fun trackProperties(params: MutableMap<String, Any?>) {
        if (BUILD_TYPE.equals("PROD",ignoreCase = true)) {
            // The config must be in params under tracking_manager. Removing it keeps it out of the
            // event data. If the entry is missing, this cast throws before any provider runs.
            val config = params.remove("tracking_manager") as TrackingConfig
            val eventsSupportingMandEoi = listOf("MAND_EOI_NP", "MAND_EOI_RENT", "MAND_EOI_RESALE")
            // A missing or non-string EVENT_NAME becomes an empty event name.
            val eventName = params["EVENT_NAME"] as? String ?: ""
            // The Firebase branch reuses this bundle when the Facebook branch has already built
            // it.
            var bundle: Bundle? = null

            // Tracking With Facebook
            if (config.trackers.contains(AnalyticsProvider.FACEBOOK)) {
                try {
                    bundle = AppUtils.toBundle(params)
                    AppEventsLogger.newLogger(context).apply {
                        bundle?.let { eventBundle ->
                            this.logEvent(eventName, eventBundle)
                            AppLog.logDebug(eventName, eventBundle.toString())
                        }
                    }
                } catch (e: Exception) {
                    logError(e, "Facebook Tracking Failed")
                }
            }
            // Tracking With FireBase
            if (config.trackers.contains(AnalyticsProvider.FIREBASE)) {
                try {
                    if (bundle != null) {
                        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
                        AppLog.logDebug(eventName, bundle.toString())
                    } else {
                        bundle = AppUtils.toBundle(params)
                        bundle?.let {
                            FirebaseAnalytics.getInstance(context).logEvent(eventName, it)
                            AppLog.logDebug(eventName, it.toString())
                        }
                    }
                    // Each of the three MAND_EOI variants is logged a second time as MAND_EOI,
                    // with the same bundle.
                    if (eventsSupportingMandEoi.contains(eventName))
                        FirebaseAnalytics.getInstance(context).logEvent("MAND_EOI", bundle)

                } catch (e: Exception) {
                    logError(e, "Firebase Tracking Failed")
                }
            }
            // Tracking With AppsFlyer
            if (config.trackers.contains(AnalyticsProvider.APPS_FLYER)) {
                try {
                    // First PArameter is Context
                    AppsFlyerLib.getInstance().logEvent(context, eventName, params)
                    // AppsFlyer gets the raw params map. This debug line prints the bundle from
                    // the earlier branches, which is null when neither of them built one.
                    AppLog.logDebug(eventName, bundle.toString())
                } catch (e: Exception) {
                    logError(e, "Affel Tracking Failed")
                }
            }

        }
    }

    private fun setClientId(analytics: FirebaseAnalytics) {
        val trackingId = ValriLix.readClientId(context)
        analytics.setUserProperty("CLIENT_ID", trackingId)
    }
}
