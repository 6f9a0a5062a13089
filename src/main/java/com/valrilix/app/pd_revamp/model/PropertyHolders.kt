/*
 * Holds a serializable property-holders section: heading texts, holder tuples and an integer
 * limit.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PropertyHolders(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuples: List<TupleXXXXXXXX>,
    val limit: Int
) : Serializable
