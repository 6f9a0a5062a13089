package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2

/**
 * Posted when an address sub-field of the location field is tapped; field is that sub-field.
 */
class PpfLocationFieldClickEvent(val field: LocationUiModel2.AddressField) : BaseEvent() {
    fun getLocationItem(): LocationUiModel2.AddressField = field
}
