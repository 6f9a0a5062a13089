package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel

/**
 * Posted after a field's model was changed outside its own view (amenities picked, a floor plan or
 * location applied, an upload's progress); field is that model, for the screens showing it.
 */
class AmenitiesSelectedEvent(val field: FormFieldUiModel) : BaseEvent()
