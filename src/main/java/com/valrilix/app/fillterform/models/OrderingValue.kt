/*
 * Holds one filter entry of an ordering read from JSON via Gson, whose SerializedName keys differ
 * from some property names ("id" fills filterName, "values" fills serverIds). Entries nest through
 * a default child list and a string-keyed map of child lists.
 */
package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName

class OrderingValue(
    @SerializedName("id") var filterName: String,
    @SerializedName("isExpandable") var isExpandable: Boolean = false,
    @SerializedName("isExpanded") var isExpanded: Boolean = false,
    @SerializedName("values") var serverIds: List<String>,
    @SerializedName("uiProperties") val uiProperties: UiProperties? = null,
    @SerializedName("defaultValues") var defaultValues: List<String>? = null,
    @SerializedName("shouldShow") var shouldShow: Boolean? = null,
    @SerializedName("showWarning") var shouldShowWarning: Boolean? = null,
    @SerializedName("defaultSubFilterOrdering")  var defaultSubFiltersOrdering: List<OrderingValue>? = null,
    @SerializedName("specificSubFilterOrdering") val specificSubFiltersOrdering: HashMap<String, List<OrderingValue>>? = null,
    @SerializedName("validity") val filterValidity: FilterValidity? = null
) {

    override fun toString(): String {
        // Prints only four fields, labelling filterName as filterId; nested orderings and the
        // other fields are left out.
        return "OrderingValue(filterId=$filterName, isExpandable=$isExpandable, isExpanded=$isExpanded, serverIds=$serverIds)"
    }
}
