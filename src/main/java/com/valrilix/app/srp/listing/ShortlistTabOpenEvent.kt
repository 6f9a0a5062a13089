package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks home to open its shortlist tab; it carries no data.
 */
class ShortlistTabOpenEvent : BaseEvent("SHORTLIST_TAB_OPEN")
