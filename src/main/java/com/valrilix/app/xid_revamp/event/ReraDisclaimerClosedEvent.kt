package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted once the RERA disclaimer popup is closed and remembered as shown; it carries no data.
 */
class ReraDisclaimerClosedEvent : BaseEvent("ReraDisclaimerClosedEvent")
