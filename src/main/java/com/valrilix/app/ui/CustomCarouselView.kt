/*
 * Hosts a horizontal RecyclerView carousel whose snap helper, optional segmented indicator and
 * autoplay step delay come from XML attributes read once in init. Callers supply a
 * ViewBinderAdapter through setAdapter and items through setItemArrayList, and autoplay takes its
 * item count from that stored adapter. setAutoplay(true) launches a main-thread coroutine that
 * walks the items with a fixed delay, jumps back to the first one and calls the ActionCallback.
 * stopAutoScroll, or any later setAutoplay call, cancels the current run.
 */
package com.valrilix.app.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.SnapHelper
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.utils.SegmentedIndicatorDecoration
import com.valrilix.app.viewbinder.ViewBinderAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as a bare SupervisorJob so stopAutoScroll can cancel something before any autoplay
     * has run; startAutoScroll replaces it with the launched coroutine.
     */
    private var autoScrollJob: Job = SupervisorJob()
    /**
     * Milliseconds to wait after each scroll step, read from attribute index 5 with a default of
     * 1500.
     */
    private var autoplayDelay = 0L
    private val recyclerView: RecyclerView
    private var adapter: ViewBinderAdapter? = null
    private var listener: ActionCallback? = null
    private var snapHelper: SnapHelper? = null
    private var itemDecoration: ItemDecoration? = null

    init {
        context.apply {
            this.theme.obtainStyledAttributes(
                    attrs, StyleableAttrs.CustomCarouselView, 0, 0
                ).apply {

                    try {
                        // These helpers only store the snap helper and decoration in fields; both
                        // are attached further down, once recyclerView exists.
                        initSnapHelper(this)
                        initIndicator(this)
                        autoplayDelay = getInteger(5, 1500).toLong()
                    } finally {
                        // Recycled in finally so the TypedArray is released even if an enum index
                        // lookup throws.
                        recycle()
                    }
                }
        }
        recyclerView =
            LayoutInflater.from(context).inflate(R.layout.custom_carousel_view, this, true)
                .findViewById(R.id.rv_carousel)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        // Attached only after the layout manager is set; a null helper or decoration leaves the
        // carousel without one.
        snapHelper?.attachToRecyclerView(recyclerView)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
    }

    private fun initIndicator(typedArray: TypedArray) {

            val indicatorTypeIndex = typedArray.getInt(7, -1)
            // Attribute 7 is an ordinal into IndicatorType: -1 (unset) means NONE, and an ordinal
            // past the enum's size throws.
            val indicatorType = if (indicatorTypeIndex >= 0) {
                IndicatorType.values()[indicatorTypeIndex]
            } else {
                IndicatorType.NONE
            }
            (indicatorType.takeIf { it != IndicatorType.NONE })?.let { type ->
                itemDecoration = createIndicatorDecoration(
                    type = type,
                    activeColor = typedArray.getColor(0, Color.WHITE),
                    inactiveColor = typedArray.getColor(2, Color.TRANSPARENT),
                    density = typedArray.getInteger(6, 12),
                    verticalOffset = typedArray.getInteger(1, 4),
                    strokeWidth = typedArray.getInteger(3, 4),
                    lineLength = typedArray.getInteger(4, 0),
                )
            }

    }

    private fun createIndicatorDecoration(
        type: IndicatorType,
        activeColor: Int,
        inactiveColor: Int,
        density: Int,
        verticalOffset: Int,
        strokeWidth: Int,
        lineLength: Int,
    ): ItemDecoration? {
        // Only LINEAR_PAGER_INDICATOR yields a decoration; every other type returns null, so
        // initIndicator leaves itemDecoration unset.
        return when (type) {
            IndicatorType.LINEAR_PAGER_INDICATOR -> {
                // The Java constructor takes (activeColor, inactiveColor, lineLength, strokeWidth,
                // segmentSpacing, verticalOffsetDp); the density attribute is the segment spacing.
                SegmentedIndicatorDecoration(
                    activeColor,
                    inactiveColor,
                    lineLength,
                    strokeWidth,
                    density,
                    verticalOffset
                )
            }
            else -> null

        }
    }

    private fun initSnapHelper(typedArray: TypedArray) {
        val snapHelperTypeIndex = typedArray.getInt(8, -1)
        // Attribute 8 is an ordinal into SnapHelperType, with the same rule that -1 means NONE.
        val snapHelperType = if (snapHelperTypeIndex >= 0) {
            SnapHelperType.values()[snapHelperTypeIndex]
        } else {
            SnapHelperType.NONE
        }
        snapHelper = snapHelperType.getSnapHelperType()
    }

    private fun startAutoScroll() {
        // Steps through the items, then returns to the first one and notifies the listener.
        autoScrollJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            // The count is read once at launch, so items submitted afterwards are not stepped
            // through until autoplay restarts; with no adapter the count is 0 and only position 0
            // is visited.
            val count = adapter?.itemCount ?: 0
            for (i in 0..(count)) {
                // The first step jumps without animation, and later steps animate to each next
                // position.
                if (i == 0) recyclerView.scrollToPosition(0)
                else recyclerView.smoothScrollToItem(i)
                delay(autoplayDelay)
            }
            // After the last step the list jumps back to the start, and only then is the listener
            // told the cycle finished.
            recyclerView.scrollToPosition(0)
            listener?.onAction()
            // Ends this run, so autoplay does not repeat until setAutoplay(true) is called again.
            cancel()
        }
    }

    fun stopAutoScroll() {
        // Cancels only the job currently held in autoScrollJob, which is the most recent run.
        autoScrollJob.cancel()
    }


    fun setAdapter(adapter: ViewBinderAdapter) {
        // Kept in a field because autoplay reads its itemCount.
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    fun setAutoplay(autoplay: Boolean) {
        // Cancelling the previous run first stops two runs from scrolling the same list at once.
        stopAutoScroll()
        if (autoplay) {
            startAutoScroll()
            autoScrollJob.start()
        }
    }

    fun scrollToStart() {
        // Jumps without animation and leaves any autoplay run going.
        recyclerView.scrollToPosition(0)
    }

    fun setCustomCarouselViewListener(callback: ActionCallback) {
        this.listener = callback
    }

    //for indicator creation
    fun setIndicator(itemDecoration: ItemDecoration) {
        // Adds to any indicator decoration created from XML attributes rather than replacing it.
        recyclerView.addItemDecoration(itemDecoration)
    }


    fun setItemArrayList(list: List<Any>) {
        // Does nothing until setAdapter has been called.
        adapter?.submitList(list)
    }
}
