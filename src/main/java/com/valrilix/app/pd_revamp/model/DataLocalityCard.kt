/*
 * Carries one locality card's texts, image link, numeric rating and single review; as in any data
 * class, equality compares all eleven fields.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DataLocalityCard(
        val label: String,
        val subTitle: String,
        val locationId: String,
        val imgUrl: String,
        val totalCountText: String,
        val footer: String,
        val rating: Double,
        val ratingTab: RatingTab,
        val ratingsByFeature: RatingsByFeature,
        val review: ReviewTuple,
        val eoi: ReviewTupleEoi
):Serializable
