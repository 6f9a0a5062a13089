/*
 * Describes a component with a heading, a subheading, a menu tab title and a non-null list of
 * TupleXXXXXXXXX entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SpecBand(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuples: List<TupleXXXXXXXXX>
) : Serializable
