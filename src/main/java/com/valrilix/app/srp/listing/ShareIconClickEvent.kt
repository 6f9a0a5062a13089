package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the id of the listing whose share icon was tapped.
 */
class ShareIconClickEvent(val data: String) : BaseEvent("SHARE_ICON_CLICK")
