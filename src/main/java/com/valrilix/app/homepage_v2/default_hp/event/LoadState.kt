package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted by the verified tag's info icon of a recommended property; carries no data. */
class LoadState : BaseEvent(null)
