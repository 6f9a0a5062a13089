package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Holds limit as a String while PropertyHolders holds an Int, so the two limits are not
 * interchangeable without parsing.
 */
data class PropertyDetails(
    val componentId: String,
    val heading: String,
    val subHeading: String?,
    val menuTabTitle: String,
    val actionText: String,
    val limit: String,
    val eoi: Eoi,
    val bottomSheetTitle: String?,
    val areaUnits: List<AreaUnits>,
    val tuples: List<TupleXXXXXXXXXXXXX>
) : Serializable
