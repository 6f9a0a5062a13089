/*
 * Drives a horizontal ProgressBar from 0 to 100 with a linear ObjectAnimator over durationMs,
 * after a 50 ms delay. It reports the start and a natural end to the listener. Because the cancel
 * callback strips every listener, start must re-attach it for each run, so a cancelled run does
 * not report finished. finish and reset differ only in leaving the bar full or empty.
 */
package com.valrilix.app.customviews.storyview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.valrilix.app.R

class StoryProgressBar(
    private val context: Context,
    private val durationMs: Long,
    val listener: StoryProgressListener?
) {
    companion object StoryProgressBarCompanion

    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.story_progress_bar)
        max = 100
        progress = 0
    }

    private val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).apply {
        startDelay = 50
        duration = durationMs
        interpolator = LinearInterpolator()
    }

    fun finish() {
        progressBar.progress = 100
        animator.cancel() // cancel instead of end so the listener is not called
    }

    fun reset() {
        progressBar.progress = 0
        animator.cancel() // cancel instead of end so the listener is not called
    }

    fun start() {
        // The listener stays attached after a run that ended normally, so it is removed first to
        // avoid attaching it twice.
        animator.removeAllListeners()
        animator.addListener(animatorListener)
        animator.start()
    }

    fun cancel() {
        animator.cancel()
    }

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            // Dropping the listeners here keeps the end callback that follows a cancel from
            // calling onProgressFinished.
            animation.removeAllListeners()
        }

        override fun onAnimationEnd(animation: Animator) {
            listener?.onProgressFinished()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            listener?.onProgressStarted()
        }

    }

    fun pause() {
        animator.pause()
    }

    fun resume() {
        animator.resume()
    }

}
