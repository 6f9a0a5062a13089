/*
 * Holds a visitor profile that Gson reads from JSON, mapping each key through @SerializedName into
 * typed fields such as timestamps, base requirement combinations and chat bot data.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.pd_revamp.model.ChatBot
import com.valrilix.app.preferences.PreferenceProfile

/**
 * FD, read from "fdStatus", is the only var, so it can change after parsing and copy or equals see
 * the new value. chatBotInteractionInfo is the only nullable property, and recentActivities, as
 * List<Any>, receives Gson's generic maps, lists, strings and doubles.
 */
data class UserProfileBaseCombination(
        @SerializedName("abValue") val abValue: String,
        @SerializedName("baseCombinations") val baseCombinations: List<PreferenceProfile.Requirement>,
        @SerializedName("chatBot") val chatBot: ChatBot,
        @SerializedName("createdOn") val createdOn: Long,
        @SerializedName("explicitSetOn") val explicitSetOn: Long,
        @SerializedName("id") val id: String,
        @SerializedName("fdStatus") var FD: Boolean,
        @SerializedName("isCrawler") val isCrawler: String,
        @SerializedName("lastSearchTime") val lastSearchTime: Long,
        @SerializedName("lastVisitOn") val lastVisitOn: Long,
        @SerializedName("platform") val platform: String,
        @SerializedName("profileId") val profileId: String,
        @SerializedName("recentActivities") val recentActivities: List<Any>,
        @SerializedName("updatedOn") val updatedOn: Long,
        @SerializedName("visitorId") val visitorId: String,
    @SerializedName("chatBotInteractionInfo") val chatBotInteractionInfo: List<ChatBotInteractionInfo>?
)
