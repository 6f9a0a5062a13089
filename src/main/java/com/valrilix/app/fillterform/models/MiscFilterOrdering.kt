/*
 * Gson-mapped ordering record for a misc filter. The JSON key id fills filterName and values fills
 * serverIds. @Keep stops code shrinking from removing or renaming the class.
 */
package com.valrilix.app.fillterform.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MiscFilterOrdering(
        @SerializedName("orderingIndex")
        var orderingIndex: Int,
        @SerializedName("appVersion")
        var appVersion: Int,
        @SerializedName("id")
        var filterName: String,
        @SerializedName("isExpandable")
        var isExpandable: Boolean = false,
        @SerializedName("isExpanded")
        var isExpanded : Boolean = false,
        @SerializedName("values")
        var serverIds: List<String>
) {
    /**
     * Leaves out orderingIndex and appVersion and passes the other fields to OrderingValue in
     * constructor order.
     */
    fun getFilterOrdering(): OrderingValue {
        return OrderingValue(filterName, isExpandable,isExpanded, serverIds)
    }
}
