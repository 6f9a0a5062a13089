package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the home page host to rebuild its bottom navigation; it carries no data.
 */
class BottomNavChangeEvent : BaseEvent()
