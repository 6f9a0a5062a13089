/*
 * Gson-mapped holder for the SubSectionValue list under the "ordering" key; the list may be null.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class HPOrdering(
    @SerializedName("ordering")
    val ordering: List<SubSectionValue>?,
)
