/*
 * A Serializable holder for three return metrics, any of which may be null.
 */
package com.valrilix.app.model

import java.io.Serializable

data class SearchMetaData(
    val ASSURED_RETURNS: ASSUREDRETURNS?,
    val RENTAL_YIELD: RENTALYIELD?,
    val ROI: ROI?
) : Serializable
