package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when an exclusive card is tapped; "uri" holds its landing address. */
class ExclusiveCardEvent(val data: Map<String, Any?>) : BaseEvent(null)
