package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Posted after a form section is validated; each pair is a field's index in the section and the
 * field, for the fields that show an error.
 */
class FormValidatedEvent(val errors: List<Pair<Int, FormFieldUiModel>>) : BaseEvent()
