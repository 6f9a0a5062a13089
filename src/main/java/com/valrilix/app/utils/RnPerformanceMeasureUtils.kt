/*
 * Measures a page's frame rate and reports a performance score to clickstream. Construction picks
 * one counter, a NativeFpsCounter when isRnPage() is true or else an FpsDebugFrameCallback over
 * the current React context, and then starts tracking. frameRunnable then reads and resets that
 * counter about once a second, storing each sample in the time-ordered frameEvents map. A
 * main-looper handler pauses sampling after pauseAfterMs, and if resume() does not restart it
 * within stopAfterMs, tracking stops. stopTracking() turns the samples into an FPS score with a
 * stalled-thread penalty and posts it; cleanUp() clears the page data so no later start can
 * proceed.
 */
package com.valrilix.app.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.facebook.react.modules.debug.FpsDebugFrameCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.google.firebase.perf.metrics.Trace
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceTrackingModel
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.model.AppInfoModel
import com.valrilix.app.model.FPSPerformance
import com.valrilix.app.reactnative.ReactNativeManager
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.TreeMap
import kotlin.math.roundToInt

class RnPerformanceMeasureUtils(
    private var activityClassName: String?,
    private var pageInfo: FPSPerformanceData?,
    private val performanceConfig: FPSPerformance?
) {
    private val TAG = "RnPerformanceMeasureUtils"
    /**
     * Keyed by the sample's wall-clock time in ms, so iteration runs oldest to newest. A second
     * sample taken in the same millisecond would replace the first.
     */
    private val frameEvents: TreeMap<Long, ThreadMeasure> = TreeMap()

    /**
     * Handles the two timers on the main thread. A pause timeout stops sampling, and a stop
     * timeout records a non-fatal exception naming the page before computing and posting the
     * score. Returning true marks each message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_PAUSE -> this.onPauseTimeout()
            MSG_STOP -> {
                AppLog.logInfo(TAG, "Manual stop")
                val throwable = IllegalStateException("$TAG stopped manually on page ${pageInfo?.pageName ?: ""}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
                this.stopTracking()
            }
        }
        true
    }

    /**
     * Pause and stop delays are configured in seconds and converted to milliseconds for the handler. The defaults are a
     * 2 s pause and a 60 s stop.
     */
    private var pauseAfterMs =  performanceConfig?.pauseAfterSec?.times(1000L) ?: 2000L
    /**
     * Message codes for the pause and stop timers. cancelMessage() removes timers by these codes.
     */
    private val MSG_PAUSE = 1001
    private val MSG_STOP = 1002
    private var stopAfterMs =  performanceConfig?.stopAfterSec?.times(1000L) ?: 60000L

    /**
     * State moves from STOPPED to STARTED in startTracking(), to RUNNING on the first sample, and
     * to PAUSED on the pause timeout. stopTracking() or cleanUp() returns it to STOPPED.
     * startTracking() only acts from STOPPED or PAUSED.
     */
    private val STATE_STOPPED = "STOPPED"
    private val STATE_STARTED = "STARTED"
    private val STATE_RUNNING = "RUNNING"
    private val STATE_PAUSED = "PAUSED"
    private var state: String = STATE_STOPPED

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var nativeFpsCounter: NativeFpsCounter? = null
    private var fpsDebugCallback: FpsDebugFrameCallback? = null

    // Samples the frame counters once per second while tracking is running
    private val frameRunnable = object : Runnable {
        // Each tick reads the counts gathered since the previous reset and resets the counters, so
        // each sample covers about one second. The tick then re-posts itself. A missing page name
        // ends tracking instead, posting any score before clearing everything.
        override fun run() {
            if(pageInfo?.pageName.isNullOrEmpty()) {
                this@RnPerformanceMeasureUtils.stopTracking()
                cleanUp()
                return
            }

            setState(STATE_RUNNING)
            // expectedFrames is only written to the log and is not stored in the sample.
            val expectedFrames = (if (isRnPage()) nativeFpsCounter?.expectedNumFrames else fpsDebugCallback?.expectedNumFrames) ?: 0
            val uiFrameCount = (if (isRnPage()) nativeFpsCounter?.numFrames else fpsDebugCallback?.numFrames) ?: 0
            // Both counts are recorded as measured, so dropped or missing frames show in the
            // sample.
            val uiFrameCount2 = uiFrameCount
            // JS frames always come from fpsDebugCallback, so they are 0 whenever only the native
            // counter exists.
            val jsFrames = (fpsDebugCallback?.numJSFrames ?: 0)
            val totalTimeMs = ((if (isRnPage()) nativeFpsCounter?.totalTimeMS else fpsDebugCallback?.totalTimeMS) ?: 0).toLong()
            frameEvents[System.currentTimeMillis()] =  ThreadMeasure(uiFrameCount2, jsFrames, totalTimeMs)
            AppLog.logDebug(
                getTag(),
                "\nUI $uiFrameCount2 JS $jsFrames expected $expectedFrames TotalTime $totalTimeMs page ${this@RnPerformanceMeasureUtils.pageInfo?.pageName}"
            )
            fpsDebugCallback?.reset()
            nativeFpsCounter?.reset()
            mainHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * When the React context is unavailable, cleanUp() nulls pageInfo. The startTracking() call
     * below then takes its missing-page-name branch.
     */
    init {
        if (isProdBuild()) {
            if (isRnPage()) {
                nativeFpsCounter = NativeFpsCounter()
            } else {
                val reactContext = ValriLix.reactContext ?: ReactNativeManager.getInstanceManager()
                    .getCurrentReactContext()
                if (reactContext != null) {
                    AppLog.logDebug(TAG, "React context received for page ${pageInfo?.pageName}")
                    fpsDebugCallback = FpsDebugFrameCallback(reactContext)
                } else {
                    cleanUp()
                }
            }
            startTracking()
        }
    }



    /**
     * Any pending pause message is replaced, so the pause fires delayMs after the most recent
     * start.
     */
    private fun startPauseTimer(delayMs: Long) {
        if (handler.hasMessages(MSG_PAUSE)) {
            handler.removeMessages(MSG_PAUSE)
        }

        AppLog.logDebug(
            TAG,
            "startManualPauseTracker ${pageInfo?.pageName}"
        )

        handler.sendEmptyMessageDelayed(MSG_PAUSE, delayMs)
    }

    /**
     * Armed when tracking pauses. startTracking() cancels it, so only a pause that is not resumed
     * within stopAfterMs ends tracking.
     */
    private fun startStopTimer() {
        if (handler.hasMessages(MSG_STOP)) {
            handler.removeMessages(MSG_STOP)
        }

        AppLog.logDebug(
            TAG,
            "startManualStopTracker ${pageInfo?.pageName}"
        )

        handler.sendEmptyMessageDelayed(MSG_STOP, stopAfterMs)
    }

    private fun cancelMessage(msgWhat: Int) {
        if (handler.hasMessages(msgWhat)) {
            handler.removeMessages(msgWhat)
        }
    }

    @AddTrace(name = "RNPERF_calculateScore")
    private fun calculateScoreAndPost() {
        // The early return for too few samples and the normal path both stop this trace before
        // leaving.
        val trace: Trace = FirebasePerformance.startTrace("RNPERF_calculateScore")
        AppLog.logDebug(
            TAG,
            "calculateScoreAndPost for page ${pageInfo?.pageName}"
        )
        try { 
            if (isProdBuild()) {
                if (pageInfo?.pageName?.isNotEmpty() == true) {
                    // The sampling loop is halted first so no new sample lands in frameEvents
                    // while it is summed and cleared.
                    mainHandler.removeCallbacks(frameRunnable)

                    var sumOfThreadMeasures = ThreadMeasure(0, 0, 0)
                    var anrDetected = false
                    // At least two samples are needed. With fewer, nothing is posted and the
                    // samples are left in frameEvents.
                    if(frameEvents.size < 2) {
                        AppLog.logDebug(
                            TAG,
                            "Frame data is less than required frames for page ${pageInfo?.pageName}, total : ${frameEvents.size}"
                        )
                        trace.stop()
                        return
                    }

                    var consecutiveLowFrameCount: Int = 0
                    var totalAnrDuration: Long = 0
                    for (frameEvent in frameEvents) {
                        val newThreadMeasure = ThreadMeasure(sumOfThreadMeasures.uiFrame + frameEvent.value.uiFrame, sumOfThreadMeasures.jsFrame + frameEvent.value.jsFrame, sumOfThreadMeasures.totalTimeMs + frameEvent.value.totalTimeMs)
                        sumOfThreadMeasures = newThreadMeasure
                        // Pages where isRnPage() is true are judged by UI frames, and the others
                        // by JS frames.
                        val numFrames = (if (isRnPage()) frameEvent.value.uiFrame else frameEvent.value.jsFrame)
                        // Five or more consecutive samples without frames are treated as an ANR
                        if(numFrames < 1) {
                            consecutiveLowFrameCount++
                            totalAnrDuration += frameEvent.value.totalTimeMs
                            if (consecutiveLowFrameCount >= 5) {
                                anrDetected = true
                            }
                        } else {
                            consecutiveLowFrameCount = 0
                        }
                    }
                    AppLog.logDebug(
                        TAG, "\n\nTotal Frame Events " + frameEvents.size + "\nTotal time " + sumOfThreadMeasures.totalTimeMs + "\nTotal JS frame " + sumOfThreadMeasures.jsFrame + "\nTotal UI frame " + sumOfThreadMeasures.uiFrame +"\nFor page " + pageInfo?.pageName
                    )
                    frameEvents.clear()

                    // When isRnPage() is true, the JS rate is fixed at 60 and the combined value
                    // is the UI rate as a percent of 60. Otherwise both rates are measured against
                    // 120. For example, UI 55 and JS 50 give (105 × 100) / 120 = 87.5.
                    val jsFrameRate = if (isRnPage()) 60.0 else calculateFps(sumOfThreadMeasures.jsFrame, sumOfThreadMeasures.totalTimeMs)
                    val uiFrameRate = calculateFps(sumOfThreadMeasures.uiFrame, sumOfThreadMeasures.totalTimeMs)
                    val combinedFPS = if (isRnPage()) ((uiFrameRate * 100) / 60) else ((jsFrameRate + uiFrameRate) * 100) / 120

                    var percentage = 0.0
                    try {
                        // This is the share of tracked time spent in frameless samples. For
                        // example, 2000 ms out of 20000 ms gives 0.1.
                        percentage = totalAnrDuration / sumOfThreadMeasures.totalTimeMs.toDouble()
                    } catch (arithmeticException: ArithmeticException) {
                    }
                    // The stall share scales the FPS percentage down. For example, 87.5 × (1 −
                    // 0.1) = 78.75.
                    val score = combinedFPS * (1 - percentage)
                    AppLog.logDebug(
                        TAG,
                        "\n\nAverage JS FPS - $jsFrameRate" +
                                "\nAverage UI FPS - $uiFrameRate" +
                                "\n" + "ThreadLocked -  ${totalAnrDuration}s ($percentage%)".let {
                            it
                        } + "\nScore:$score" +
                                "\nPageName:" +
                                pageInfo?.pageName
                    )
                    // With zero decimals the score is floored, so 78.75 becomes 78.
                    val finalScore = toScore(score, 0)
                    AppLog.logDebug(TAG, "Final score: $finalScore")
                    postClickstreamEvent(finalScore, uiFrameRate, jsFrameRate,percentage, totalAnrDuration, sumOfThreadMeasures.totalTimeMs, anrDetected)

                }
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("$TAG Exception in calculateScoreAndPost", exception))
            AppLog.logInfoWithCause(TAG, "Exception in calculateScoreAndPost for page ${pageInfo?.pageName}", exception)
        }
        trace.stop()
    }

    private fun calculateFps(frames: Int, msTotalTime: Long): Double {
        val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        decimalFormat.roundingMode = RoundingMode.CEILING
        return decimalFormat.format((frames / msTotalTime.toDouble()) * 1000).toDouble()
    }

    private fun toScore(jsStabilitPercentage: Double, i: Int): Int {
        // pow is 10 to the power i, so the value is floored at i decimals before roundToInt. With
        // i = 0, this floors to a whole number.
        val pow = Math.pow(10.0, i.toDouble())
        return (Math.floor(jsStabilitPercentage * pow) / pow).roundToInt()
    }

    private fun postClickstreamEvent(pageScore:Int, uiFps:Double, jsFps:Double, threadLockPercentage:Double, threadLockTotalTime:Long, totalTime:Long, isANR: Boolean) {

        pageInfo?.let {
            val performanceTrackingModel = PerformanceTrackingModel()
            performanceTrackingModel.setPage(it.pageName)
            performanceTrackingModel.setAppStartType(ValriLix.launchSource)
            performanceTrackingModel.setEntityId(it.entityId ?: "")
            performanceTrackingModel.setEntityType(it.entityType ?: "")
            // When the cast to WindowManager fails, the null refresh rate becomes "null", so the
            // value sent is "nullHz".
            performanceTrackingModel.setDeviceRefreshRate(
                (ValriLix.instance.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.refreshRate.toString() + "Hz")
            val appInfoModel: AppInfoModel? = AppUtils.getAppInfoModel(ValriLix.instance)
            val map = hashMapOf<String, Any>()
            // Every metric is sent as a string except is_anr, which stays a Boolean.
            map["isRn"] = it.isRn.toString()
            map["page_score"] = pageScore.toString()
            map["average_ui_fps"] = uiFps.toString()
            map["average_js_fps"] = jsFps.toString()
            map["thread_lock_percentage"] = threadLockPercentage.toString()
            map["thread_lock_total_time"] = threadLockTotalTime.toString()
            map["app_version_name"] = appInfoModel?.appVersion ?: "UNKNOWN"
            map["total_time"] = totalTime.toString()
            map["activity_class_name"] = activityClassName ?: ""

            map["is_anr"] = isANR
            map["performance_tool"] = "FPS"
            // Custom page entries are added last, so they replace any built-in key with the same
            // name.
            it.customObject?.apply {
                if (this.isNotEmpty()) {
                    map.putAll(this)
                }
            }
            performanceTrackingModel.setCustomTracking(map)
            CsTrackingUtils.sendPerformanceEvent(performanceTrackingModel)
            // The launch source is cleared after sending, so it rides on one event unless it is
            // set again.
            ValriLix.launchSource = ""

        }

    }

    private fun setState(newState: String) {
        state = newState
        AppLog.logDebug(TAG,  "Current State $state for page ${pageInfo?.pageName}")
    }

    /**
     * Tracking that is already stopped is ignored. Otherwise the counters and both timers are
     * halted before scoring, so a paused session still posts its score.
     */
    fun stopTracking() {
        if (state != STATE_STOPPED) {
            setState(STATE_STOPPED)
            fpsDebugCallback?.stop()
            nativeFpsCounter?.stop()
            cancelMessage(MSG_PAUSE)
            cancelMessage(MSG_STOP)
            calculateScoreAndPost()
            return
        }
    }

    /**
     * Clearing pageInfo makes later startTracking() calls take the missing-page-name branch, and
     * frameRunnable would end at its page-name check.
     */
    fun cleanUp() {
        AppLog.logDebug(TAG, "cleanUp for page ${pageInfo?.pageName}")
        this.activityClassName = null
        this.pageInfo = null
        this.fpsDebugCallback= null
        this.nativeFpsCounter = null
        this.frameEvents.clear()
        // Handler.hasCallbacks exists only from API 29, so older versions call removeCallbacks
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mainHandler.hasCallbacks(frameRunnable)) {
                mainHandler.removeCallbacks(frameRunnable)
            }
        } else {
            mainHandler.removeCallbacks(frameRunnable)
        }
        cancelMessage(MSG_PAUSE)
        cancelMessage(MSG_STOP)
        setState(STATE_STOPPED)
    }

    private fun isRnPage(): Boolean {
        return pageInfo?.isRn.isNullOrFalse()
    }

    fun getPageName(): String? {
        return pageInfo?.pageName
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Runs from the pause message. Sampling stops but the samples stay in place, and the stop
     * timer starts. resume() can restart sampling before it fires.
     */
    fun onPauseTimeout() {
        setState(STATE_PAUSED)
        nativeFpsCounter?.stop()
        fpsDebugCallback?.stop()
        mainHandler.removeCallbacks(frameRunnable)
        cancelMessage(MSG_PAUSE)
        startStopTimer()
    }

    /**
     * Has an effect only while the state is STOPPED or PAUSED.
     */
    fun resume(){
        this.startTracking()
    }

    /**
     * Entries are merged only when the page already has a customObject map; otherwise they are
     * dropped.
     */
    fun addPageParams(customTracking: HashMap<String, String>?) {
        if (customTracking !=null && customTracking.isNotEmpty()) {
            pageInfo?.customObject?.apply {
                this.putAll(customTracking)
            }
        }
    }

    fun startTracking() {
        // Restarting from PAUSED cancels the pending stop timer. The first sample comes about one
        // second after the posted call runs, and the pause timer restarts.
        if (isProdBuild() && (state == STATE_STOPPED || state == STATE_PAUSED) && !pageInfo?.pageName.isNullOrEmpty()) {
            cancelMessage(MSG_STOP)
            if (isRnPage()) {
                nativeFpsCounter?.start()
                setState(STATE_STARTED)
               Handler(Looper.getMainLooper()).post { postFrameRunnableUi() }
            } else {
                fpsDebugCallback?.start()
                setState(STATE_STARTED)
                Handler(Looper.getMainLooper()).post { postFrameRunnableRn() }
            }
            startPauseTimer(pauseAfterMs)
            AppLog.logDebug(
                TAG,
                "\nIs mFpsDebugNative null " + (nativeFpsCounter == null) + " is mFpsDebug null " + (fpsDebugCallback == null) + " for page ${pageInfo?.pageName}"
            )
        } else if(pageInfo?.pageName.isNullOrEmpty()) {
            AppLog.logDebug(TAG, "Page name is null for class $activityClassName")
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("$TAG Page name is null for class $activityClassName doing cleanup"))
            cleanUp()
        }
    }


    private fun postFrameRunnableUi() {
        mainHandler.postDelayed(frameRunnable, 1000)
    }

    private fun postFrameRunnableRn() {
        mainHandler.postDelayed(frameRunnable, 1000)
    }

    /**
     * uiFrame, jsFrame and totalTimeMs hold counts for one sample, or running totals while the
     * score is summed.
     */
    data class ThreadMeasure(val uiFrame: Int, val jsFrame: Int, val totalTimeMs: Long)

    companion object {
        // Tracking is enabled only for these build environments
        fun isProdBuild(): Boolean {
            return "PROD" == "PROD" || "PROD" == "PERFORMANCE" || "PROD" == "DEV"
        }
    }

}
