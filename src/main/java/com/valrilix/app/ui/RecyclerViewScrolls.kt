package com.valrilix.app.ui

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Scrolls smoothly until the item at the position starts at the list's start edge. */
fun RecyclerView.smoothScrollTo(position: Int) {
    val manager = layoutManager ?: return
    if (position < 0) return
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}

fun RecyclerView.smoothScrollToItem(position: Int) = smoothScrollTo(position)

/**
 * Smooth scroll to the position; with a non-negative offset the item ends that many pixels after
 * the start edge, with a negative one wherever the list's own smooth scroll leaves it.
 */
fun RecyclerView.smoothScrollToPosition(position: Int, offset: Int) {
    if (offset < 0) {
        smoothScrollToPosition(position)
        return
    }
    val manager = layoutManager ?: return
    if (position < 0) return
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            boxStart + offset - viewStart
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}
