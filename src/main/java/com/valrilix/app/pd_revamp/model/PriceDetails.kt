/*
 * Immutable, serializable price details where every field is non-null, with nested emiDetails,
 * eoi, title and tuples.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PriceDetails(
    val bottomSheetTitle: String,
    val emiDetails: EmiDetails,
    val eoi: Eoi,
    val title: TitleX,
    val tuples: List<TupleXXXXXXXXXXX>,
    val priceDisclaimer : String
): Serializable {
}
