package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Opens a city's insights page: its address and the preference it is shown for. */
class CityInsightsEvent(val url: String?, val preference: String?) : BaseEvent(null)
