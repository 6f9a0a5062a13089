package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Range config of a filter: its bounds, its buckets keyed by bucket key, and the current
 * selection (kept as text, as the server takes it). Area filters also carry their units.
 */
data class RangeFilterValue(
    @SerializedName("minRangeValue") var minRangeValue: Int = 0,
    @SerializedName("maxRangeValue") var maxRangeValue: Int = 0,
    @SerializedName("buckets") var buckets: Map<String, RangeBucketValue>? = null,
    @SerializedName("selectedMinValue") var selectedMinValue: String? = null,
    @SerializedName("selectedMaxValue") var selectedMaxValue: String? = null,
    @SerializedName("selectedUnit") var selectedUnit: AreaUnit? = null,
    @SerializedName("unitsList") var unitsList: List<AreaUnit>? = null
) : Serializable
