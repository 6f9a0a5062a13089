package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A city's picture, from the "T" entry of its "photos" block. Serializable, as its city item is.
 */
class PopularCityImageModel(
    @SerializedName("T")
    val imageUrl: String? = null
) : Serializable
