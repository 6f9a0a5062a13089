/*
 * Holds one entity's id, type and shortlist status, and any of them may be null.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

data class LocationShortlistItem(
    val entityId: Long?,
    val entityType: String?,
    val shortlistStatus: String?
)
