package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/**
 * The part of a locality page section that belongs to one transact type (buy / rent): its id
 * ("RESALE", "RENTAL"), the configuration selected in it and its items.
 */
class TransactType<T>(
    @SerializedName("id") val transactType: String?,
    @SerializedName("selected") val selectedConfig: String?,
    @SerializedName("tuples") val tuples: List<T>?
) {
    /** Where the section's "view all" leads: the location id and sort filter of the full list. */
    @SerializedName("redirectionParams")
    val redirectionParams: Map<String, Any>? = null
}
