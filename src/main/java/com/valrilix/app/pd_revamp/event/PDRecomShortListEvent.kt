/*
 * Wraps a nullable property model in one event with a fixed label.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel

data class PDRecomShortListEvent(val propertyModel: PropertiesModel?) :
    BaseEvent("Recommendation ShortList")
