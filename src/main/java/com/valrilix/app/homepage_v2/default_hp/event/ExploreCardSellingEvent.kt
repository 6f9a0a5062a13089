/*
 * Event with two selling flags, both false unless they are given.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class ExploreCardSellingEvent(
    val sellingFirst: Boolean = false,
    val sellingSecond: Boolean = false
) : BaseEvent("EXPLORE_CARD_SELLING")
