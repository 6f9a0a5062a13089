package com.valrilix.app.utils

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Counts the UI thread's frames with the Choreographer for native (non React Native) pages: the
 * frames drawn, the time they span and the frames expected at the target rate in that time.
 */
class NativeFpsCounter(private val targetFps: Double = 60.0) : Choreographer.FrameCallback {

    private var shouldStop = false
    private var firstFrameTime = -1L
    private var lastFrameTime = -1L
    private var frameCallbacks = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun doFrame(frameTimeNanos: Long) {
        if (shouldStop) {
            return
        }
        if (firstFrameTime == -1L) {
            firstFrameTime = frameTimeNanos
        }
        lastFrameTime = frameTimeNanos
        frameCallbacks++
        Choreographer.getInstance().postFrameCallback(this)
    }

    /** Starts counting; the callback is posted from the main thread, as the Choreographer needs. */
    fun start() {
        shouldStop = false
        mainHandler.post { Choreographer.getInstance().postFrameCallback(this) }
    }

    fun stop() {
        shouldStop = true
        mainHandler.post { Choreographer.getInstance().removeFrameCallback(this) }
    }

    /** Frames drawn since the last reset; the first callback only marks the start. */
    val numFrames: Int
        get() = Math.max(frameCallbacks - 1, 0)

    /** Milliseconds between the first and the last frame since the last reset. */
    val totalTimeMS: Int
        get() = ((lastFrameTime - firstFrameTime).toDouble() / 1000000).toInt()

    /** Frames the target rate would draw in [totalTimeMS]. */
    val expectedNumFrames: Int
        get() = (targetFps * totalTimeMS / 1000 + 1).toInt()

    fun reset() {
        firstFrameTime = -1L
        lastFrameTime = -1L
        frameCallbacks = 0
    }
}
