/*
 * Groups a review section's headings, ratings, tags, reviews, form and footer into one value; Java
 * serialization throws unless each nested type is also serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuildingReview(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val data: DataLocality,
    val subTitle: String,
    val title: String,
    val ratingTab: RatingTab,
    val ratingsByFeature: RatingsByFeature,
    val tags: ArrayList<LocalityDataTagsItem>,
    val reviews: Reviews,
    val reviewForm: ReviewForm,
    val locationId: String,
    val eoi: ReviewTupleEoi,
    val rnrLandingPageUrl: String,
    val footer: ReviewFooter
) : Serializable
