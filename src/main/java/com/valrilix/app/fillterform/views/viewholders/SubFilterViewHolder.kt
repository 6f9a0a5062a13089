/*
 * Shows a chip group with a header and sub-filters for a GroupSubFilterUI, and turns chip taps
 * into filter events. create inflates the layout, and the holder looks up the chip group view
 * once. bind then fills the header, drop-down, default sub-filters, chips and tracking data, or
 * hides the whole group when the filter should not show.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.ChipGroupWithSubFilterAndHeaderView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.FilterMoreEvent
import com.valrilix.app.fillterform.event.GroupEvent
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.GroupSubFilterUI
import com.valrilix.app.model.ViewTrackingData

@StabilityInferred(parameters = 0)
class SubFilterViewHolder private constructor(view: View) : BaseFilterViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): SubFilterViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chip_group_with_sub_filter_wrapper, parent, false)
            return SubFilterViewHolder(
                view = view
            )
        }
    }

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val chipGroup =
        itemView.findViewById<ChipGroupWithSubFilterAndHeaderView>(R.id.chipGroupWithSubFilterAndHeaderView)

    override fun bind(ui: BaseFilterUI) {
        // Any other model type returns early and leaves the view as it was.
        val ui = ui as? GroupSubFilterUI ?: return

        if (ui.shouldShowFilter) {
            chipGroup.show()
            chipGroup.setHeaderText(ui.title)

            // An expandable filter with null dropDownData neither sets up nor hides the header
            // section.
            if (ui.isExpandable) {
                ui.dropDownData?.let { chipGroup.setupHeader(it, false) }
            } else {
                chipGroup.hideSection()
            }


            ui.defaultSubFilters?.also { chipGroup.setDefaultFilters(it) }

            val groupFilterValues = ui.groupFilterValues

            // With no options the chip area is hidden while the header and default sub-filters
            // stay, and the selection settings, chips and tracking below are skipped.
            chipGroup.setChipGroupVisible(visible = groupFilterValues.isNullOrEmpty().not())

            if (groupFilterValues.isNullOrEmpty().not()) {
                ui.uiProperties.run {
                    chipGroup.setMaxLines(maxLines)
                    chipGroup.setChipReselectable(canChipReselectable)
                    chipGroup.setMultiSelected(isMultipleSelectable)
                    if (isMultipleSelectable) chipGroup.setChipDrawables(
                        R.drawable.ic_check_p500_vector,// checked icon resource id
                        R.drawable.ic_add_ng500_vector // unchecked icon resource id
                    )
                    else chipGroup.setChipDrawables(-1, -1)
                }

                chipGroup.setChips(ui.filterName, ui.groupFilterValues!!, object : ChipGroupView.ChipSelectionListener {
                    override fun onChipSelectionChanged(chipGroupView: View, position: Int, items: List<FilterOption>, action: ChipAction, isChecked: Boolean, sectionName: String?, previousIndex: Int) {
                    // On a chip tap the event posts first and the view then gets the updated
                    // items. MORE posts FilterMoreEvent with the chip group view, and any other
                    // action does nothing.
                    if (action == ChipAction.CHIP) {
                        GroupEvent(ui.filterName).post()
                        chipGroup.onChipsChanged(items)
                    } else if (action == ChipAction.MORE) {
                        FilterMoreEvent(ui.filterName, items, chipGroup).post()
                    }
                    }
                })

                // One tracking entry per option in list order; a null option list gives an empty
                // tracking list.
                chipGroup.setTrackingData(
                    list = (ui.groupFilterValues?.map { it.chipTrackingData } ?: emptyList()) as List<ViewTrackingData>,
                    eventType = EventType.CLICK
                )
            }
        } else {
            chipGroup.hide()
        }
    }
}
