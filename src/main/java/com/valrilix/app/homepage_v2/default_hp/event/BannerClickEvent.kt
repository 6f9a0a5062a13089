package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when a home page banner is tapped: the deep link it leads to. */
class BannerClickEvent(val deepLink: String?) : BaseEvent(null)
