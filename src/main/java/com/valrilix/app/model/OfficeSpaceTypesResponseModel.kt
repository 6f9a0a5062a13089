/*
 * API response wrapping an OfficeMapping read from the officePropTypeSpaceMapping key.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class OfficeSpaceTypesResponseModel(
    @SerializedName("officePropTypeSpaceMapping") var mapping: OfficeMapping
) : ApiBaseResponse()
