package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the shortlist icon is tapped; it carries no data.
 */
class ShortlistIconClickEvent : BaseEvent("SHORTLIST_ICON_CLICK")
