package com.valrilix.app.eventbus

/** A screen changed its lifecycle state (state, e.g. "DESTROYED"); screenName names the screen. */
class ScreenStateEvent(val state: String, val screenName: String) : BaseEvent("ScreenStateEvent")
