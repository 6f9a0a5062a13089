package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Data class representing the EOI Bottom Sheet data.
 */
data class EOIBottomSheetData(
    @SerializedName("data") val data: JsonObject?
) : ApiBaseResponse()
