package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when a link in a campaign sheet is tapped: the link to load. */
class LinkClickEvent(val link: String) : BaseEvent(null)
