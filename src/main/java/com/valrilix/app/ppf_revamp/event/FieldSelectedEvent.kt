package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Posted when the info or tips link of a form field is tapped; field is that field.
 */
class FieldSelectedEvent(val field: FormFieldUiModel?) : BaseEvent()
