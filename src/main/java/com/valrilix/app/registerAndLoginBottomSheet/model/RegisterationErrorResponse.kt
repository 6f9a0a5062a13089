/*
 * Gson model for a registration error body, carrying an error code and message, either of which
 * may be null.
 */
package com.valrilix.app.registerAndLoginBottomSheet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterationErrorResponse(
    @field:SerializedName("errorCode") var errorCode: String?,
    @field:SerializedName("errorMessage") var errorMessage: String?
) {
}
