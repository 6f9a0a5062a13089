/*
 * Event pairing a required SearchRequest with nullable currentSelectedResCom, currentSelectedPref
 * and pageSrc strings, posted as "About Society Tuple".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.SearchRequest

data class PDAboutSocietyTupleEvent(
    val searchRequest: SearchRequest,
    val currentSelectedResCom: String?,
    val currentSelectedPref: String?,
    val pageSrc: String?
) : BaseEvent("About Society Tuple")
