/*
 * Serializable holder of EMI display texts plus a default percent and year; all fields are
 * required.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class EmiDetails(
    val actionText: String,
    val defaultEmiText: String,
    val defaultPercent: Double,
    val defaultYear: Int,
    val icon: String
) : Serializable
