package com.valrilix.app.eventbus

/** The user asked to send feedback from a sheet (action names the sheet). */
class FeedbackEvent(val action: String?) : BaseEvent("FeedbackEvent")
