package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Opens the responses of a listing, filtered by responder type ("I" owners, "D" dealers). */
class ResponseClickEvent(val propId: String?, val filterId: String?) : BaseEvent(null)
