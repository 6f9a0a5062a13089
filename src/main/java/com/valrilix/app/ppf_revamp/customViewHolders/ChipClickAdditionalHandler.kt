/*
 * Handles a chip click in a resetting-chip sub-field of a room-details group. It makes that
 * sub-field the group's only selected item and stores the clicked position on the field. It then
 * posts a FilterChangeEvent marked as a click or a re-click and passes the group back to
 * PPFRoomDetailsView.onFieldChanged.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel

class ChipClickAdditionalHandler(
private val groupModel: GroupFieldUiModel,
private val fieldModel: FormFieldUiModel,
private val view: PPFRoomDetailsView,
private val map : Map<String, PPFFormUiModel>,
) : (Int, List<FilterOption>, ChipAction, Boolean, Boolean, Int) -> Unit {
override fun invoke(
chipId: Int,
selectedGroups: List<FilterOption>,
action: ChipAction,
isSelectAction: Boolean,
isReSelectAction: Boolean,
chipPosition: Int
) {
// PPFRoomDetailsView.bind reads this list to re-bind only this sub-field's view, then resets it to
// null.
groupModel.selectedItems = listOf(fieldModel)
val model = (fieldModel as ResettingChipsUiModel)
model.prevSelectedChipIndex = chipPosition
val event = if (isReSelectAction)
PpfEvent.CHIPRECLICK
else
PpfEvent.CHIPCLICK
FilterChangeEvent(chipId, selectedGroups, action, isSelectAction, fieldModel, event).post()
view.onFieldChanged(groupModel, map)
}
}
