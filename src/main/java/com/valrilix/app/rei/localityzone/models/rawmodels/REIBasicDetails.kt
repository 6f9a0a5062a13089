/*
 * Raw holder for a locality page's basic details, with no logic; being a data class, it gets
 * value-based equals, hashCode and copy.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.JsonArray
import com.valrilix.app.ppf_revamp.model.LongLat

/**
 * Only title, subTitle, headerType, rlpUrls and cityName are var, so they can change after
 * construction.
 */
data class REIBasicDetails(
     var title: String?,
     var subTitle: String?,
     val imageUrl: String?,
     val cityId: String?,
     val locationId: String?,
     val entityType: String?,
     val selectedTransactType: String?,
     val selectedBHKConfig: String?,
     val canonicalUrl: String?,
    val ratings: ShortRatings?,
    val srpCriteria: Map<String, String>?,
    val filters: JsonArray?,
    val localityListTitle: String?,
    val custom_object: Map<String, String>?,
    val longLat: LongLat?,
    val apiLocationId: String?,
    var headerType: String?,
    var rlpUrls: RlpUrls?,
    var cityName:String?
)
