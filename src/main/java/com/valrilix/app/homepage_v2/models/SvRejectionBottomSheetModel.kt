/*
 * Gson-mapped data for a bottom sheet about one property, holding its price, id, location, name,
 * label, status tag, image URLs, a deleted-photo count and a map of string keys to Long values.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any key missing
 * from the JSON keeps its default, for example photosDeleted stays 0.
 */
data class SvRejectionBottomSheetModel(
    @SerializedName("propPrice")
    var propPrice: String? = null,
    @SerializedName("propId")
    var propId: String? = null,
    @SerializedName("propLocation")
    var propLocation: String? = null,
    @SerializedName("photosDeleted")
    var photosDeleted: Int = 0,
    @SerializedName("propName")
    var propName: String? = null,
    @SerializedName("imgUrls")
    var imgUrls: ArrayList<String>? = null,
    @SerializedName("rejectionReasons")
    var rejectionReasons: Map<String, Long>? = null,
    @SerializedName("propLabel")
    var propLabel: String? = null,
    @SerializedName("propStatusTag")
    var propStatusTag: String? = null
)
