package com.valrilix.app.reactnative.modules

import android.os.Handler
import android.os.Looper
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.valrilix.app.utils.AppLog

/**
 * Page-time tracing for React Native screens. A screen's trace is started when the page is shown
 * (natively or from JS through StartActivityModule) and stops when the page goes to the background,
 * when another page's trace starts, or once its wait duration has passed with no bottom sheet
 * open, whichever comes first.
 */
class ReactPerformanceModule {

    companion object {
        private const val TAG = "ReactPerformanceModule"

        private val handler by lazy { Handler(Looper.getMainLooper()) }
        private var waitMillis = 0L
        private val timeoutRunnable: Runnable = object : Runnable {
            override fun run() {
                // A page under an open bottom sheet is still in use: its wait starts over.
                if (isBottomSheetOpen && waitMillis > 0) handler.postDelayed(this, waitMillis) else stopTimer()
            }
        }

        private var currentScreen: String = ""
        private var isBottomSheetOpen = false
        private var trace: Trace? = null

        /** The screen whose trace was started last; empty until one is started. */
        @JvmStatic
        fun getCurrentScreen(): String = currentScreen

        /** While a bottom sheet is open the running trace is not ended by its wait duration. */
        @JvmStatic
        fun setBottomSheetOpen(status: Boolean) {
            isBottomSheetOpen = status
        }

        /** Starts the trace of [screenName]; it stops by itself after [waitDurationInSeconds]. */
        @JvmStatic
        fun startTimer(screenName: String, waitDurationInSeconds: Int) {
            stopTimer()
            currentScreen = screenName
            trace = try {
                FirebasePerformance.startTrace(screenName)
            } catch (e: Exception) {
                // Without an initialised Firebase app there is no trace; the screen is still kept.
                AppLog.logInfo(TAG, "No trace for $screenName: ${e.message}")
                null
            }
            waitMillis = waitDurationInSeconds * 1000L
            handler.postDelayed(timeoutRunnable, waitMillis)
        }

        @JvmStatic
        fun startTrace(screenName: String, waitDurationInSeconds: Int) =
            startTimer(screenName, waitDurationInSeconds)

        /** Stops the running trace, if any; the current screen is kept for a later restart. */
        @JvmStatic
        fun stopTimer() {
            handler.removeCallbacks(timeoutRunnable)
            trace?.let {
                try {
                    it.stop()
                } catch (e: Exception) {
                    AppLog.logInfo(TAG, "Trace not stopped: ${e.message}")
                }
            }
            trace = null
        }

        @JvmStatic
        fun stopTrace() = stopTimer()

        @JvmStatic
        fun stopTimerEvents() = stopTimer()
    }
}
