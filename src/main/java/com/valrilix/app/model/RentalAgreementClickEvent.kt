/*
 * Event carrying a nullable click URL; passes RentalAgreement to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class RentalAgreementClickEvent(val clickUrl: String?) : BaseEvent("RentalAgreement")
