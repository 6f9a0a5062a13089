package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/** The "New Launch" tab was switched; pageLevel is whether its filter is now on. */
class TrackingTab(val pageLevel: Boolean) : BaseEvent(null)
