package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/**
 * One card of a locality page "browse by" section (by budget, by property type ...): its icon
 * key, title and subtitle, the search it opens (srpCriteria), the number of properties and the
 * tracking section.
 */
class BrowseByItem(
    @SerializedName("spriteIdentifier") val spriteIdentifier: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("srpCriteria") val srpCriteria: Map<String, String>?,
    @SerializedName("propertyCount") val propertyCount: String?,
    @SerializedName("trackingSection") val trackingSection: String?
)
