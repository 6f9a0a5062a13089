/*
 * Maps a stop-word check response: an optional errors value and a result that holds a status flag
 * and a presence value.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class StopWord (@SerializedName("errors") private var errors : Any?=null,
                                   @SerializedName("result") val result : Result? = null) : ApiBaseResponse() {

    /**
     * stopWordPresent is typed Any?, so Gson fills it with whatever JSON shape arrives.
     */
    @Keep
class Result (@SerializedName("status") var status : Boolean? = null,
                            @SerializedName("stopWordPresent") var stopWordPresent : Any? = null)
    }
