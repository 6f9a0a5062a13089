/*
 * An event named after PpfEvent.USER_CLASS that carries a label, "Z" unless one is given, which
 * getLabel returns.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.PpfEvent

class UserEvent(private val label: String = "Z") :
    BaseEvent(PpfEvent.USER_CLASS.name) {
    fun getLabel(): String {
        return label
    }
}
