/*
 * Groups a heading, subheading and tab title with Tuple entries, exposed through the read-only
 * List interface rather than a mutable list.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class AvailabilityAndTerms(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuples: List<Tuple>
): Serializable
