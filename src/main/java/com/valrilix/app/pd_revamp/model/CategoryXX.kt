/*
 * Serializable value bundling a count, a gallery group, a TupleXXXXX list, a TypeX and an EoiCard.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CategoryXX(
    val count: Int,
    val galleryGroup: String,
    val tuples: List<TupleXXXXX>,
    val type: TypeX,
    val eoiCard: EoiCard
) : Serializable
