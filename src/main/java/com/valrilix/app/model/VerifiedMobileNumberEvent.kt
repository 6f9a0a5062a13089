/*
 * An event-bus event that carries a nullable verified flag, false by default, and is tagged
 * "Verified".
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class VerifiedMobileNumberEvent(val isVerified: Boolean? = false) : BaseEvent("Verified") {
}
