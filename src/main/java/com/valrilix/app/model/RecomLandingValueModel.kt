package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The landing value of a recommendation push (PROP_REC / PROJ_REC), parsed from its JSON: the
 * property or project id, the results title, the criteria shown as quick filters, the
 * recommendation type and the referrer section for tracking.
 */
data class RecomLandingValueModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title_text") val title_text: String? = null,
    @SerializedName("criteriaList") val criteriaList: ArrayList<String>? = null,
    @SerializedName("recomType") val recomType: String? = null,
    @SerializedName("csReferrerSection") val csReferrerSection: String? = null
) : Serializable
