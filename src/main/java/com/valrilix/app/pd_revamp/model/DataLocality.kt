/*
 * Bundles a locality's review form, ratings, tags, reviews and footer into one immutable value for
 * Java serialization.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable
import java.util.ArrayList

data class DataLocality(
        val componentId: String,
        val reviewForm: ReviewForm,
        val subTitle: String,
        val title: String,
        val ratingTab: RatingTab,
        val ratingsByFeature: RatingsByFeature,
        val tags: ArrayList<LocalityDataTagsItem>,
        val reviews: Reviews,
        val locationId: String,
        val eoi: ReviewTupleEoi,
        val footer: ReviewFooter,
        val rnrLandingPageUrl: String,
        val isLocalityZone: Boolean
):Serializable
