/*
 * Models a Gson-read reply that carries a message, a status string and a nested Data holding one
 * state's id and label.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
class ReraConfigState(
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("responseStatus")
    var responseStatus: String? = null
) : ApiBaseResponse() {
    /**
     * Data itself stays null when the reply omits the data key.
     */
    @Keep
    class Data(
        @SerializedName("stateId")
        var stateId: Int? = null,
        @SerializedName("stateLabel")
        var stateLabel: String? = null
    )
}
