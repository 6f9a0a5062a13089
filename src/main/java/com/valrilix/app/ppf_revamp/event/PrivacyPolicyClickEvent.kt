package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The user tapped the privacy policy link of a login or registration sheet. */
class PrivacyPolicyClickEvent : BaseEvent()
