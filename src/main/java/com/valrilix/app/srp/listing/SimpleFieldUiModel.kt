package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the search parameters, as strings, that the filter form hands to the listing screen.
 */
class SimpleFieldUiModel(val params: Map<String, String>) : BaseEvent("OPEN_SRP_FROM_FILTER_FORM")
