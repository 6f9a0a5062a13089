/*
 * Renders a filter form item as a multi-select chip group whose chips are built from the form's
 * filters and the item's selected value. Chip changes caught by the listener are written back into
 * that same filter list through the filter helper, so the form object keeps the selection after
 * the view is recycled. The factory builds the chip group in code, so itemView is the chip group
 * itself, which bind relies on when casting it.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.model.ViewTrackingData

class ChipGroupViewHolder(view: View) : BottomSheetViewHolder(view) {
    override fun bind(item: BottomSheetUiData.SheetItem?) {
        // This is a hard cast, so binding any other item type throws a ClassCastException.
        item as BottomSheetUiData.FilterFormItem
        val chipGroupView = itemView as ChipGroupView
        val values = FilterFormHelper.buildFilterValues(item.filterForm.filters, false, item.selectedValue)
        chipGroupView.setCloseIconWithTint(R.drawable.ic_cross_blue,ContextCompat.getColorStateList(chipGroupView.context, R.color.P500))
        chipGroupView.setMultiSelected(true)
        chipGroupView.setMaxLines(0)
        // There is one tracking entry per chip, in chip order; chips without tracking data get an
        // empty page section, so both lists keep the same size.
        chipGroupView.setTrackingData(values.map { it.chipTrackingData ?: ViewTrackingData(PageSection()) }, EventType.CLICK)
        chipGroupView.setItems("", values,
            listener = object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    view: View,
                    position: Int,
                    options: List<FilterOption>,
                    chipAction: ChipAction,
                    isClicked: Boolean,
                    filterKey: String?,
                    priceType: Int
                ) {
                    // The position indexes the options passed to the listener, not the filter
                    // list.
                    val value = options[position]
                    // Only chip and cross actions change the filter selection; any other action
                    // only updates the close icon below.
                    if (chipAction == ChipAction.CHIP || chipAction == ChipAction.CROSS) {
                        item.filterForm.filters?.let {
                            FilterFormHelper.updateFilterSelection(
                                value,
                                it,
                                values,
                                isClicked
                            )
                        }
                    }
                    // The tinted close icon is restored when the change was not a click and
                    // removed when it was.
                    if (!isClicked) {
                        chipGroupView.setCloseIconWithTint(R.drawable.ic_cross_blue,ContextCompat.getColorStateList(chipGroupView.context, R.color.P500))
                    } else {
                        chipGroupView.setCloseIconWithTint(null)
                    }
                }
            })
        chipGroupView.setUnSelectedChipIcon(R.drawable.ic_left_icon)
        // Whether chips show the close icon follows the chip group's own selected state at bind
        // time.
        chipGroupView.setCloseIconWhen(
            drawableResId = R.drawable.ic_cross_blue,
            colorStateList = ContextCompat.getColorStateList(chipGroupView.context, R.color.P500),
            isEnable = chipGroupView.isSelected
        ) // set closable based on selection mode

    }

    companion object Factory {
        fun create(parent: ViewGroup): ChipGroupViewHolder {
            // The group fills the parent's width and wraps its height, since no layout file
            // supplies these params.
            val view = ChipGroupView(parent.context, null)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ChipGroupViewHolder(view)
        }
    }

}
