/*
 * Event wrapping a ViewResponseTupleDataModel, passing the string "Start" to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class StartNowEventManageResponses(val viewResponseTupleDataModel: ViewResponseTupleDataModel) : BaseEvent("Start")
