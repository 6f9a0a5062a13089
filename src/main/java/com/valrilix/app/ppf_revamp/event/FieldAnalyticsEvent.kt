package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the form to track an action (event, e.g. "CLICK") on a section (name).
 */
class FieldAnalyticsEvent(val name: String, val event: String) : BaseEvent()
