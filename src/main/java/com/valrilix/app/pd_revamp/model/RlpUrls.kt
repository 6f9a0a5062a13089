/*
 * Holds six non-null strings, including zoneId, as one Serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RlpUrls(
    val PRT: String,
    val RNR: String,
    val zoneId: String,
    val PRTSOC: String,
    val RGR: String,
    val LI: String
) : Serializable
