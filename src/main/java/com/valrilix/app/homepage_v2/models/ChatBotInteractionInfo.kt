/*
 * Gson-parsed chatbot workflow state: the workflow name, its status and a Long timestamp of the
 * last interaction update, each null when its key is absent.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class ChatBotInteractionInfo(
    @SerializedName("chatBotWorkFLow")
    val chatBotWorkFLow: String?,
    @SerializedName("workflowStatus")
    val workflowStatus: String?,
    @SerializedName("chatBotWorkFlowInteractionUpdatedOn")
    val chatBotWorkFlowInteractionUpdatedOn: Long?
)
