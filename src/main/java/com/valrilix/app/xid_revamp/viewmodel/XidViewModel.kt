package com.valrilix.app.xid_revamp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.utils.SingleUseValue

/**
 * Shared between the project activity and its detail fragment: the fragment posts the chat
 * button's data and its slide state ("CHATBOT_SLIDEUP" / "CHATBOT_SLIDEDOWN"), the activity
 * observes them and moves the chat button.
 */
class XidViewModel : ViewModel() {
    val chatbotData = MutableLiveData<SingleUseValue<ChatBotUiDataModel?>?>()
    val chatbotSlideState = MutableLiveData<String?>()

    fun getChatBotData(): LiveData<SingleUseValue<ChatBotUiDataModel?>?> = chatbotData

    fun getChatBotEvent(): LiveData<String?> = chatbotSlideState
}
