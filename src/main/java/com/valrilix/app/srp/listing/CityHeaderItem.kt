package com.valrilix.app.srp.listing

/**
 * Top header row of the search results list (view type 41): the searched place's name, the
 * result count and the place data a tap on the header opens.
 */
class CityHeaderItem(
    cityName: String?,
    rnRResults: Map<String, String>?,
    val cityId: String?,
    val localityId: String?,
    val preference: String?,
    query: String?,
    val resultCount: String?,
    redirectionUrl: String?,
    entityType: String?
) : ListItem(41) {
    val locationName: String? = cityName
    val cityInfo: Map<String, String>? = rnRResults
    val locationText: String? = query
    val cityCode: String? = redirectionUrl
    val headerType: String? = entityType
}
