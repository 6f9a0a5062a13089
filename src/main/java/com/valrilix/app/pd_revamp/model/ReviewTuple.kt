/*
 * Holds one posted review, with its author, time, rating and locality, the nested
 * ReviewTupleInTuple entries, and an optional redirect and header.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReviewTuple(
    val discriminator: String,
    val id: Int,
    val markedHelpful: Boolean,
    val markedReported: Boolean,
    val postedAt: String,
    val postedBy: String,
    val ratings: Double,
    val localityId: String,
    val localityLabel: String,
    val tuples: List<ReviewTupleInTuple>,
    val redirectionParam: RedirectionParam?,
    val header: String?
) : Serializable
