package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** A signal without data; receivers tell it apart by its class. */
class CoworkingClickEvent : BaseEvent(null)
