/*
 * Holds one raw locality or zone response as named sections. Most sections stay as untyped Gson
 * JsonObject trees, and a few are bound to typed section models. The toList extension turns an
 * instance into an ordered list of only the sections that are present.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.JsonObject

/**
 * Every property is a constructor val, so equality compares all sections. priceTrends, demand and
 * supply are the only non-nullable types, so toList always includes them; a response with every
 * optional section null yields a three-element list.
 */
data class Components(
    val overview: JsonObject?,
    val highlights: JsonObject?,
    val pointsToConsider: JsonObject?,
    val environment: JsonObject?,
    val popularBuilders: JsonObject?,
    val projectInvestmentOptions: REIProjectInvestmentOptions?,
    val articles: JsonObject?,
    val budgetInMind: REIBrowseBySection<TransactType<BrowseByItem>>?,
    val recomPropTypes: JsonObject?,
    val projectsByConstructionStatus: JsonObject?,
    val verifiedProperties: JsonObject?,
    val popularLocalities: REIItemList<TransactType<ConfigLocalityItem<LocalityItem>>>?,
    val localityRatings: JsonObject?,
    val popularProjects: JsonObject?,
    val similarLocalities: JsonObject?,
    val priceInsights: JsonObject?,
    val priceTrends: JsonObject,
    val disclaimer: REIDisclaimer?,
    val zones: JsonObject?,
    val zoneRatings: JsonObject?,
    val upcomingDevelopments: JsonObject?,
    val lifestyleAndFacilities: ReactWebResponse?,
    val priceDistribution: ReactWebResponse?,
    val registryTransactions: JsonObject?,
    val summaryOverview: JsonObject?,
    val nearbyLocalities: JsonObject?,
    val media: JsonObject?,
    val demand: JsonObject,
    val supply: JsonObject
)

/**
 * The components present in the response, in declaration order; absent ones are left out.
 */
fun Components.toList(): List<Any> = listOfNotNull(
    overview, highlights, pointsToConsider, environment, popularBuilders, projectInvestmentOptions,
    articles, budgetInMind, recomPropTypes, projectsByConstructionStatus, verifiedProperties,
    popularLocalities, localityRatings, popularProjects, similarLocalities, priceInsights,
    priceTrends, disclaimer, zones, zoneRatings, upcomingDevelopments, lifestyleAndFacilities,
    priceDistribution, registryTransactions, summaryOverview, nearbyLocalities, media, demand,
    supply
)
