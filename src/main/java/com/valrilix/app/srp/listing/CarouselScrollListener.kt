/*
 * Watches which row of a RecyclerView is first fully visible and reports the carousel in view only
 * after that row stays put for 500 ms, by scheduling a CarouselViewportTask on a Timer. When a
 * fling starts to settle, it asks SRPActivity to show both result headers. Loading the next page
 * resets the presenter's property count to its default.
 */
package com.valrilix.app.srp.listing

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import java.util.Timer

class CarouselScrollListener(
    private val activity: SRPActivity,
    manager: RecyclerView.LayoutManager?
) :
    BaseComponent(manager as WrapContentLinearLayoutManager, activity) {
    /**
     * At most one timer is pending; each new position cancels the last one, so the reporting is
     * debounced.
     */
    private var timer: Timer? = null
    /**
     * Set before the task is scheduled, so CarouselViewportTask can read it with !! and compare it
     * with its own position to pick a scroll direction.
     */
    var lastFirstVisiblePosition: Int? = null
        private set

    override fun onStartLoading() {
    }

    override fun loadNextPage() {
        activity.presenter?.setPropertyCountDefault()
    }

    override fun onDataChanged() {
    }

    override fun onPageChanged(page: Int) {
    }

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        super.onScrollStateChanged(view, newState)
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            activity.onResultHeaderVisibleSecond()
            activity.onResultHeaderVisibleFirst()
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        val manager = view.layoutManager as WrapContentLinearLayoutManager?
        val currentVisiblePosition = manager?.findFirstCompletelyVisibleItemPosition()
        // Skips row 0, the -1 that means no fully visible row, and repeats of the same row.
        // Example: passing rows 3, 4 and 5 within 500 ms runs only the task for row 5.
        if (currentVisiblePosition != null && lastFirstVisiblePosition != currentVisiblePosition && currentVisiblePosition > 0) {
            lastFirstVisiblePosition = currentVisiblePosition
            timer?.cancel()
            timer = Timer()
            timer?.schedule(
                CarouselViewportTask(
                    manager,
                    currentVisiblePosition,
                    activity,
                    this,
                    dy
                ), 500
            )
        }
    }
}
