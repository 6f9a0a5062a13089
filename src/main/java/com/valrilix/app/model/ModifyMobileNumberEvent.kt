/*
 * Event holding an action string (default "Modify") and an optional OTP sheet source, always
 * passing "Modified" to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.fragment.OtpBottomSheetFragment

data class ModifyMobileNumberEvent(
        val event: String? = "Modify",
        val source: OtpBottomSheetFragment.Source? = null
) : BaseEvent("Modified")
