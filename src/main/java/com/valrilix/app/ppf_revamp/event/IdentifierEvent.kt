package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Tells that a tracked link was clicked; name is the identifier of the view it sits in (may be null). */
class IdentifierEvent(val name: String?) : BaseEvent()
