package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The user tapped the terms and conditions link of a login or registration sheet. */
class TermsClickEvent : BaseEvent()
