package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when only plot/land property types are selected; type is the selected codes joined by
 * commas.
 */
class OnlyPlotLandSelectedEvent(val type: String?) : BaseEvent()
