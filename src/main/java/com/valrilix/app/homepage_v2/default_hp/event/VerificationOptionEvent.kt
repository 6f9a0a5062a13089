package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * A verification option picked on [screenName]; screens that handle it open the self-verification
 * sheet for [option].
 */
class VerificationOptionEvent(
    val option: String? = null,
    val screenName: String? = null
) : BaseEvent(null)
