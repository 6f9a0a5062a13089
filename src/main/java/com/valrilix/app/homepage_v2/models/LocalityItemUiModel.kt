/*
 * Flat, all-nullable record for one locality entry; as a data class its equals is structural,
 * which LocalityUiModel's list comparison relies on.
 */
package com.valrilix.app.homepage_v2.models

data class LocalityItemUiModel(
    val id: String?,
    val name: String?,
    val labels: List<String>?,
    val srpParams: Map<String, String>?,
    val algoType: String?,
    val localityPageCriteria: Map<String, String>?,
    val rating: Float?,
    val budgetCategory: String?,
    val imageUrl: String?,
    val pricePerSqFt: String?,
    val appreciation: String?,
    val depreciation: String?
)
