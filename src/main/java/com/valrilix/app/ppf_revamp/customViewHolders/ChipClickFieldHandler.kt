/*
 * Handles a chip click in a plain chips sub-field of a room-details group. It stores the clicked
 * position on the field, posts a FilterChangeEvent marked as a click or re-click, and passes the
 * group to PPFRoomDetailsView.onFieldChanged.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

class ChipClickFieldHandler(
private val fieldModel: FormFieldUiModel,
private val view: PPFRoomDetailsView,
private val groupModel: GroupFieldUiModel,
private val map: Map<String, PPFFormUiModel>,
) : (Int, List<FilterOption>, ChipAction, Boolean , Boolean, Int) -> Unit {
override fun invoke(
chipId: Int,
selectedGroups: List<FilterOption>,
action: ChipAction,
isSelectAction: Boolean,
isReSelectAction : Boolean,
chipPosition: Int
) {
// Unlike ChipClickAdditionalHandler, this handler leaves the group's selectedItems unchanged. The
// cast throws for any other model type, but addSubField creates this handler only in its chips
// branch.
val model = (fieldModel as PPFChipsFieldUiModel)
model.prevSelectedChipIndex = chipPosition
val event = if (isReSelectAction)
PpfEvent.CHIPRECLICK
else
PpfEvent.CHIPCLICK
FilterChangeEvent(chipId, selectedGroups, action, isSelectAction, fieldModel, event).post()
view.onFieldChanged(groupModel, map)
}
}
