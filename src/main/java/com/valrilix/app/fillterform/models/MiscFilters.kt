package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * Extra filter orderings from remote config, by form key; each entry is read as a
 * MiscFilterOrdering.
 */
class MiscFilters(
    @SerializedName("formV1") var formV1: Map<String, List<LinkedTreeMap<String, Any>>>? = null,
    @SerializedName("formV2") var formV2: Map<String, List<LinkedTreeMap<String, Any>>>? = null
)
