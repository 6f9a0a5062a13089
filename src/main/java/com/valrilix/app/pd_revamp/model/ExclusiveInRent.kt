/*
 * Serializable pair of a heading and its non-null list of TupleXXXXXXXXXXXX entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ExclusiveInRent(
    val heading: String,
    val tuples: List<TupleXXXXXXXXXXXX>
) : Serializable
