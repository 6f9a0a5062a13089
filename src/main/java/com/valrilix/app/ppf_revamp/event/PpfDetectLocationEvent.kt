package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: posted by PPFLocationFieldView, PPFPropertyDetailFragment to reach PPFPropertyDetailFragment.onDetectLocationClick.
 */
class PpfDetectLocationEvent : BaseEvent()
