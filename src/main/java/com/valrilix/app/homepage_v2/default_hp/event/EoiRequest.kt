package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks home to scroll to the section named by [from].
 */
class EoiRequest(val from: String) : BaseEvent("EOI_REQUEST")
