package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the teal banner asks for a login, so the page starts the login or OTP flow.
 */
class TealLoginEvent : BaseEvent("TealLoginEvent")
