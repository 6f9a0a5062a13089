/*
 * Snaps a horizontal RecyclerView so that the child whose decorated start is nearest the padded
 * start edge comes to rest on that edge. attachToRecyclerView stores the context and a
 * decelerating Scroller. findSnapView picks the target child, and calculateDistanceToFinalSnap
 * measures how far to move it. calculateScrollDistance limits fling travel to half the padded
 * width. The horizontal OrientationHelper is built on the first findSnapView or
 * calculateDistanceToFinalSnap call and then shared by all methods. createScroller hands
 * CenteredSmoothScroller this helper, so smooth scrolls end on the same offset.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

@StabilityInferred(parameters = 0)
class CenterSnapHelper : LinearSnapHelper() {

    companion object

    private var horizontalHelper: OrientationHelper? = null

    private var context: Context? = null

    private var flingDistance = 0

    private var scroller: Scroller? = null

    /**
     * Positive when the view starts right of the padded start edge, so scrolling by this amount
     * lines the two up; e.g. decorated start 48 with start padding 16 gives 32.
     */
    private fun distanceToStart(startTarget: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(startTarget) - helper.startAfterPadding
    }

    private fun findClosestChild(layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper): View? {
        if (layoutManager == null) {
            return null
        }
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        // Starts above any real distance so the first child always becomes a candidate; the strict
        // comparison means ties keep the earlier child.
        var absDistance = Integer.MAX_VALUE
        val center = helper.startAfterPadding
        for (i in 0 until childCount) {
            val id = layoutManager.getChildAt(i)
            val childStart = helper.getDecoratedStart(id)
            val absDistanceToCenter = abs(childStart - center)
            if (absDistanceToCenter < absDistance) {
                closestChild = id
                absDistance = absDistanceToCenter
            }
        }

        return closestChild
    }

    /**
     * Created once and reused; after the first call the layoutManager argument is not read again.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        horizontalHelper ?: let {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            context = recyclerView.context
            scroller = Scroller(recyclerView.context, DecelerateInterpolator())
        } else {
            scroller = null
            context = null
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = IntArray(2)
        // Returns {0, 0} until findSnapView or calculateDistanceToFinalSnap has created the
        // helper.
        val helper = horizontalHelper ?: return out
        if (flingDistance == 0) {
            // Computed once and kept: half the padded width, e.g. end 1064 and start 16 give 524,
            // so a fling moves at most 524 px either way.
            flingDistance = (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2
        }
        // The Y bounds are 0..0, so only X can move; getFinalX is the fling's end point clamped to
        // the bounds.
        scroller?.fling(0, 0, velocityX, velocityY, -flingDistance, flingDistance, 0, 0)
        out[0] = scroller?.getFinalX() ?: 0
        out[1] = scroller?.getFinalY() ?: 0
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider)
            return super.createScroller(layoutManager)
        // Returns null while detached, because the smooth scroller needs a context.
        context ?: return null
        return CenteredSmoothScroller(context!!, this, layoutManager)
    }

    /**
     * Only the X offset is filled in; Y stays 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return findClosestChild(layoutManager, getHorizontalHelper(layoutManager))
    }
}
