package com.valrilix.app.eventbus

/** The soft keyboard was shown (isVisible true) or hidden. */
class VisibilityChangedEvent(val isVisible: Boolean) : BaseEvent("VisibilityChangedEvent")
