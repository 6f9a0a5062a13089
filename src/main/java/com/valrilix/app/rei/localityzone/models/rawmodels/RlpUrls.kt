/*
 * Serializable holder of six nullable strings, one of which is a zone id.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import java.io.Serializable

data class RlpUrls(
    val PRT: String?,
    val RNR: String?,
    val zoneId: String?,
    val PRTSOC: String?,
    val RGR: String?,
    val LI: String?,
) : Serializable
