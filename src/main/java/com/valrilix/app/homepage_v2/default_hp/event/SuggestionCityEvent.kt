package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when a suggested city is picked in the voice search sheet. */
class SuggestionCityEvent(val cityName: String?, val cityId: String?) : BaseEvent(null)
