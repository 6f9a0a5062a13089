package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * A pick in the hamburger menu (or a login that ends on one of its destinations): the type is
 * the name of a HomeEventType, and the home page switches to the tab or page it names.
 */
class NavigationEvent(val type: String) : BaseEvent("NavigationEvent")
