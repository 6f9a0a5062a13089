/*
 * Gson response wrapper that reads the POPULAR_LOCALITIES key into one Locality object and extends
 * ApiBaseResponse.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Locality

data class PopularLocalityResponseModel(
    @SerializedName("POPULAR_LOCALITIES")
    val localities: Locality?
): ApiBaseResponse()
