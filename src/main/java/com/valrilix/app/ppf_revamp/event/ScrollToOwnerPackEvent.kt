package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the thank-you page to scroll to the owner discovery pack; it carries no data.
 */
class ScrollToOwnerPackEvent : BaseEvent()
