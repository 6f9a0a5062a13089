/*
 * Gson model of one project recommendation group: the projects under proj_details, plus a title,
 * type, subtitle and a count kept as a string.
 */
package com.valrilix.app.notification.mlnotification.landingpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ProjectModel

@Keep
data class ProjectRecommendation(
        @SerializedName("proj_details") val projects: List<ProjectModel>,
        @SerializedName("title") val title: String,
        @SerializedName("type") val type: String,
        @SerializedName("subTitle") val subTitle: String,
        @SerializedName("count") val count: String? = "0"
)
