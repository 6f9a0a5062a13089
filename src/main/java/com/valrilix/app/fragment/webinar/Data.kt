/*
 * Holds the webinar detail payload that Gson fills from JSON keys, with some keys given other
 * Kotlin names, such as qna becoming questionsAndOptions and qnaTitle becoming
 * questionsSectionTitle.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only questionsAndOptions and questionsSectionTitle are nullable, so a webinar may arrive without
 * any questions or a section title.
 */
@Keep
data class Data(
    @SerializedName("coverUrl") val coverUrl: String,
    @SerializedName("helplineNumber") val helplineNumber: String,
    @SerializedName("leadPanel") val leadPanel: LeadPanel,
    @SerializedName("projectId") val projectId: String,
    @SerializedName("qna") val questionsAndOptions: List<QuestionAndOptions>?,
    @SerializedName("qnaTitle") val questionsSectionTitle: String?,
    @SerializedName("resCom") val resCom: String,
    @SerializedName("sellerIconUrl") val sellerIconUrl: String,
    @SerializedName("tagList") val tagList: List<String>,
    @SerializedName("webMinarUrl") val webMinarUrl: String,
    @SerializedName("webinarDate") val webinarDate: String,
    @SerializedName("webinarId") val webinarId: String,
    @SerializedName("webinarTime") val webinarTime: String

)
