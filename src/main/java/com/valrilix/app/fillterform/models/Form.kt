package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A search form: the order of its filters, the number of filters shown before "more", and the key
 * of another form to use in its place when set.
 */
class Form(
    @SerializedName("ordering") var ordering: List<OrderingValue>? = null,
    @SerializedName("threshold") var threshold: Int = 0,
    @SerializedName("defaultForm") var defaultForm: String? = null
) : Serializable
