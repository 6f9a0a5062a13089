package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A new account was registered from the registration sheet and the user is now logged in. */
class RegisterSuccessEvent : BaseEvent()
