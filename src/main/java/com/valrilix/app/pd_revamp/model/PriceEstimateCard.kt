/*
 * Serializable estimate card built only from optional strings, with disclaimerText and disclaimer
 * kept as two separate fields.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PriceEstimateCard(
    val priceHeading: String?,
    val description: String?,
    val icon: String?,
    val disclaimerText: String?,
    val disclaimer: String?,
) : Serializable
