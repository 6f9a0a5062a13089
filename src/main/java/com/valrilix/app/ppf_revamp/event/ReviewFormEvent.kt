package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the thank-you page to open the review form for the listing's project; it carries no data.
 */
class ReviewFormEvent : BaseEvent()
