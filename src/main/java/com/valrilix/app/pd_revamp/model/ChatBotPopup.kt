/*
 * Serializable chat popup with an id, optional heading, subheading and buttons, and a retention
 * timer in seconds.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ChatBotPopup(
    val id: String,
    val heading: String?,
    val subHeading: String?,
    val buttons: List<ChatBotPopupButton>?,
    var retentionTimerInSec: Long?
):Serializable {
    /**
     * The hand-written format quotes id, prints null fields as null and shows the current
     * retentionTimerInSec, which can change.
     */
    override fun toString(): String {
        return "ChatBotPopup(id='$id', heading=$heading, subHeading=$subHeading, buttons=$buttons , retentionTimerInSec=$retentionTimerInSec)"
    }
}
