/*
 * Waits for the list to stop, takes the leading phase position from the layout manager, looks it
 * up in the ConstructionStatusAdapter's list and reports its phaseId; lastPosition suppresses
 * repeats of the same position.
 */
package com.valrilix.app.xid_revamp.listner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.xid_revamp.adapter.ConstructionStatusAdapter

/**
 * Follows the horizontal list of construction phases: when scrolling settles on another phase,
 * the callback gets that phase's id so its tag can be highlighted.
 */
class PhaseScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val callback: PhaseScrollCallback
) : RecyclerView.OnScrollListener() {

    interface PhaseScrollCallback {
        fun onPhaseScrolled(phaseConfig: String?)
    }

    private var lastPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // A phase wider than the viewport is never completely visible, so the first partly visible
        // one is used instead.
        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION || position == lastPosition) return
        val phases = (recyclerView.adapter as? ConstructionStatusAdapter)?.list ?: return
        if (position >= phases.size) return
        // Set only after every check passes, so a position skipped here can still be reported on a
        // later stop.
        lastPosition = position
        callback.onPhaseScrolled(phases[position]?.phaseId)
    }
}
