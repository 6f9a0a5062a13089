/*
 * Gson model of the reply to posting a property, carrying status, message, code, ids, quality
 * score, amenities and errors on top of ApiBaseResponse.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PropertyPostingModel

@Keep
data class PostPropertyResponse(

    @SerializedName("status")
    var status: Boolean?,

    @SerializedName("msg")
    val msg: String?,

    @SerializedName("code")
    val code: Int,

    @SerializedName("srpTupleData")
    val srpTupleData: PropertyPostingModel.SrpTupleData?,

    @SerializedName("prop_id")
    val propertyId: String?,

    @SerializedName("spid")
    var spid: String?,

    @SerializedName("quality_score")
    var qualityScore: String?,

    @SerializedName("amenties")
    var amenities: PropertyPostingModel.Amenities? = null,

    @SerializedName("error")
    var errors: List<PropertyPostingModel.Error>?
) : ApiBaseResponse() {
    /**
     * Success rests only on the nullable status flag passed through isTrue; code and errors are
     * not consulted.
     */
    fun isSuccessResponse(): Boolean = status.isTrue()
}
