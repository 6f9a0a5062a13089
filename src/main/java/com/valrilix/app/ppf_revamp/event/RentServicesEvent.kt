/*
 * Event carrying a rent services field model, for the event bus.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel

class RentServicesEvent(val fieldModel: RentServicesFieldUiModel) : BaseEvent()
