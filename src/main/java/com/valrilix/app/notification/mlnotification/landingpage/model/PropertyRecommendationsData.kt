package com.valrilix.app.notification.mlnotification.landingpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.SearchParamsModel

/**
 * One group (PRIMARY or OTHERS) of a property recommendation page: its recommendations and the
 * search params that page further. Gson may leave either null when the key is missing.
 */
@Keep
data class PropertyRecommendationsData(
        @SerializedName("recommendations") val propertyRecommendations: List<PropertyRecommendation>?,
        @SerializedName("searchParams") val searchParams: SearchParamsModel?
)
