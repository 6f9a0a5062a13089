package com.valrilix.app.utils

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts `spacing` dp between neighbouring items of a list, along the list's direction (to the left
 * of every item but the first in a horizontal list, above it in a vertical one).
 */
class SpacingItemDecoration2(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == 0) return
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, spacing.toFloat(), view.resources.displayMetrics
        ).toInt()
        val manager = parent.layoutManager
        if (manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = px
        } else {
            outRect.top = px
        }
    }
}
