package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The user agreed to the disclaimer, so its sheet can close. */
class DisclaimerDismissEvent : BaseEvent("DisclaimerDismissEvent")
