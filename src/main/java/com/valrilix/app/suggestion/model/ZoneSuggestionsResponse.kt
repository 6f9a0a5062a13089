package com.valrilix.app.suggestion.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Zones suggested for a location (the REI "other zones" section and the search zone
 * suggestions): a titled list of zone tuples.
 */
class ZoneSuggestionsResponse(
    @SerializedName("componentId") val componentId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("entityType") val entityType: String? = null,
    @SerializedName("tuples") val tuples: List<Tuple>? = null
) : ApiBaseResponse() {

    /** One suggested zone. */
    class Tuple(
        @SerializedName("label") val label: String = "",
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("affordableLocalities") val affordableLocalities: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("localityPageCriteria") val localityPageCriteria: Map<String, String>? = null,
        @SerializedName("localityGrowth") val localityGrowth: String? = null,
        @SerializedName("isDepreciated") val isDepreciated: Boolean = false,
        @SerializedName("rating") val rating: Float? = null
    )
}
