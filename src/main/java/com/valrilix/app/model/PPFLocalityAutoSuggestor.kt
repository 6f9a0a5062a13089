package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.homepage_v2.models.PopularCityItem

/**
 * The suggest answer for a PPF city or locality query; each entry carries the same uppercase keys
 * as the common suggestor.
 */
class PPFLocalityAutoSuggestor(
    @SerializedName("suggest")
    val suggest: List<CommonSuggestions>? = null
) : ApiBaseResponse()

/**
 * A suggested city as a popular-city item: CITY is its location id, NAME its title and label.
 */
fun CommonSuggestions.toPopularCityItem(): PopularCityItem {
    return PopularCityItem(
        title = name,
        image = null,
        _id = city,
        locality = null,
        selectable = true,
        label = name,
        longLat = longLat,
        localityId = locality,
        project = project,
        e_type = eType
    ).also {
        it.resCom = resCom ?: it.resCom
        it.preference = preference ?: it.preference
    }
}
