/*
 * Describes a chip tap on a filter form field: its position, the filter options, the chip action,
 * the selected flag and the form field. The name handed to BaseEvent is chipType.name, which is
 * CHIPCLICK unless another PpfEvent is passed. Of these values, only position, property and
 * chipType can be read back through getters.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.PpfEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

open class FilterChangeEvent(
    private val position: Int,
    private val items: List<FilterOption>,
    private val filter: ChipAction, private val selected: Boolean,
    private val property: FormFieldUiModel,
    private val chipType: PpfEvent = PpfEvent.CHIPCLICK
) : BaseEvent(
    chipType.name
) {


    fun getProperty(): FormFieldUiModel {
        return property
    }

    fun getPosition(): Int {
        return position
    }

    fun getChipType(): PpfEvent {
        return chipType
    }
}
