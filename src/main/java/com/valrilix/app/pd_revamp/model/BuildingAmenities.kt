/*
 * Bundles an amenities section's headings, side text, web view content, tuple list and enquiry
 * data, none of which may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuildingAmenities(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val sideText: String,
    val webViewContent: WebViewContent,
    val tuples: List<TupleXXX>,
    val eoi: Eoi
): Serializable
