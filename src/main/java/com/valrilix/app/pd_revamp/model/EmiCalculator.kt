/*
 * Holds display texts and starting values for an EMI calculator component (percent, year, price);
 * only defaultPrice may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class EmiCalculator(
    val actionText: String,
    val componentId: String,
    val defaultPercent: Double,
    val defaultYear: Int,
    val defaultPrice: String?,
    val heading: String,
    val icon: String,
    val subHeading: String,
    val menuTabTitle: String
) : Serializable
