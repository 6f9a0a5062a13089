package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Posted after the user edits a form field's text: value is the text as typed, field the model
 * that was updated with it.
 */
class FieldChangedEvent(val value: String?, val field: FormFieldUiModel) : BaseEvent()
