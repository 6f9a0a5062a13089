/*
 * Gson model pairing the project recommendation groups read from recommendations with the
 * searchParams for them, both declared non-null.
 */
package com.valrilix.app.notification.mlnotification.landingpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.SearchParamsModel

@Keep
data class ProjectRecommendationsData(
        @SerializedName("recommendations") val projectRecommendations: List<ProjectRecommendation>,
        @SerializedName("searchParams") val searchParams: SearchParamsModel
)
