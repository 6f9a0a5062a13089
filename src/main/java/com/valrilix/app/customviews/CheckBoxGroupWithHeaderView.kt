package com.valrilix.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R

/**
 * A filter's options as a vertical list of check boxes under its header, with an optional
 * drop-down arrow that shows or hides the list; the drop-down item keeps the expanded state.
 */
class CheckBoxGroupWithHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val headerView = HeaderCustomView(context).apply { id = R.id.headerView }
    private val checkBoxGroupView = CheckBoxGroupView(context, null)

    private var dropDownItem: ToggleItem? = null
    private var expanded = true

    init {
        orientation = VERTICAL
        addView(headerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(checkBoxGroupView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHeaderText(text: String?) {
        headerView.setHeader(text)
    }

    /**
     * Takes effect on the next setCheckBoxes.
     */
    fun setMaxLines(maxLines: Int) {
        checkBoxGroupView.setMaxLines(maxLines)
    }

    fun setCheckBoxes(name: String?, values: List<FilterOption>?, listener: CheckBoxGroupView.Listener) {
        checkBoxGroupView.setItems(name ?: "", values ?: emptyList(), listener)
    }

    /**
     * The item's active flag is the expanded state; without an item the list starts collapsed
     * when initialCollapseState is true.
     */
    fun setDropDownSection(item: ToggleItem?, initialCollapseState: Boolean) {
        dropDownItem = item
        headerView.setOptionalTextVisibility(true)
        headerView.setOptionalTextClickListener { applyExpanded(!expanded) }
        applyExpanded(item?.isActive ?: !initialCollapseState)
    }

    fun hideDropDownSection() {
        dropDownItem = null
        headerView.setOptionalTextVisibility(false)
        headerView.setOptionalTextClickListener(null)
        applyExpanded(true)
    }

    private fun applyExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        dropDownItem?.isActive = isExpanded
        headerView.findViewById<TextView>(R.id.optional_text)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isExpanded) R.drawable.ic_drop_up else R.drawable.ic_drop_down_blue, 0
        )
        checkBoxGroupView.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }
}
