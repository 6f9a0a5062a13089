/*
 * Carries one scored combination of a user's property requirements parsed from JSON. Most
 * criteria, such as area, budget, bedroom and locality, arrive as lists of
 * PreferenceProfile.RequirementValue. city uses BasicArrayListModel, while preference, resCom and
 * score are single values.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.preferences.PreferenceProfile

/**
 * Each property is read from the JSON key named in its SerializedName annotation, and all of them
 * are declared non-null in Kotlin.
 */
data class BaseCombination(
    @SerializedName("area")
    val area: List<PreferenceProfile.RequirementValue>,

    @SerializedName("availability")
    val availability: List<PreferenceProfile.RequirementValue>,

    @SerializedName("bedroom")
    val bedroom: List<PreferenceProfile.RequirementValue>,

    @SerializedName("budget")
    val budget: List<PreferenceProfile.RequirementValue>,

    @SerializedName("city")
    val city: BasicArrayListModel,

    @SerializedName("locality")
    val locality: List<PreferenceProfile.RequirementValue>,

    @SerializedName("preference")
    val preference: String,

    @SerializedName("purchaseType")
    val purchaseType: List<PreferenceProfile.RequirementValue>,

    @SerializedName("resCom")
    val resCom: String,

    @SerializedName("score")
    val score: Double,

    @SerializedName("subPropType")
    val subPropType: List<PreferenceProfile.RequirementValue>,

    @SerializedName("xid")
    val xid: List<PreferenceProfile.RequirementValue>
)
