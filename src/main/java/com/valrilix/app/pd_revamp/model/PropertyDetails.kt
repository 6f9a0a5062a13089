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

/**
 * The basic-details section as an availability-and-terms section: the same heading and one term
 * row per property detail row. Detail rows carry no type, so the rows get an empty one.
 */
fun PropertyDetails.toAvailabilityAndTerms(): AvailabilityAndTerms = AvailabilityAndTerms(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading ?: "",
    menuTabTitle = menuTabTitle,
    tuples = tuples.map {
        Tuple(
            text = it.text,
            subText = it.subText ?: "",
            title = it.title,
            type = "",
            isPlotLand = it.isPlotLand,
            metaText = it.metaText,
            helperView = it.helperView
        )
    }
)
