package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ListingTuple

/** Asks for the verification options of a listing: the listing, its position and the chosen option. */
class VerificationBottomSheetEvent(val data: ListingTuple, val position: Int, val option: Int) : BaseEvent(null)
