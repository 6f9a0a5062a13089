package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Posted when a check box of a check box group field is ticked or cleared; field is that field.
 */
class CheckBoxClickEvent(val field: FormFieldUiModel) : BaseEvent()
