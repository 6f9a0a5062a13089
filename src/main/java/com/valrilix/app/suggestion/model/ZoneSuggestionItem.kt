/*
 * Describes one zone or locality suggestion card, with display fields, redirection params and
 * tracking data. trackingIdentifier chooses the tracking section the card reports under.
 */
package com.valrilix.app.suggestion.model

import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.rei.localityzone.LocationLevel

data class ZoneSuggestionItem(
    val title: String,
    val subtitle: String?,
    val tag: String?,
    val imageUrl: String?,
    val redirectionParams: Map<String, String>?,
    val singleItem: Boolean = false,
    val showElevated: Boolean = true,
    val localityGrowth: String? = null,
    val isDepreciated: Boolean = false,
    val rating: Float? = null,
    val entityType: String? = null
) {
    var trackingCustomObj: Map<String, Any>? = null

    val trackingIdentifier: PageSection
        get() {
            // Only an entityType exactly equal to "MICRO_MARKET", the enum constant's name,
            // selects the zone section. Null or any other level falls through to the locality
            // section.
            return if (entityType == LocationLevel.MICRO_MARKET.name) {
                SectionType.SEARCH_ZONE_SUGGESTIONS.sectionName
            } else {
                SectionType.SEARCH_LOCALITY_SUGGESTIONS.sectionName
            }
        }
}
