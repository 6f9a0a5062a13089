/*
 * Gson-mapped record pairing a property id with its incomplete fields and a thank-you layer; the
 * JSON key is lowercase "thankyouLayer".
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.ppf_revamp.model.ThankYouLayer

data class IncompleteFieldsData(
    @SerializedName("propId")
    val propId: String?,
    @SerializedName("incompleteFields")
    val incompleteFields: List<IncompleteFieldItem?>?,
    @SerializedName("thankyouLayer")
    val thankYouLayer: ThankYouLayer?
)
