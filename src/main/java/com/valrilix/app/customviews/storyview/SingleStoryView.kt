/*
 * Plays a run of stories as a horizontal image list under one timed progress bar that restarts for
 * each story, rather than one bar per story. setStories must run first: it fills the adapter,
 * creates the bar whose finish advances to the next story, wires the left and right tap zones and
 * jumps to the start index. Taps and bar completion both go through nextStory and previousStory,
 * which move currIndex, restart the bar and scroll the list. Stepping past the last story calls
 * the completion listener instead.
 */
package com.valrilix.app.customviews.storyview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.scrollToItem
import com.valrilix.app.model.ProjectModel

class SingleStoryView(context: Context, attrs: AttributeSet?) : StoryView(context, attrs) {

    companion object StoryViewCompanion {
        private const val STORY_DURATION_MS = 7000L
    }

    var adapter: StoryAdapter? = null
    var listener: StoryCompletionListener? = null

    /**
     * The layout is inflated into this view on first read, and every findViewById below goes through
     * that same inflated tree.
     */
    override val rootViewGroup: View by lazy {
        inflate(context, R.layout.single_story_view, this)
    }

    override fun nextStory() {
        // The index is raised before the bounds check and lowered again if it is out of range.
        // Example: with 3 stories at index 2 it becomes 3, 3 < 3 fails, it returns to 2 and
        // onStoryFinished fires. With no adapter the bound is -1, so the listener fires at once.
        currIndex += 1
        if (currIndex < adapter?.mList?.size ?: -1) {
            progressBar.cancel()
            progressBar.start()
            rootViewGroup.findViewById<RecyclerView>(ViewIds.images)
                .scrollToItem(currIndex)
        } else {
            currIndex -= 1
            listener?.onStoryFinished()
        }
    }

    override fun previousStory() {
        // At the first story this does nothing, unlike the base class, which restarts.
        if (currIndex > 0) {
            progressBar.cancel()
            progressBar.start()
            val scrollToIndex = --currIndex
            rootViewGroup.findViewById<RecyclerView>(ViewIds.images)
                .smoothScrollToPosition(scrollToIndex)
        }
    }

    override fun restart() {
        // Unlike the base restart, this keeps currIndex, so setStories can open at any story.
        rootViewGroup.findViewById<RecyclerView>(ViewIds.images)
            .scrollToPosition(currIndex)
        resetProgressBars()
        progressBar.start()
    }

    override fun onZoneTapped(view: View) {
        when (view.id) {
            rootViewGroup.findViewById<FrameLayout>(ViewIds.rightPort).id -> nextStory()
            rootViewGroup.findViewById<FrameLayout>(ViewIds.leftPort).id -> previousStory()
        }
    }

    fun interface StoryCompletionListener {
        fun onStoryFinished()
    }

    /**
     * Adds the progress bar on the first call only; later calls reuse it, as the progressBar getter
     * only ever reads the first one.
     */
    fun setStories(stories: List<ProjectModel>, startIndex: Int) {
        val layout = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootViewGroup.findViewById<RecyclerView>(ViewIds.images).layoutManager = layout
        if (adapter == null) {
            adapter = StoryAdapter()
        }
        adapter?.mList = stories
        rootViewGroup.findViewById<RecyclerView>(ViewIds.images).adapter = adapter

        if (progressBars.isEmpty()) {
        // Bar completion drives automatic playback by calling nextStory.
        val progressBar = StoryProgressBar(context, STORY_DURATION_MS, object :
            StoryProgressListener {
            override fun onProgressStarted() {
            }

            override fun onProgressFinished() {
                nextStory()
            }

        })
        progressBar.progressBar.layoutParams = progressLayoutParams
        rootViewGroup.findViewById<LinearLayout>(ViewIds.linearProgressIndicator).addView(progressBar.progressBar)
        progressBars.add(progressBar)
        }
        rootViewGroup.findViewById<FrameLayout>(ViewIds.rightPort).setOnTouchListener(onTouchListener)
        rootViewGroup.findViewById<FrameLayout>(ViewIds.leftPort).setOnTouchListener(onTouchListener)
        currIndex = startIndex
        restart()
    }

    override fun pauseStory() {
        progressBar.pause()
    }

    override fun resumeStory() {
        progressBar.resume()
    }


    fun pauseCurrentStory() {
        progressBar.pause()
    }

    /**
     * Starts the timer from empty rather than continuing a paused run.
     */
    fun startCurrentStory() {
        progressBar.start()
    }

    fun getCurrentIndex(): Int {
        return currIndex
    }

    /**
     * first() throws while progressBars is empty, so every caller of this getter needs setStories
     * to have run.
     */
    private val progressBar: StoryProgressBar
        get() = progressBars.first()
}
