/*
 * Coordinates the AppsFlyer SDK's install-attribution and deep-link callbacks, and reports their
 * outcome as an AppsFlyerDeeplinkEvent posted to subscribers. initAppsFlyer registers the
 * conversion listener. startDeepLinkWait subscribes a DeepLinkHandler and arms a 2000 ms
 * main-looper timeout. Whichever path finishes first posts an event: a link callback, a conversion
 * callback or the timeout. It then calls resetDeepLinkState, which unsubscribes the listeners,
 * cancels the timeout and clears the shared flags. All of that state lives in this singleton, so
 * callers see one wait at a time.
 */
package com.valrilix.app.utils

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.extensions.isTrue

object AppsFlyerUtility {

    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

    /**
     * True between startDeepLinkWait and the first callback or the timeout. While it is true,
     * takePendingUri returns null and a second startDeepLinkWait does nothing.
     */
    private var deepLinkPending: Boolean = false
    private var pendingUri: Uri? = null
    private var startTimeMillis: Long = 0
    /**
     * One-shot guard for trackFirstOpen. Only resetDeepLinkState sets it back to false, so at most
     * one first-open event is sent per reset cycle.
     */
    private var deferredLinkHandled: Boolean = false
    /**
     * Runs on the main looper, so the timeout callback and the state it touches run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper()) { onTimeoutMessage(it) }

    // Message 100 is the deep link wait timeout
    private fun onTimeoutMessage(m: Message): Boolean {

        if (m.what == 100) {
            setDeepLinkPending(false)
            dispatchDeepLinkEvent(null, 1000)
        }
        // Returning true marks every message as handled, including any whose `what` is not 100.
        return true
    }

    /**
     * Every outcome funnels through here. The event is posted before the state is reset.
     */
    private fun dispatchDeepLinkEvent(deeplinkData: Uri?, state: Int) {
        AppsFlyerDeeplinkEvent(deeplinkData, state).post()
        resetDeepLinkState()
    }

    /**
     * Brings the singleton back to its idle state so a later startDeepLinkWait can arm a fresh
     * wait.
     */
    private fun resetDeepLinkState() {
        appsFlyer.unregisterConversionListener()
        appsFlyer.subscribeForDeepLink(null)
        deferredLinkHandled = false
        // Cancels a timeout still queued, so an early callback isn't followed by a second,
        // state-1000 event.
        handler.removeMessages(100)
        setDeepLinkPending(false)
        setPendingUri(null)
    }

    fun startDeepLinkWait() {

        // Duplicate calls during an active wait are ignored, which keeps only one listener and one
        // timeout in flight.
        if (deepLinkPending) return

        setDeepLinkPending(true)
        startTimeMillis = System.currentTimeMillis()

        appsFlyer.subscribeForDeepLink(createDeepLinkListener())

        // If no path calls dispatchDeepLinkEvent within 2000 ms, message 100 fires and the
        // state-1000 event is posted.
        handler.sendEmptyMessageDelayed(100, 2000)
    }

    /**
     * Returns null while a wait is active. Otherwise it returns the current pendingUri and clears
     * all wait state, so a second call yields null.
     */
    fun takePendingUri(): Uri? {
        if (deepLinkPending) {
            return null
        }

        val deepLinkControllerResult = pendingUri
        resetDeepLinkState()
        return deepLinkControllerResult
    }


    @AddTrace(name = "initAppsFlyer")
    fun initAppsFlyer() {
        // Create a new custom trace
        val myTrace = FirebasePerformance.startTrace("initAppsFlyer")


        // The SDK is only initialised and started when the application instance exists. The trace
        // is stopped either way.
        ValriLix.getInstance()?.let {
            appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", createConversionListener(), it);
            appsFlyer.start(it)
        }
        // Stop the custom trace after a section of code is complete
        myTrace.stop()
    }

    /**
     * Sends a single "appsflyer_first_open" clickstream event carrying the link, its ref_id and
     * the measured response time.
     */
    fun trackFirstOpen(uri: Uri, responseTime: Long) {
        if (deferredLinkHandled) {
            return
        }

        deferredLinkHandled = true
        val customValues = CsAction.ActionBuilder("SPLASH", "APPSFLYER_FIRST_OPEN")
            .withStage("FINAL")
            .build()
        val trackingModel: TrackingModel2 = TrackingModel2(customValues)
        trackingModel.setReferrer("DEFERRED_LINK")
        val trackingMap = HashMap<String, Any?>()
        trackingMap["event"] = "appsflyer_first_open"

        trackingMap["appsflyer_response_time"] = responseTime

        val refId: String? = uri.getQueryParameter("ref_id")
        // If the link has no ref_id, the event is still sent without referenceId, and a non-fatal
        // exception is recorded.
        refId?.let { trackingMap["referenceId"] = it } ?: run {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable(message = "ref_id is null from appsflyer for url $uri"))
        }

        trackingMap["deeplink_value"] = uri.toString()


        trackingModel.setCustomTracking(trackingMap)
        AppLog.logDebug("AppsFlyerUtility", trackingModel.toString())
        CsTrackingUtils.sendEvent(trackingModel, "SplashActivity")
    }

    private fun createConversionListener(): AppsFlyerConversionListener {
        return object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                setDeepLinkPending(false)
                var deeplinkUrl = ""

                // Calling toString on a null map or a missing key gives the string "null". That
                // fails the "Non-organic" check and lands in the organic branch.
                val status = data?.get("af_status").toString()

                AppLog.logDebug(
                    "AppsFlyerUtility",
                    "onConversionDataSuccess status: $status"
                )

                if (status == "Non-organic") {

                    val isFirstLaunch =
                        data?.get("is_first_launch").toString()
                    // Only a non-organic first launch yields a link. A later launch posts nothing
                    // here, and the pending flag is already cleared above, so the queued timeout
                    // is what ends the wait.
                    if (isFirstLaunch == "true") {
                        AppLog.logDebug(
                            "AppsFlyerUtility",
                            "Conversion: First Launch"
                        )
                        if (data != null && data.containsKey("deep_link_value")) {
                            AppLog.logDebug(
                                "AppsFlyerUtility",
                                "Conversion: Data Success: " + data["deep_link_value"]
                            )
                            deeplinkUrl = data["deep_link_value"].toString()
                        }

                        if (deeplinkUrl.isNotEmpty()) {
                            val uri = Uri.parse(deeplinkUrl)
                            startTimeMillis = 0L
                            setPendingUri(uri)
                            dispatchDeepLinkEvent(
                                uri,
                                1001
                            )
                        } else {
                            dispatchDeepLinkEvent(
                                null,
                                1002
                            )
                        }
                    } else {
                        AppLog.logDebug(
                            "AppsFlyerUtility",
                            "Conversion: Not First Launch"
                        )
                    }
                } else {
                    //organic
                    AppLog.logDebug("LOG_TAG", "Conversion: This is an organic install.")
                    // Organic installs and conversion failures both end the wait with state 1002.
                    dispatchDeepLinkEvent(null, 1002)
                }
            }

            override fun onConversionDataFail(errorMessage: String?) {
                AppLog.logDebug(
                    "AppsFlyerUtility",
                    "error getting conversion data: $errorMessage"
                )
                dispatchDeepLinkEvent(null, 1002)
            }

            /**
             * Only logs, so this path never ends a wait.
             */
            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {

                AppLog.logDebug(
                    "AppsFlyerUtility",
                    "onAppOpenAttribution: This is fake call."
                )
            }

            override fun onAttributionFailure(errorMessage: String?) {
                AppLog.logDebug(
                    "AppsFlyerUtility",
                    "error onAttributionFailure : $errorMessage"
                )
            }
        }
    }

    private fun createDeepLinkListener(): DeepLinkListener {
        return DeepLinkHandler()
    }

    private fun setDeepLinkPending(value: Boolean) {
        this.deepLinkPending = value
    }

    fun isDeepLinkPending(): Boolean = deepLinkPending

    fun setPendingUri(uri: Uri?) {
        pendingUri = uri
    }


    /**
     * Nested rather than inner, it still reaches the singleton's private members because
     * AppsFlyerUtility is an object.
     */
    class DeepLinkHandler : DeepLinkListener {
        override fun onDeepLinking(result: DeepLinkResult) {
            // The flag is cleared on every status, but only a dispatch cancels the timeout.
            setDeepLinkPending(false)

            when (result.status) {
                DeepLinkResult.Status.FOUND -> {
                    AppLog.logDebug(
                        "AppsFlyerUtility",
                        "Deep link found"
                    )
                    val deepLink: DeepLink? = result.deepLink
                    AppLog.logDebug(
                        "AppsFlyerUtility",
                        "Is a deferred deep link " + deepLink?.isDeferred.isTrue()
                    )
                    try {
                        // A FOUND result with a null deepLink throws here and is handled by the
                        // catch below as state 1002.
                        val deepLinkValue = deepLink!!.deepLinkValue.orEmpty()
                        // With an empty value nothing is posted, so the 2000 ms timeout later
                        // posts state 1000.
                        if (deepLinkValue.isNotEmpty()) {
                            val uri = Uri.parse(deepLinkValue)
                            startTimeMillis = 0L
                            setPendingUri(uri)
                            dispatchDeepLinkEvent(
                                uri,
                                1001
                            )
                        }
                    } catch (e: Exception) {
                        dispatchDeepLinkEvent(null, 1002)
                        FirebaseCrashlytics.getInstance().recordException(Throwable(e.message))
                        AppLog.logDebug(
                            "AppsFlyerUtility",
                            "There's been an error: $e"
                        )
                    }
                }
                // NOT_FOUND only logs. The wait then ends through the timeout with state 1000.
                DeepLinkResult.Status.NOT_FOUND -> AppLog.logDebug(
                    "AppsFlyerUtility",
                    "Deep link not found"
                )

                else -> {
                    val dlStatus = result.status
                    AppLog.logDebug(
                        "AppsFlyerUtility",
                        "Deep link not found dlStatus : $dlStatus"
                    )
                    // Any other status records the SDK error and, like NOT_FOUND, leaves the
                    // timeout to finish the wait.
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("AppsFlyer-${result.error}"))
                }
            }
        }
    }

    /**
     * Carries the resolved URI, or null, together with the state code of the path that produced
     * it.
     */
    class AppsFlyerDeeplinkEvent(val deeplinkUrl: Uri?, private val state: Int) : BaseEvent() {

        /**
         * Two events are equal when both the URI and the state match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppsFlyerDeeplinkEvent) return false

            if (deeplinkUrl != other.deeplinkUrl) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: a null URI with state 1002 hashes to 31 * 0 + 1002 = 1002.
            var result = deeplinkUrl?.hashCode() ?: 0
            result = 31 * result + state
            return result
        }

        override fun toString(): String {
            return "AppsFlyerDeeplinkEvent(deeplinkUrl=$deeplinkUrl, state=$state)"
        }
    }
}
