package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the hosting React Native screen to start FPS measuring for the page named [id]; the
 * matching [StopPerfMeasureEvent] must carry the same id.
 */
class StartPerfMeasureEvent(val id: String) : BaseEvent(null)
