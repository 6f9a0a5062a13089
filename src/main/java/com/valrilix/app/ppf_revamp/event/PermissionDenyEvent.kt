package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted by a permission prompt when the user closes it or goes to settings. */
class PermissionDenyEvent : BaseEvent(null)
