/*
 * Gson model for the reply to a user class update. @Keep keeps the field names that SerializedName
 * maps, every field defaults to null when its key is absent, and headers and message accept any
 * JSON shape.
 */
package com.valrilix.app.registerAndLoginBottomSheet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
class UserClassUpdateResponse(

    @field:SerializedName("data")
    var data: String? = null,

    @field:SerializedName("headers")
    var headers: Any? = null,

    @field:SerializedName("message")
    var message: Any? = null,

    @field:SerializedName("responseStatus")
    var responseStatus: String? = null,

    @field:SerializedName("status")
    var status: Boolean? = null

)  : ApiBaseResponse()
