/*
 * Labelled group of ProjectModel entries read from the JSON keys "label" and "value".
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ProjectModel
import java.io.Serializable

/**
 * Serializable, but Java serialization succeeds only if every ProjectModel in value is
 * serializable too.
 */
@StabilityInferred(parameters = 0)
data class XidBuilder(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: List<ProjectModel>
) : Serializable
