/*
 * Landmarks model: three heading strings plus a required, non-null tuple list.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LandMarks(
    val heading: String,
    val layerHeading: String,
    val subHeading: String,
    val tuples: List<TupleXXXX>
):Serializable
