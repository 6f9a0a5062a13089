/*
 * An event-bus event that carries a view type, an optional data map and a row index that defaults
 * to -1.
 */
package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

open class TrackingEvent(
    val viewType: Int,
    val dataMap: Map<String, Any?>? = null,
    val rowIndex: Int = -1
) : BaseEvent()
