package com.valrilix.app.customviews.inlineFilters

import android.view.View

import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.animVisibility
import com.valrilix.app.utils.collapseAndHide
import com.valrilix.app.utils.expand

/**
 * Keeps the apply button and recommendation section in step with whether any chip is selected,
 * using the view's anySelected flag.
 */
class InlineChipSelectionListener(
    private val filterListener: InlineFilterView.FilterChangeListener?,
    private val position: Int,
    private val inlineFilterView: InlineFilterView
) : ChipGroupView.ChipSelectionListener {
    override fun onChipSelectionChanged(
        chipGroupView: View,
        position: Int,
        selectedChips: List<FilterOption>,
        action: ChipAction,
        isMultiSelected: Boolean,
        groupId: String?,
        maxSelectionLimit: Int
    ) {
        // Check if any chip is selected
        val chipSelected = selectedChips.find { it.isSelected }
        when {
            // The MORE action is handled first, whatever the selection state, and hands over the
            // full unfiltered option list.
            action == ChipAction.MORE -> {
                // Notify listener if more chips are requested
                filterListener?.onMoreChipsRequested(this.position, inlineFilterView.currentChipData)
                // Show or hide REI section based on state
                inlineFilterView.findViewById<NNLinearLayout>(ViewIds.reiSection).animVisibility(inlineFilterView.isAnySelected().not())
                inlineFilterView.setReiSectionVisible(inlineFilterView.isAnySelected().not())
            }
            // Fires only on the change from nothing to something selected, so repeated selections
            // do not expand the button again.
            chipSelected != null && !inlineFilterView.isAnySelected() -> {
                // Show apply button when any chip is selected
                inlineFilterView.findViewById<NNTextView>(ViewIds.applyButton).expand(null)
                // The flag is set before the visibility calls so they read false and hide the
                // section.
                inlineFilterView.setAnySelected(true)
                inlineFilterView.findViewById<NNLinearLayout>(ViewIds.reiSection).animVisibility(inlineFilterView.isAnySelected().not())
                inlineFilterView.setReiSectionVisible(inlineFilterView.isAnySelected().not())
            }
            // The flag is cleared before the visibility calls, so the section is shown again.
            chipSelected == null && inlineFilterView.isAnySelected() -> {
                // Hide apply button and reset selection state when no chips are selected
                inlineFilterView.findViewById<NNTextView>(ViewIds.applyButton).collapseAndHide(null)
                inlineFilterView.setAnySelected(false)
                inlineFilterView.findViewById<NNLinearLayout>(ViewIds.reiSection).animVisibility(inlineFilterView.isAnySelected().not())
                inlineFilterView.setReiSectionVisible(inlineFilterView.isAnySelected().not())
            }
        }
    }
}
