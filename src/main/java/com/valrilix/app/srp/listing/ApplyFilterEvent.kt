package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the listing screen to apply the filters chosen in the filter form; every value comes from JS.
 */
class ApplyFilterEvent(
    val filterApplied: String?,
    val filterType: String?,
    val isZeroResults: Boolean
) : BaseEvent("APPLY_FILTER")
