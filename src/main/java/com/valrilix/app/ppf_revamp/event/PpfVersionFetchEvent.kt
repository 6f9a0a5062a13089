package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: asks PPFPropertyDetailFragment to fetch the form's version flags for the
 * request as filled so far.
 */
class PpfVersionFetchEvent : BaseEvent()
