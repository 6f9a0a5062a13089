package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/** Posted once a toast has left the screen. */
class ToastHiddenEvent : BaseEvent(null)
