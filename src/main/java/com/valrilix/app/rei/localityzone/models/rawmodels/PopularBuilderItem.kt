package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/**
 * One builder of a locality page "popular builders" section: logo, name, how many projects it
 * has in the locality and in the city, and the search that lists them.
 */
class PopularBuilderItem(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("projectCount") val projectCount: String?,
    @SerializedName("cityProjectCount") val cityProjectCount: String?,
    @SerializedName("srpCriteria") val srpCriteria: Map<String, String>?
)
