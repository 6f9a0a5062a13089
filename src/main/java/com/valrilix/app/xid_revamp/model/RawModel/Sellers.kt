/*
 * Gson section model extending XidSectionBaseModel; all fields are nullable, so absent JSON keys
 * leave them null.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * The keys "tuples" and "configurations" both parse into ConfigurationTuple lists, kept apart as
 * tuples and configTuples; "footerTitle" maps to footer.
 */
data class Sellers(
    @SerializedName("heading")
    val heading: String?,
    @SerializedName("viewThreshold")
    val viewThreshold: Int?,
    @SerializedName("selected")
    val selected: String?,
    @SerializedName("selectedType")
    val selectedType: String?,
    @SerializedName("footerTitle")
    val footer: String?,
    @SerializedName("isTabView")
    val isTabView: Boolean?,
    @SerializedName("tuples")
    val tuples: List<ConfigurationTuple>?,
    @SerializedName("configurations")
    val configTuples: List<ConfigurationTuple>?,
    @SerializedName("eoi")
    val eoi: List<EoiResaleRentalData>?,
    @SerializedName("params")
    val params: HashMap<String, String>?,

    ) : XidSectionBaseModel()
