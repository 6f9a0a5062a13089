package com.valrilix.app.xid_revamp.listner

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.valrilix.app.xid_revamp.adapter.FloorPlanAdapter

/**
 * Follows the paged list of floor plans: when scrolling settles on another card, the callback gets
 * that card's possession date as the heading (null when the card has none).
 */
class FloorPlanScrollListener(
    private val snapHelper: SnapHelper,
    private val callback: ScrollHeadingCallback
) : RecyclerView.OnScrollListener() {

    interface ScrollHeadingCallback {
        fun onHeadingChanged(possessionDateHeading: String?)
    }

    private var lastPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position == RecyclerView.NO_POSITION || position == lastPosition) return
        val configs = (recyclerView.adapter as? FloorPlanAdapter)?.propertyConfigs ?: return
        if (position >= configs.size) return
        lastPosition = position
        callback.onHeadingChanged(configs[position]?.possessionDate)
    }
}
