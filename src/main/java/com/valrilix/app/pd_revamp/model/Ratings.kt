/*
 * Rating score with a review page, title and subtitle texts.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Ratings(
    val ratings: Double,
    val reviewPage: ReviewPage,
    val subTitle: String,
    val title: String
) : Serializable
