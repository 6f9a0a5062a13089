/*
 * Gson response for the project notification page, where the JSON keys PRIMARY and OTHERS each map
 * to nullable recommendation data, so either block may be absent.
 */
package com.valrilix.app.notification.mlnotification.landingpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class DsProjectNotificationPageResponse(
    @SerializedName("PRIMARY") val primary: ProjectRecommendationsData?,
    @SerializedName("OTHERS") val others: ProjectRecommendationsData?
) : ApiBaseResponse()
