package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** A city or locality header was tapped; city holds the page criteria of its insights page. */
class CityClickEvent(val city: Map<String, String>?) : BaseEvent(null)
