/*
 * Gson model of one homepage section, with every JSON-backed field nullable. Raw id, title,
 * subtitle and subtitle-list values sit in underscore-prefixed fields and are read through getters
 * that substitute defaults.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys differ from property names: "cta" and "subCTA" fill footerTitle and
 * subFooterTitle, "subsection_ordering" fills subSectionOrdering and "subsection" fills
 * subSectionOrder.
 */
data class SectionValue(
    @SerializedName(value = "id") private val _id: String?,
    @SerializedName(value = "subtitle") val _subtitle: String?,
    @SerializedName(value = "title") val _title: String?,
    @SerializedName(value = "cta") val footerTitle: String?,
    @SerializedName(value = "subCTA") val subFooterTitle: String?,
    @SerializedName(value = "preference") val preference: String?,
    @SerializedName(value = "interest_rate") val interestRate: Float? = null,
    @SerializedName(value = "budget_calculation_variable") val budgetCalculationVariable: Float? = null,
    @SerializedName(value = "disclaimer") val disclaimer: String? = null,
    @SerializedName(value = "clickUrl") val clickUrl: String?,
    @SerializedName(value = "customer_support_number") val customerSupportNumber: String? = null,
    @SerializedName(value = "title1") val title1: String? = null,
    @SerializedName(value = "title2") val title2: String? = null,
    @SerializedName(value = "subtitle1") val subTitle1: String? = null,
    @SerializedName(value = "subtitle2") val subTitle2: String? = null,
    @SerializedName("subsection_ordering") val subSectionOrdering: List<SubSectionValue>? = null,
    @SerializedName("subsection") val subSectionOrder: List<String>? = null,
    @SerializedName("subtitleList") val _subtitleList: List<String>? = null,
    @SerializedName("vars") val variableList: List<Variables>? = null,
    @SerializedName("footerText") val footer: String? = null,
    @SerializedName("articles") val articles: ArticleObject? = null
) {
    // Reads as an empty string when the JSON id is null, and subtitle and title below fall back
    // the same way.
    val id: String
        get() = _id ?: ""

    val subtitle: String
        get() = _subtitle ?: ""

    val title: String
        get() = _title ?: ""

    // A null list becomes a one-element list holding an empty string rather than an empty list,
    // while an empty list from JSON passes through unchanged.
    val subtitleList
        get() = _subtitleList ?: listOf("")
}
