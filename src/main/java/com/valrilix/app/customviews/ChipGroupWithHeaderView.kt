package com.valrilix.app.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.model.ViewTrackingData

/**
 * A filter's chip group under its header: the header (title, sub-title, info icon and an optional
 * drop-down arrow), an optional heading line and the chips. With a drop-down the chips show only
 * while the section is expanded; the drop-down item keeps that state.
 */
class ChipGroupWithHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val headerView = HeaderCustomView(context).apply { id = R.id.headerView }
    private val miscHeadingView = AppCompatTextView(context).apply { visibility = View.GONE }
    private val chipGroupView = ChipGroupView(context, null).apply { id = R.id.chipGroupView }

    private var toggleItem: ToggleItem? = null
    private var chipItem: ChipItem? = null
    private var expanded = true

    init {
        orientation = VERTICAL
        addView(headerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(miscHeadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(chipGroupView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHeaderText(text: String?) {
        headerView.setHeader(text)
    }

    fun setHeaderTextSize(size: Float) {
        headerView.setHeaderTextSize(size)
    }

    fun setSubHeader(text: String?) {
        headerView.setSubHeader(text)
    }

    fun setInfoIcon(show: Boolean) {
        headerView.setInfoIcon(show)
    }

    fun setInfoIconClickListener(listener: () -> Unit) {
        headerView.setInfoIconClickListener(listener)
    }

    /**
     * Icons (drawable resources, 0 for none) before and after the title.
     */
    fun setHeaderDrawables(@DrawableRes startDrawable: Int = 0, @DrawableRes endDrawable: Int = 0) {
        headerView.findViewById<TextView>(R.id.header)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, 0, endDrawable, 0)
    }

    fun setMiscHeading(text: String?) {
        miscHeadingView.text = text
        miscHeadingView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMaxLines(maxLines: Int) {
        chipGroupView.setMaxLines(maxLines)
    }

    fun setChipReselectable(reselectable: Boolean) {
        chipGroupView.setChipReselectable(reselectable)
    }

    fun setMultiSelected(multiSelected: Boolean) {
        chipGroupView.setMultiSelected(multiSelected)
    }

    /**
     * Icons of checked and unchecked chips; -1 for none.
     */
    fun setChipIcons(@DrawableRes checkedIcon: Int, @DrawableRes uncheckedIcon: Int) {
        chipGroupView.setSelectedAndUnselectedIcons(checkedIcon, uncheckedIcon)
    }

    fun setCloseIcon(@DrawableRes drawableResId: Int, colorStateList: ColorStateList?) {
        chipGroupView.setCloseIconWithTint(drawableResId, colorStateList)
    }

    /**
     * Tracking data per chip, in the order of the chips' options; an option without tracking
     * data leaves its chip untracked.
     */
    @Suppress("UNCHECKED_CAST")
    fun setChipsTrackingData(viewTrackingData: List<ViewTrackingData?>, eventType: EventType) {
        chipGroupView.setTrackingData(viewTrackingData as List<ViewTrackingData>, eventType)
    }

    fun setChipData(
        name: String?,
        rawData: List<FilterOption>,
        listener: ChipGroupView.ChipSelectionListener?,
        showOnlySelectedChip: Boolean = false
    ) {
        chipGroupView.setItems(name, rawData, listener, showOnlySelectedChip)
    }

    /**
     * Makes the section collapsible with a drop-down arrow; the item's active flag is its expanded
     * state. Without an item the section starts collapsed when initialCollapseState is true.
     */
    fun setDropDown(list: ToggleItem?, initialCollapseState: Boolean) {
        toggleItem = list
        chipItem = null
        showDropDown(list?.isActive ?: !initialCollapseState)
    }

    /**
     * As setDropDown, with a chip item whose checked flag is the expanded state.
     */
    fun setDropDownItems(item: ChipItem?, initialCollapseState: Boolean) {
        chipItem = item
        toggleItem = null
        showDropDown(item?.isChecked ?: !initialCollapseState)
    }

    fun hideDropDown() {
        toggleItem = null
        chipItem = null
        headerView.setOptionalTextVisibility(false)
        headerView.setOptionalTextClickListener(null)
        applyExpanded(true)
    }

    fun expand() {
        applyExpanded(true)
    }

    private fun showDropDown(isExpanded: Boolean) {
        headerView.setOptionalTextVisibility(true)
        headerView.setOptionalTextClickListener { applyExpanded(!expanded) }
        applyExpanded(isExpanded)
    }

    private fun applyExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        toggleItem?.isActive = isExpanded
        chipItem?.isChecked = isExpanded
        headerView.findViewById<TextView>(R.id.optional_text)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isExpanded) R.drawable.ic_drop_up else R.drawable.ic_drop_down_blue, 0
        )
        chipGroupView.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }
}
