package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ViewTrackingData
import java.io.Serializable

/**
 * A switch filter: selectedValue is what the search takes when the switch is on.
 */
data class ToggleFilterValue(
    @SerializedName("selectedValue") var selectedValue: String? = null,
    @SerializedName("toggleSelection") var toggleSelection: Boolean? = null,
    var trackingData: ViewTrackingData? = null
) : Serializable
