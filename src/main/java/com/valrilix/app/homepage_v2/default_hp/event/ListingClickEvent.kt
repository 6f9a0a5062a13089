package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when a seller's listing is tapped for editing: its id, type and preference. */
class ListingClickEvent(val propId: String?, val listingType: String?, val propPreference: String?) : BaseEvent(null)
