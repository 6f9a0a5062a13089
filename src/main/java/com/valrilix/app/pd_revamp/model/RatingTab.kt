/*
 * Rating summary: counts list, overall score, total count and its text.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RatingTab(
    val counts: List<Count>,
    val overall: Double,
    val totalCount: Int,
    val totalCountText: String
) : Serializable
