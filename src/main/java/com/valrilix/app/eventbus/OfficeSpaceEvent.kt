package com.valrilix.app.eventbus

/** The space type sheet's submit: post the chosen office space type (action names the sheet). */
class OfficeSpaceEvent(val action: String?) : BaseEvent("OfficeSpaceEvent")
