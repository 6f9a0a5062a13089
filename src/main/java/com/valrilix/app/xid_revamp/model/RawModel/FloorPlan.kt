/*
 * Holds one floor-plan section that Gson parses from JSON, pairing heading text with its
 * configurations and the currently selected value and selected type.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Every JSON key here equals its property name, so renaming a property must leave the annotation
 * value unchanged.
 */
data class FloorPlan(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("subHeading")
    val subHeading: String,
    @SerializedName("configurations")
    val configurations: Configurations,
    @SerializedName("selected")
    val selected: String,
    @SerializedName("selectedType")
    val selectedType: String,
) : XidSectionBaseModel()
