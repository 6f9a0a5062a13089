/*
 * Gson response with a nullable string payload and nullable boolean status; as a plain class it
 * compares by identity.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class SimpleResponse(@SerializedName("data") @Expose var data: String? = null,
                     @SerializedName("status") @Expose var status: Boolean? = null): ApiBaseResponse() {
}
