package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the thank-you page to open a new posting form; it carries no data.
 */
class OpenPpfEvent : BaseEvent()
