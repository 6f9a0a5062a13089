/*
 * Section model parsed by Gson with keys that mostly match the property names; configurations
 * fills configurationList, selectedConfig fills selected and expanded fills isExpanded.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Only the configuration list is declared nullable.
 */
data class XidPropInProjModel(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("params")
    val params: HashMap<String, String>,
    @SerializedName("configurations")
    val configurationList: List<ConfigurationTuple>?,
    @SerializedName("selectedConfig")
    val selected: String,
    @SerializedName("viewThreshold")
    val viewThreshold: Int,
    @SerializedName("expanded")
    val isExpanded: Boolean,
    @SerializedName("eoi")
    val eoi: Eoi,
    @SerializedName("isTabView")
    val isTabView: Boolean
) : XidSectionBaseModel()
