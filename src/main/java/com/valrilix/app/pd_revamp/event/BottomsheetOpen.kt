package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a bottom sheet over the property page opens, so the page's video pauses.
 */
class BottomsheetOpen : BaseEvent("BottomsheetOpen")
