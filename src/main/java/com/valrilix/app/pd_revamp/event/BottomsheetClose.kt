package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a bottom sheet over the property page closes, so the page's video can play again.
 */
class BottomsheetClose : BaseEvent("BottomsheetClose")
