/*
 * Wraps a Fomo2 record as a section UI model. The from function lifts its componentId and heading
 * into the PDUiModel base and keeps the whole record in fomo.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Fomo2

class PdFomo2UiModel(
    componentId: String,
    heading: String,
    val fomo: Fomo2
) : PDUiModel(componentId = componentId, heading = heading) {
    override val sectionType get() = sectionName

    companion object {
        fun from(fomo: Fomo2): PdFomo2UiModel {
            return PdFomo2UiModel(
                componentId = fomo.componentId,
                heading = fomo.heading,
                fomo = fomo
            )
        }
    }
}
