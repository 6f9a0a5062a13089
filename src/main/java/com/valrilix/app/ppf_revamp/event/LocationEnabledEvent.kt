package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: posted by LocationDenyBottomSheet, PPFPropertyDetailFragment to reach PPFPropertyDetailFragment.onGpsEvent.
 */
class LocationEnabledEvent : BaseEvent()
