/*
 * Gson response that adds the RECOMMENDED_LOCALITIES field, as a nullable Locality, to the
 * ApiBaseResponse fields.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Locality

data class RecommendedLocalityResponseModel(@SerializedName(
    "RECOMMENDED_LOCALITIES")
val localities: Locality?): ApiBaseResponse()
