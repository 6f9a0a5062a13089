/*
 * Smooth scroller that, once the target view is laid out, asks CenterSnapHelper for the snap
 * offset and moves there along a decelerating curve. calculateSpeedPerPixel gives 100 ms per inch,
 * e.g. about 0.24 ms per pixel at 420 dpi.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

internal class CenteredSmoothScroller(
    context: Context?,
    private val helper: CenterSnapHelper,
    private val layoutManager: RecyclerView.LayoutManager
) : LinearSmoothScroller(
    context
) {

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        val snapDistances = helper.calculateDistanceToFinalSnap(layoutManager, targetView)
        val dx = snapDistances[0]
        val dy = snapDistances[1]
        val time = calculateTimeForDeceleration(abs(dx))
        // Duration is clamped to 1–1000 ms, so a 0 px offset still produces a valid 1 ms action.
        action.update(dx, dy, Math.max(1, Math.min(1000, time)), mDecelerateInterpolator)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 100f / displayMetrics.densityDpi
    }
}
