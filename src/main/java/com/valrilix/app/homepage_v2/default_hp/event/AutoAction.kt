package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted with no data when the coworking lease card asks home to run its automatic action.
 */
class AutoAction : BaseEvent("AUTO_ACTION")
