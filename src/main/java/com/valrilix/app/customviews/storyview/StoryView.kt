/*
 * Base story player: a FrameLayout with one StoryProgressBar per story in progressBars, where
 * currIndex selects the running bar. Touches on the tap zones go through dispatchTouch. A single
 * tap moves to the next or previous story, while pressing pauses and lifting resumes the current
 * bar. Moving forward fills the old bar and moving back empties it. Stepping past either end calls
 * restart, which empties every bar and plays from the first.
 */
package com.valrilix.app.customviews.storyview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds

open class StoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Zero width with weight 1 splits the progress row evenly between the bars, each followed by a
     * gap as wide as the bar is tall.
     */
    protected val progressLayoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.progress_bar_height), 1f).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.progress_bar_height)
        }

    companion object

    protected val progressBars = mutableListOf<StoryProgressBar>()
    protected val imageUrls = mutableListOf<String>()
    protected val uspTexts = mutableListOf<String>()
    protected val gestureDetector = GestureDetector(context, SingleTapListener())

    class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * -1 until restart or a subclass sets it. The indexed calls below need a valid index first.
     */
    protected var currIndex: Int = -1

    protected open fun nextStory() {
        if (currIndex + 1 < progressBars.size) {
            progressBars[currIndex].finish()
            progressBars[currIndex].cancel()
            // Example: with 3 bars at index 0, bar 0 is filled and bar 1 starts. At index 2 the
            // check 3 < 3 fails and everything restarts.
            progressBars[++currIndex].start()
        } else {
            restart()
        }
    }

    protected open fun onZoneTapped(view: View) {
        when (view.id) {
            rootViewGroup.findViewById<FrameLayout>(ViewIds.rightLay).id -> nextStory()
            rootViewGroup.findViewById<FrameLayout>(ViewIds.leftLay).id -> previousStory()
        }
    }

    protected open fun previousStory() {
        if (currIndex - 1 >= 0) {
            progressBars[currIndex].reset()
            progressBars[currIndex].cancel()
            progressBars[--currIndex].start()
        } else {
            restart()
        }
    }

    protected open val rootViewGroup: View = inflate(context, R.layout.story_view, this)

    protected fun resetProgressBars() {
        progressBars.forEach {
            it.reset()
            it.cancel()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected val onTouchListener: OnTouchListener =
        OnTouchListener { view, motionEvent ->
            dispatchTouch(view, motionEvent)
        }

    private fun dispatchTouch(view: View, event: MotionEvent): Boolean {
        // A tap-up reported by the detector becomes navigation and skips pause handling for that
        // event. Other events fall through to handleTouch.
        if (gestureDetector.onTouchEvent(event)) {
            onZoneTapped(view)
            return true
        }

        return handleTouch(event)
    }

    open fun restart() {
        currIndex = 0
        resetProgressBars()
        progressBars[currIndex].start()
    }

    private fun handleTouch(view: MotionEvent): Boolean {
        when (view.action) {
            MotionEvent.ACTION_UP -> resumeStory()
            MotionEvent.ACTION_DOWN -> pauseStory()
            else -> return false
        }
        return true
    }

    open fun pauseStory() {
        progressBars[currIndex].pause()
    }

    open fun resumeStory() {
        progressBars[currIndex].resume()
    }
}
