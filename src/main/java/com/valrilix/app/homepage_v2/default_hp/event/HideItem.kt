package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ListingTuple

/**
 * Posted when a seller card's CTA hides the listing it shows: the listing and its position in the listings.
 */
class HideItem(val tuple: ListingTuple, val position: Int) : BaseEvent(null)
