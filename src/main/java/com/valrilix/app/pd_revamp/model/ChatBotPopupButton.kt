/*
 * Serializable popup button with an id, a label text and a required timer in seconds.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ChatBotPopupButton(
    val id: String,
    val text: String,
    val timerInSec: Long
):Serializable {
    /**
     * Only id and text are quoted; timerInSec is printed as a bare number.
     */
    override fun toString(): String {
        return "ChatBotPopupButton(id='$id', text='$text', timerInSec=$timerInSec)"
    }
}
