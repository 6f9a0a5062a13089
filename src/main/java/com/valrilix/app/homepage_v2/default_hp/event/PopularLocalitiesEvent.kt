package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Carries the clicked item's data as a map ("KEY_DATA", "KEY_SECTION_ID", "cityId", "preference" ...). */
class PopularLocalitiesEvent(val data: Map<String, Any?>) : BaseEvent(null)
