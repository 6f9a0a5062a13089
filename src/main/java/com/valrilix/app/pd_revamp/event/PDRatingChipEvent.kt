/*
 * Event naming the PdSectionName of a clicked rating chip, labelled RatingChipClickEvent for
 * BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.Utils.PdSectionName

data class PDRatingChipEvent(val componentId: PdSectionName): BaseEvent("RatingChipClickEvent")
