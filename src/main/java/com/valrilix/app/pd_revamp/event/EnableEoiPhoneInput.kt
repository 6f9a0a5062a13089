/*
 * Event carrying an optional EOI string, posted under the name "EnableEoiPhoneInput".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class EnableEoiPhoneInput(
    val eoiData: String?
) : BaseEvent("EnableEoiPhoneInput")
