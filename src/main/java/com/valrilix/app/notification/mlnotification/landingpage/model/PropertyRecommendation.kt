/*
 * Gson model of one property recommendation group, with properties under prop_details; unlike the
 * project model, title and subtitle may be null.
 */
package com.valrilix.app.notification.mlnotification.landingpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.PropertiesModel

@Keep
data class PropertyRecommendation(
        @SerializedName("prop_details") val properties: List<PropertiesModel>,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String,
        @SerializedName("subTitle") val subTitle: String?,
        @SerializedName("count") val count: String? = "0"
)
