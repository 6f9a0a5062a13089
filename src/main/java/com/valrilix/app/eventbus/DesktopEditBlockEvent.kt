/*
 * An event carrying an event type, a show flag and an optional error message, compared by value
 * across all three fields.
 */
package com.valrilix.app.eventbus

class DesktopEditBlockEvent (private val eventType: String, private val show:Boolean, var errorMsg: String?):BaseEvent("Desktop Edit Block") {
    val isShow: Boolean
        get() = show

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DesktopEditBlockEvent) return false
        if (eventType != other.eventType) return false
        if (show != other.show) return false
        if (errorMsg != other.errorMsg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + if (show) 1 else 0
        // Kotlin's hashCode on a null errorMsg gives 0, so a null message still hashes. Because
        // errorMsg is mutable, changing it also changes equality and the hash.
        result = 31 * result + errorMsg.hashCode()
        return result
    }

    override fun toString(): String {
        return "PPFDesktopEditBlockEvent(eventType=$eventType, show=$show, errorMsg=$errorMsg)"
    }


}
