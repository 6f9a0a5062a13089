/*
 * Pairs an optional numeric rating with an optional subtitle string.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

data class ShortRatings(
    val ratings: Double?,
    val subtitle: String?,
)
