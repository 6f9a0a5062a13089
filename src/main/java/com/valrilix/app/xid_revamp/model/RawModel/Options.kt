/*
 * Describes one selectable option with its label, property type, bedrooms and id, plus nested Eoi,
 * Price and Area objects and a list of Phase groups, all bound to JSON keys through
 * @SerializedName.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key "groups" fills phase. Only eoi, price, area, isTabView and govtChargesLabel are
 * nullable.
 */
data class Options(
    @SerializedName("label")
    val label: String,
    @SerializedName("propertyType")
    val propertyType: String,
    @SerializedName("bedrooms")
    val bedrooms: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("price")
    val price: Price?,
    @SerializedName("area")
    val area: Area?,
    @SerializedName("isTabView")
    val isTabView :Boolean?,
    @SerializedName("groups")
    val phase: List<Phase>,
    @SerializedName("govtChargesLabel")
    val govtChargesLabel: String?,
    @SerializedName("countLabel")
    val countLabel: String,
    @SerializedName("configLabel")
    val configLabel: String
) : Serializable
