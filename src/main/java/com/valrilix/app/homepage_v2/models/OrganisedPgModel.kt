/*
 * Gson reads a nullable list of OrganisedPgItem entries from the "data" key.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class OrganisedPgModel(
    @SerializedName("data")
    val data: List<OrganisedPgItem>?
) : ApiBaseResponse()
