/*
 * Holds one block of locality rating and review data, with tuples, ratings, reviews, a review
 * form, tags, criteria maps and an optional redirection URL and entity type.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import com.valrilix.app.pd_revamp.model.LocalityDataTagsItem
import com.valrilix.app.pd_revamp.model.RatingTab
import com.valrilix.app.pd_revamp.model.RatingsByFeature
import com.valrilix.app.pd_revamp.model.ReviewForm
import com.valrilix.app.pd_revamp.model.ReviewTuple
import com.valrilix.app.pd_revamp.model.Tuple

/**
 * This is a plain class, not a data class, so equality is by reference and there is no generated
 * copy.
 */
class SRPRNRDetails(
    val tuples: List<Tuple>?,
    val imgUrl: String?,
    val ratingsByFeature: RatingsByFeature?,
    val ratingTab: RatingTab?,
    val footer: Any?,
    val reviews: ReviewTuple?,
    val rating: Double?,
    val reviewForm: ReviewForm?,
    val label: String?,
    val totalCountText: String?,
    val localityPageCriteria: Map<String, String>?,
    val pointsToConsider: Map<String, Any>?,
    val srpCriteria: Map<String, String>?,
    val tags: ArrayList<LocalityDataTagsItem?>?,
    val isLocalityZone: Boolean?,
    val locationId: String?,
    val redirectionUrl: String? = null,
    val entityType: String? = null
)
