/*
 * Immutable Serializable aggregate for one locality overview: identifiers, headings, insights,
 * ratings, SEO content and a review form.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Java serialization writes every nested model too, so each of them must also be Serializable, or
 * writing an instance fails at runtime.
 */
data class ReiOverview(
    val altTag: String,
    val canonicalURL: String,
    val cityId: String,
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val entityType: String,
    val localityInsights: List<LocalityInsight>,
    val localityPageInsights: LocalityPageInsights,
    val locationId: String,
    val menuTabTitle: String,
    val pointsToConsider: PointsToConsider,
    val ratings: Ratings,
    val seoContent: SeoContent,
    val subTitle: String,
    val title: String,
    val zoneId: String,
    val zoneLabel: String,
    val postNewReview: ReviewForm
): Serializable
