package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the hosting React Native screen to stop the FPS measuring started for [id].
 */
class StopPerfMeasureEvent(val id: String) : BaseEvent(null)
