package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/**
 * A locality page component drawn by the web / React layer (e.g. lifestyle and facilities, price
 * distribution): only its component id is read natively; the whole object is passed on as JSON.
 */
class ReactWebResponse(
    @SerializedName("componentId") val componentId: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName(value = "subTitle", alternate = ["subtitle"]) val subTitle: String? = null,
    @SerializedName("headerType") val headerType: String? = null
)
