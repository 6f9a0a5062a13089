/*
 * Serializable section holding texts and a list of TupleXXXXXXXXX entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Furnishing(
    val actionText: String,
    val heading: String,
    val subHeading: String,
    val tuples: List<TupleXXXXXXXXX>
):Serializable
