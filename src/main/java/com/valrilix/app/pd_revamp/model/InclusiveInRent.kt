/*
 * Pairs a required heading with a non-null, possibly empty tuple list.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class InclusiveInRent(
    val heading: String,
    val tuples: List<TupleXXXXXXXXXXXX>
):Serializable
