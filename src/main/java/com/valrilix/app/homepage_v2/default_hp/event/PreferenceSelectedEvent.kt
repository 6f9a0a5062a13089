package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.UserPreferenceModel

/** Posted when a base combination (buyer/seller, city, preference) is chosen: the choice and its index. */
class PreferenceSelectedEvent(
    val userPreference: UserPreferenceModel?,
    val index: Int,
    val isCombinationSelected: Boolean = false
) : BaseEvent(null)
