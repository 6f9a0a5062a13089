package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the thank-you page to send a verification request for the posted listing; it carries no data.
 */
class PostVerificationEvent : BaseEvent()
