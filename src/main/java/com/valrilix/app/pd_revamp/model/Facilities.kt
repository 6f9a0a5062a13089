/*
 * Immutable, Java-serializable holder for one component's headings, footer and side texts, a list
 * of TupleXXX entries and four nested section objects, all of them required as non-null values.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Facilities(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuples: List<TupleXXX>,
    val essentialFacilities: EssentialFacilities,
    val uniqueFacilities: UniqueFacilities,
    val webViewContent: WebViewContent,
    val eoi: Eoi,
    val sideText: String,
    val footerTitle: String
):Serializable
