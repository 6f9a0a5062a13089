/*
 * Binds an applied-filters list row to a chip wrapper with a header. bind turns the row's
 * filterData into chip values through FilterFormHelper.buildFilterValues. It writes a title and a
 * subtitle back onto the row model and pushes the chips, the close icon and the drop-down items
 * into the wrapper. AppliedFiltersChipListener keeps the model and the same value list. Chip or
 * cross taps then go to FilterFormHelper.applySelection against those values. create inflates the
 * shared wrapper layout with only the chip variant shown.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.ChipGroupWithHeaderView
import com.valrilix.app.customviews.CheckBoxGroupWithHeaderView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.fillterform.models.AppliedFiltersUI
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.util.FilterFormHelper

class AppliedFiltersViewHolder(view: View) : BaseFilterViewHolder(view) {

    override fun bind(ui: BaseFilterUI) {

        ui as AppliedFiltersUI
        val wrapper = itemView.findViewById(R.id.chips_view) as ChipGroupWithHeaderView

        // The source falls back to "SF" when no listener is attached or the listener's source is
        // null.
        val filterVals =
            FilterFormHelper.buildFilterValues(ui.filterData, source = listener?.source ?: "SF")

        val chipGroup = itemView.findViewById<View>(R.id.chips_view)
        val checkbox = itemView.findViewById<View>(R.id.chips_view)

        // On null or empty values the wrapper is hidden and bind returns before any header, chips
        // or listener are set.
        if (filterVals == null || filterVals.isEmpty()) {
            chipGroup.visibility = View.GONE
            checkbox.visibility = View.GONE
            return
        }

        chipGroup.visibility = View.VISIBLE
        checkbox.visibility = View.VISIBLE

        val context = itemView.context

        // toSet drops repeated labels and keeps the order in which each first appears, so labels
        // A, B, A give the subtitle "A, B".
        val labels = filterVals.map { it.label }.toSet().joinToString(", ")
        // The count argument is the number of values, not the number of distinct labels, so the A,
        // B, A case passes "3".
        ui.title = context.getString(R.string.label_selected_filters) + context.getString(
            R.string.lbl_posted_by_with_date,
            "",
            filterVals.size.toString()
        )
        ui.subTitle = labels
        wrapper.setHeaderText(ui.title)
        wrapper.setSubHeader(ui.subTitle)
        val colorStateList =
            ContextCompat.getColorStateList(
                wrapper.context,
                R.color.P500
            )
        wrapper.setCloseIcon(R.drawable.ic_cross_blue, colorStateList)
        wrapper.setMaxLines(0)
        wrapper.setMultiSelected(true)

        // The handler captures this bind's value list, so selections apply to the exact values
        // shown as chips.
        val handler = AppliedFiltersChipListener(ui, filterVals)
        wrapper.setChipData(
            ui.filterName,
            filterVals,
            handler, true
        )

        wrapper.setDropDownItems(ui.dropDownData, true)
    }

    class AppliedFiltersChipListener(
        private val ui: BaseFilterUI,
        private val list: List<GroupFilterUiValue>
    ) : ChipGroupView.ChipSelectionListener {
        override fun onChipSelectionChanged(
            chipLayout: View,
            position: Int,
            filterItems: List<FilterOption>,
            chipAction: ChipAction,
            isSelect: Boolean,
            key: String?,
            index: Int
        ) {

            // position indexes the option list passed back by the chip group.
            val filterData = filterItems[position]
            when (chipAction) {
                // Chip taps and cross taps both apply the selection; all other actions are
                // ignored, and nothing happens when filterData is null.
                ChipAction.CHIP, ChipAction.CROSS ->
                    (ui as AppliedFiltersUI).filterData?.let {
                        FilterFormHelper.applySelection(filterData, it, list)
                    }
                else -> {}
            }
        }

        override fun onChipSelectionBlocked(
            chipLayout: View,
            position: Int,
            filterItems: List<FilterOption>,
            chipAction: ChipAction,
            isSelect: Boolean,
            key: String?
        ) {
            super.onChipSelectionBlocked(chipLayout, position, filterItems, chipAction, isSelect, key)
        }
    }

    companion object {
        fun create(parent: ViewGroup): AppliedFiltersViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.chip_group_wrapper, parent, false)
            // The layout holds both a checkbox group and a chip group; this row uses only the chip
            // group.
            view.findViewById<CheckBoxGroupWithHeaderView>(R.id.checkbox_view).visibility = View.GONE

            view.findViewById<ChipGroupWithHeaderView>(R.id.chips_view).visibility = View.VISIBLE
            return AppliedFiltersViewHolder(view)
        }
    }
}
