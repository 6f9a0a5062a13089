/*
 * Roots the form configuration Gson reads from JSON: String-keyed maps of constant lists, forms
 * and fields, plus drop-off and upgrade-listing sections; the key formData fills ppfForms.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFJsonConfig(
    @SerializedName("constants")
    val constants: Map<String, List<PPFConstant>>,

    @SerializedName("formData")
    val ppfForms: Map<String, PPFForm>,

    @SerializedName("fields")
    val fields: Map<String, PPFField>,

    @SerializedName("dropOffInfo")
    val dropOffInfo: DropOffInfo,

    @SerializedName("upgradeListingInfo")
    val upgradeListingInfo: UpgradeListingInfo,
)
