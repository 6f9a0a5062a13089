/*
 * Gson reads one organised PG entry into OrganisedPgItem, with the JSON key "image" landing in
 * imageUrl. Every field is nullable, so absent keys stay null.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class OrganisedPgItem(
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("profileId")
    val profileId: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("activeListingLabel")
    val ActiveListingLabel: String?,
    @SerializedName("minPrice")
    val minPrice: Int?,
    @SerializedName("maxPrice")
    val maxPrice: Int?,
    @SerializedName("logoUrl")
    val logoUrl: String?
)
