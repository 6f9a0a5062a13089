package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Holds one feature's rating row, with the rating kept as a String.
 */
data class RatingByFeatureTuple(
    val filterTitle: String,
    val identifier: String,
    val imgUrl: String,
    val rating: String,
    val subTitle: String,
    val title: String
) : Serializable
