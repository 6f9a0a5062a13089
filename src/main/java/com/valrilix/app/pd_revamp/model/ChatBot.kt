/*
 * Serializable chat bot settings: the client, visibility flags, timers in seconds, popups and an
 * assistant layer.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ChatBot(
    val chatClient: ChatClient,
    val visibility: Boolean,
    val shouldShow: Boolean,
    var isSellerHP: Boolean = false,
    val initialTimerInSec: Long,
    val popups: List<ChatBotPopup>,
    val chatbotClickTimerInSec: Long?,
    val assistantLayer: AssistantLayer
): Serializable
