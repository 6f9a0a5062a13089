package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when voice input ends: the recognised text. */
class SpeechEndEvent(val query: String?) : BaseEvent(null)
