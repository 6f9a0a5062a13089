/*
 * Event carrying an AppointmentListTemplate list, passing the string "CANCEL" to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class UpdateListOnCancelManageResponses(val list: List<AppointmentListTemplate>) : BaseEvent("CANCEL")
