/*
 * Facility section model: every field except order is nullable, so readers must handle missing
 * sections.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class InternalListingFacilites(
    val componentId: String?,
    val essentialFacilities: EssentialFacilities?,
    val uniqueFacilities: UniqueFacilities?,
    val subHeading: String?,
    val menuTabTitle: String?,
    val order: List<String>
):Serializable
