package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the selection is no longer plot/land only; isSelected carries the other selected
 * property types joined by commas.
 */
class NotOrNotOnlyPlotLandSelectedEvent(val isSelected: String?) : BaseEvent()
