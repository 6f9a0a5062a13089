/*
 * Event carrying the PdSectionName whose info was clicked; BaseEvent is built with no label.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.Utils.PdSectionName

data class PDInfoClickEvent(
    val sectionName: PdSectionName
) : BaseEvent()
