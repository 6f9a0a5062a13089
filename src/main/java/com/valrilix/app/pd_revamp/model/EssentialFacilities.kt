/*
 * Heading, subheading and a required TupleXXX list; the thresholds, footer title and eoi are
 * nullable, so any of them may be absent.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class EssentialFacilities(
    val heading: String,
    val subHeading: String,
    val tuples: List<TupleXXX>,
    val viewThreshold: String?,
    val footerTitle: String?,
    val primaryViewThreshold: String?,
    val eoi: Eoi?
):Serializable
