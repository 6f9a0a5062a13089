/*
 * Network response extending ApiBaseResponse that carries one nullable string read from the
 * "value" key.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@StabilityInferred(parameters = 0)
data class HPSectionOrderingNetworkModel(

    @SerializedName("value")
    val value: String?,

) : ApiBaseResponse()
