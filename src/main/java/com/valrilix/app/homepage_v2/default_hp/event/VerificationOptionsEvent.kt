package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ListingTuple

/** Asks for the verification options of a listing, with its position in the listings. */
class VerificationOptionsEvent(val listing: ListingTuple, val position: Int) : BaseEvent(null)
