/*
 * Describes one upcoming locality shown on the home page, with a drawable icon and the search
 * request passed to the parent; equality and hashing combine the parent's result with the four
 * fields declared here.
 */
package com.valrilix.app.homepage_v2.models

import androidx.annotation.DrawableRes
import com.valrilix.app.model.SearchRequest

class UpcomingLocalitiesItemUiModel(
    val locationId: String?,
    @DrawableRes val iconId: Int,
    val localityName: String?,
    val localitySubtitle: String?,
    searchRequest: SearchRequest
) : SRPRedirectingItem(searchRequest) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpcomingLocalitiesItemUiModel) return false
        // Defers first to the parent's equality, so any field the parent compares must also match.
        if (!super.equals(other)) return false

        if (locationId != other.locationId) return false
        if (iconId != other.iconId) return false
        if (localityName != other.localityName) return false
        if (localitySubtitle != other.localitySubtitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds each field in with the multiplier 31; a null field adds 0, and iconId, already an
        // Int, is added as it is.
        result = 31 * result + (locationId?.hashCode() ?: 0)
        result = 31 * result + iconId
        result = 31 * result + (localityName?.hashCode() ?: 0)
        result = 31 * result + (localitySubtitle?.hashCode() ?: 0)
        return result
    }

}
