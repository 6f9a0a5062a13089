/*
 * Holds a component's ID, heading, subheading and TupleXXXX list, with a menu tab title and
 * tooltip that may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PreLease(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String?,
    val tooltip: String?,
    val tuples: List<TupleXXXX>
) : Serializable
