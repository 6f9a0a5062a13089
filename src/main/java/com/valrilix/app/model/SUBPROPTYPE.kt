/*
 * Gson model that pairs a parent property type code with its list of subtypes.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SUBPROPTYPE (
    @SerializedName("parentPropType") val parentPropType: Int,
    @SerializedName("SubTypes")val subTypes : List<SubType>
)
