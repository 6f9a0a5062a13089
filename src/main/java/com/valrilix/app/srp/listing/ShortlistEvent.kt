package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel

/**
 * A shortlist tap on a property result: whether it was shortlisted before the tap, the property,
 * and the flag the card sends with it.
 */
class ShortlistEvent(
    val shortlisted: Boolean,
    val propertiesModel: PropertiesModel?,
    val fromSrp: Boolean
) : BaseEvent(null)
