/*
 * Event with up to four optional strings, each null by default; it passes null to BaseEvent.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class StringPayloadEvent(
    val firstValue: String? = null,
    val secondValue: String? = null,
    val thirdValue: String? = null,
    val fourthValue: String? = null
) : BaseEvent(null)
