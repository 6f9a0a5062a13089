package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The whole search form config: every filter by name, and the forms (V1 and V2) by form key.
 */
class FiltersAndForms(
    @SerializedName("filters") var filters: Map<String, Filter>? = null,
    @SerializedName("formV1") var formV1: Map<String, Form>? = null,
    @SerializedName("formV2") var formV2: Map<String, Form>? = null
) : Serializable
