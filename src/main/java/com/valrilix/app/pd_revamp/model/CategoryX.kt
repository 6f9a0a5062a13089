/*
 * Bundles a galleryGroup string with its tuples, a TypeX and an EoiCard.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CategoryX(
    val galleryGroup: String,
    val tuples: List<TupleXXXXX>,
    val type: TypeX,
    val eoiCard: EoiCard
) : Serializable
