package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The about-property section: the description with its own text limit, the section's fallback
 * limit, and the meal options and house rules of a PG.
 */
data class AboutProperty(
    @SerializedName("componentId")
    val componentId: String? = null,
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("menuTabTitle")
    val menuTabTitle: String? = null,
    @SerializedName("description")
    val description: Description,
    @SerializedName("descriptionTextLimit")
    val descriptionTextLimit: Int = 0,
    @SerializedName("eoi")
    val eoi: Eoi? = null,
    @SerializedName("mealOptions")
    val mealOptions: MealOptions? = null,
    @SerializedName("houseRules")
    val houseRules: HouseRules? = null
) : Serializable
