package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/**
 * What a JS page asks of the login/register flow: the page to open, the bottom sheet to show and an
 * error message to show there. Every value may be absent.
 */
data class OpenLoginRegister(
    @SerializedName("pageName") val pageName: String? = null,
    @SerializedName("btmSheet") val btmSheet: String? = null,
    @SerializedName("errMsg") val errMsg: String? = null
)
