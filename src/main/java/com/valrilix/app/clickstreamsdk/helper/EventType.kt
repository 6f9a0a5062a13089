/*
 * Event kinds as bit flags: ALL (3) covers CLICK (1) and IMPRESSION (2), and unmatched values
 * decode to NONE.
 */
package com.valrilix.app.clickstreamsdk.helper

enum class EventType(val value: Int = 0) {
    NONE(0), CLICK(1), IMPRESSION(2), ALL(3);

    companion object {
        fun fromValue(value: Int): EventType {
            EventType.values().forEach { if (it.value == value) return it }
            return NONE
        }
    }
}
