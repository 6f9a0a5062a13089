package com.valrilix.app.customviews.inlineFilters

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackableView3
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.viewbinder.ViewBinderAdapter

class InlineFilterView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TrackableView3, TrackableView2 {
    private val trackingDelegate = CustomViewEventHandlerDelegate(this, attrs)
    private var mCustomViewEventHandler: TrackableView by trackingDelegate
    var currentChipData: List<FilterOption>? = null
    private var anySelected = false
    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.chip_inline_filter, this, true)
        mCustomViewEventHandler.registerScrollObserver()
    }
    /**
     * Clearing anySelected before notifying lets a later bindRecommendations call show the
     * recommendation section again.
     */
    private fun onApplyClicked(listener: FilterChangeListener?, position: Int, it: View) {
        anySelected = false
        listener?.onFilterApplied(position)
    }
    /**
     * Bind the chip data and set listeners for filter actions.
     *
     * @param position The position of the filter item
     * @param chipData List of filter options
     * @param listener Callback for filter apply actions
     * @param maxLines Maximum lines for the chip ChipGroup
     * @param isMultiSelected Whether multiple selections are allowed
     */
    fun bindChips(
        position: Int,
        chipData: List<FilterOption>,
        listener: FilterChangeListener?,
        maxLines: Int,
        isMultiSelected: Boolean
    ) {
        // Hide apply button initially
        findViewById<NNTextView>(ViewIds.applyButton).visibility = View.GONE
        // Store chip data
        currentChipData = chipData
        // Create chip selection listener with filtering logic
        val chipSelectionListenerChipGroup = InlineChipSelectionListener(listener, position, this)
        // Setup ChipGroupView
        findViewById<ChipGroupView>(ViewIds.chipGroupView).apply {
            // Line limit and selection mode are set before setChips so the new chips are laid out
            // under them.
            setMaxLines(maxLines)
            setMultiSelected(isMultiSelected)
            // Limit chips if more than one line
            if (maxLines > 1) {
                // With more than one line, at most the first 7 options are handed to the group;
                // e.g. 10 options give subList(0, 7), 4 options give all 4.
                setChips(
                    groupId = "",
                    chips = chipData.subList(0, if (chipData.size < 7) chipData.size else 7),
                    listener = chipSelectionListenerChipGroup
                )
            } else {
                // A single line gets the full list; the group's own line limit decides what is
                // shown.
                setChips(
                    groupId = "",
                    chips = chipData,
                    listener = chipSelectionListenerChipGroup
                )
            }
        }
        // Apply button click listener
        findViewById<NNTextView>(ViewIds.applyButton).setOnClickListener {
            // The listener is replaced on every bind, so only the latest position and listener
            // receive the apply click.
            onApplyClicked(listener, position, it)
        }
    }
    /**
     * Reset and clear all chips.
     */
    fun resetChips() {
        // Clearing selection first means the refresh redraws chips with nothing selected.
        findViewById<ChipGroupView>(ViewIds.chipGroupView).apply {
            clearSelection()
            refreshChips()
        }
    }
    /**
     * Mark the recommendation section as a tracked top-most section when it is visible.
     *
     * @param isVisible Whether the section is visible
     */
    fun setReiSectionVisible(isVisible: Boolean) {
        // A hidden section is left untouched; the tracking fields are only set when it becomes
        // visible.
        if(isVisible.not()) {
            return
        }
        findViewById<NNLinearLayout>(ViewIds.reiSection).apply {
            setTopMost(true)
            identifier = SectionType.RESIDENTIAL_ZONES_RECOMMENDATION.sectionName
            eventType =EventType.ALL
        }
    }
    /**
     * Set the filter icon in the header.
     *
     * @param drawable Resource ID of the icon
     */
    fun setFilterIcon(drawable: Int) {
        findViewById<ImageView>(ViewIds.iv_logo).setImageResource(drawable)
    }
    /**
     * Bind recommendation items to RecyclerView.
     *
     * @param header Header text for recommendations
     * @param viewBinderAdapter Adapter for recommendation items
     * @param items List of items to be shown
     */
    fun bindRecommendations(
        header: String,
        viewBinderAdapter: ViewBinderAdapter,
        items: List<Any>
    ) {
        // Recommendations show only when there are items and no chip is selected; otherwise the
        // section is hidden.
        if(items.isNotEmpty()&&!anySelected) {
            findViewById<NNLinearLayout>(ViewIds.reiSection).show()
            findViewById<HeaderCustomView>(ViewIds.reiSectionHeader).setHeader(header)
            findViewById<RecyclerView>(ViewIds.reiSectionList).apply {
                this.adapter = viewBinderAdapter
                this.layoutManager = LinearLayoutManager(this@InlineFilterView.context, LinearLayoutManager.HORIZONTAL, false)
                // The spacing decoration is added only once, so repeated binds keep the same
                // spacing.
                if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration2(5))
            }
            // The list is submitted after the adapter and layout manager are attached.
            viewBinderAdapter.submitList(items)
        }else{
            findViewById<NNLinearLayout>(ViewIds.reiSection).hide()
        }
    }

    /**
     * Set header text.
     *
     * @param header Header text
     */
    fun setHeader(header: String?) {
        findViewById<TextView>(ViewIds.header).text = header
    }
    /**
     * Set dynamic button text.
     *
     * @param text Button label
     */
    fun setButtonText(text: String?) {
        findViewById<NNTextView>(ViewIds.applyButton).text = text
    }

    /**
     * Hide the recommendation section.
     */
    fun hideReiSection() {
        findViewById<NNLinearLayout>(ViewIds.reiSection).hide()
    }
    /**
     * TrackableView overrides
     */
    override fun getCustomViewEventHandler(): TrackableView = mCustomViewEventHandler

    override fun onViewVisibilityChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : $isInView ; $tag")
    }

    override fun onTrackingStarted() {}

    override fun onTrackingStopped() {}

    override fun onTrackingPaused() {}

    override fun onTrackingResumed() {}

    /**
     * Every click listener, including null, is wrapped so clicks reach the click event tracker.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(ClickTrackingListener(l, mCustomViewEventHandler.getCustomData()))
    }
    override fun onActivityDestroy() {

    }

    fun setSubHeader(subHeader: String?) {
        findViewById<TextView>(ViewIds.subHeader).text = subHeader
        // The subheader is only ever made visible here, never hidden again.
        findViewById<TextView>(ViewIds.subHeader).visibility = VISIBLE
    }

    fun setAnySelected(value :Boolean){
        anySelected = value
    }
    fun isAnySelected()= anySelected

    /**
     * Callbacks receive the position given to bindChips, not a chip index.
     */
    interface FilterChangeListener {
        fun onFilterApplied(position: Int)
        fun onMoreChipsRequested(position: Int, allChips: List<FilterOption>?)
    }

}
