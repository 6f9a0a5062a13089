package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * A tap on a listing-screen row: the row's view type and, for rows that carry one, its data
 * (under "KEY_DATA", sometimes with its "position").
 */
class SrpTupleClickEvent(
    val type: Int,
    val data: Map<String, Any?>? = null
) : BaseEvent()
