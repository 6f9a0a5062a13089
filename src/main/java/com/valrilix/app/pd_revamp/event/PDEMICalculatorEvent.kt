/*
 * Event posted as "PDEMICalculatorEvent"; every field has a default, so it can be built with no
 * arguments.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class PDEMICalculatorEvent(
    val title: String? = null,
    val price: String? = null,
    val updateValues: Boolean = false,
    val loanAmount: Int? = null,
) : BaseEvent("PDEMICalculatorEvent")
