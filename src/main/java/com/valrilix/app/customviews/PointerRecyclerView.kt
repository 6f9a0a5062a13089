/*
 * Wraps a RecyclerView with a line and a pointer image, and keeps the pointer under the adapter's
 * selected item. XML attributes set clipToPadding, whether the pointer and line show, and one
 * padding applied to both the list and the line. When scrolling comes to rest, or when
 * schedulePointerUpdate is called, a task posted to the list finds the selected item's view
 * holder, and a second task posted to the pointer moves its x. The first post runs after the
 * list's pending layout, so the item views are in place when they are read.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.adapter.BaseRecyclerAdapter
import com.valrilix.app.extensions.visibleIf

@StabilityInferred(parameters = 0)
class PointerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Read once from attributes in init; when false, schedulePointerUpdate does nothing.
     */
    private var showPointer = true
    /**
     * A one-entry attribute array, so the value is read at index 0.
     */
    private val clipToPaddingAttr = intArrayOf(android.R.attr.clipToPadding)

    companion object {
        // Does nothing unless the adapter is a BaseRecyclerAdapter and a laid-out holder exists at
        // the selected position; when the selected item is off screen the pointer stays where it
        // was.
        private fun updatePointerPosition(pointerRecyclerView: PointerRecyclerView) {
            val adapter = (pointerRecyclerView.findCachedView(ViewIds.rv) as RecyclerView).adapter
            if (adapter is BaseRecyclerAdapter<*>) {
                val adapterPosition = adapter.getSelectedPosition()
                val viewHolder = (pointerRecyclerView
                    .findCachedView(ViewIds.rv) as RecyclerView)
                    .findViewHolderForLayoutPosition(adapterPosition)
                if (viewHolder != null) {
                    val targetView = viewHolder.itemView
                    (pointerRecyclerView.findCachedView(ViewIds.pointer) as AppCompatImageView)
                        .post { alignPointer(targetView, pointerRecyclerView) }
                }
            }
        }

        // Centers the pointer under the given item, ignoring its horizontal margins
        private fun alignPointer(view: View, pointerRecyclerView: PointerRecyclerView) {
            // Example: item width 200 with margins 8 and 8 gives 184, integer-halved to 92, so the
            // pointer's x is set to the item's x plus 92. The pointer's own width is not
            // subtracted.
            var desiredX = view.width
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                desiredX -= layoutParams.leftMargin + layoutParams.rightMargin
            }
            (pointerRecyclerView.findCachedView(ViewIds.pointer) as AppCompatImageView)
                .x = (view.x + desiredX / 2)
        }
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.recycler_view_with_pointer,
            this,
            true
        )

        // Without attrs, as when built from code, the pointer shows, no padding is set and
        // clipToPadding keeps the list's own value.
        if (attrs != null) {
            // This reads clipToPadding from the layout attrs; it defaults to false.
            val clipToPaddingAttributes = context.obtainStyledAttributes(attrs, clipToPaddingAttr)
            (findCachedView(ViewIds.rv) as RecyclerView)
                .clipToPadding = clipToPaddingAttributes.getBoolean(0, false)
            clipToPaddingAttributes.recycle()

            val attributes = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.PointerRecyclerView,
                defStyleAttr,
                0
            )
            showPointer = attributes.getBoolean(
                0,
                showPointer
            )
            findCachedView(ViewIds.line).visibleIf(showPointer)
            findCachedView(ViewIds.pointer).visibleIf(showPointer)

            // Indices 3, 4, 2 and 1 of the styleable array become left, top, right and bottom
            // padding, each defaulting to 0. setPadding is not relative, so these are not swapped
            // in right-to-left layouts.
            val innerStart = attributes.getDimensionPixelSize(
                3,
                0
            )
            val innerTop = attributes.getDimensionPixelSize(
                4,
                0
            )
            val innerEnd = attributes.getDimensionPixelSize(
                2,
                0
            )
            val innerBottom = attributes.getDimensionPixelSize(
                1,
                0
            )
            (findCachedView(ViewIds.rv) as RecyclerView).setPadding(
                innerStart,
                innerTop,
                innerEnd,
                innerBottom
            )
            (findCachedView(ViewIds.line) as AppCompatImageView).setPadding(
                innerStart,
                innerTop,
                innerEnd,
                innerBottom
            )
            attributes.recycle()
        }

        (findCachedView(ViewIds.rv) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers an update, so the pointer moves after a fling ends,
                // not while it runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    schedulePointerUpdate()
                }
            }
        })
    }

    /**
     * Call after changing the selection; posting to the list defers the lookup until after its
     * next layout.
     */
    fun schedulePointerUpdate() {
        if (showPointer) {
            (findCachedView(ViewIds.rv) as RecyclerView)
                .post { updatePointerPosition(this) }
        }
    }

    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
