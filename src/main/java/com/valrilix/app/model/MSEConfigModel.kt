/*
 * Integer bounds from JSON; nothing here checks that min_value stays below max_value.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class MSEConfigModel(
    @SerializedName("min_value")
    var min_value: Int,
    @SerializedName("max_value")
    var max_value: Int,

    )
