/*
 * Event carrying a clicked tuple's position; passes Modified to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class PropertyTupleClickEvent(val pos: Int) : BaseEvent("Modified")
