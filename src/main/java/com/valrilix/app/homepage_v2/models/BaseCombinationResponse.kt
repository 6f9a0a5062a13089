package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class BaseCombinationResponse(
    @SerializedName("result")
    val result: List<UserProfileBaseCombination>?
) : ApiBaseResponse() {
    // Only the first base combination of the result is used
    fun getUserProfileBaseCombination(): UserProfileBaseCombination? {
        // Returns null for a null or empty result; otherwise only the first element is used and
        // any others are ignored.
        return if (result.isNullOrEmpty()) {
            null
        } else {
            result.firstOrNull()
        }
    }
}
