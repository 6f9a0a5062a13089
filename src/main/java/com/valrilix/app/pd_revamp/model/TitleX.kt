/*
 * Bundles headings, a disclaimer, both rent parts and a tuple list into one serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Java serialization of this value fails unless ExclusiveInRent, InclusiveInRent and the tuple
 * type are serializable as well.
 */
data class TitleX(
    val exclusiveInRent: ExclusiveInRent,
    val heading1: String,
    val heading2: String,
    val inclusiveInRent: InclusiveInRent,
    val subHeading2: String,
    val disclaimer: String,
    val tuples: List<TupleXXXXXXXXXXXXXX>
) : Serializable
