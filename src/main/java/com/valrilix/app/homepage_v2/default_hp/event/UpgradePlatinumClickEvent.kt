/*
 * Click event that carries a property id, which may be null.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class UpgradePlatinumClickEvent(
    val propId: String?
) : BaseEvent("UpgradePlatinumClick") {
    companion object
}
