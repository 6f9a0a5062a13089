package com.valrilix.app.fillterform.models

/**
 * The distance filter of a near-me search; its first value holds the chosen distance.
 */
class NearMeFilterUi(
    title: String,
    type: String,
    var groupFilterValues: List<GroupFilterUiValue>?
) : BaseFilterUI(title, type) {

    /**
     * The values, for callers that read them through a getter; same as groupFilterValues.
     */
    @JvmName("groupFilterValuesOf")
    fun getGroupFilterValues(): List<GroupFilterUiValue>? = groupFilterValues

    override fun getServerValue(separator: String): String? {
        return groupFilterValues?.firstOrNull()?.serverId
    }

    override fun toString(): String {
        return "NearMeFilterUi(groupFilterValues=$groupFilterValues)"
    }
}
