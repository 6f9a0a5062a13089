/*
 * Immutable serializable record of three strings, a Double radius and an Int threshold.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ApiCallFilter(
    val apiCallType: String,
    val label: String,
    val radius: Double,
    val threshold: Int,
    val type: String
): Serializable
