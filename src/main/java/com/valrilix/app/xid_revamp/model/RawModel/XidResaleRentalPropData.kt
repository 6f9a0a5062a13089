/*
 * Gson-mapped section holding a resale or rental block: heading, project, chosen configuration and
 * type, configuration and EOI lists, and extra string params; it extends XidSectionBaseModel.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * JSON key "selected" fills selectedConfig, so renaming the property must keep the annotation
 * value.
 */
data class XidResaleRentalPropData (
    @SerializedName("heading")
    val heading: String,
    @SerializedName("projectName")
    val projectName: String,
    @SerializedName("selected")
    val selectedConfig: String,
    @SerializedName("selectedType")
    val selectedType: String,
    @SerializedName("configurations")
    val configurationsResaleRental: List<ConfigurationsResaleRental>,
    @SerializedName("eoi")
    val eoi: List<EoiResaleRentalData>,
    @SerializedName("params")
    val params: HashMap<String, String>,
    @SerializedName("isTabView")
    val isTabView: Boolean,
) : XidSectionBaseModel()
