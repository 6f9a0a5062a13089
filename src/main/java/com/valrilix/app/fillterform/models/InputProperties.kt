package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Config of a text input filter ("NUM" input type takes digits only); userInput is what the user
 * typed.
 */
data class InputProperties(
    @SerializedName("inputType") var inputType: String? = null,
    @SerializedName("maxDigit") var maxDigit: Int = 0,
    @SerializedName("placeHolder") var placeHolder: String? = null,
    var userInput: String? = null
) : Serializable
