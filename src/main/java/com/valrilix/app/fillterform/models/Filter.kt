package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One filter of the search form config. Which of the value fields is filled depends on type
 * (GROUP, SUB_GROUP and DISTANCE_FILTER use groupValues, RANGE rangeValues, SEARCH searchValues,
 * TOGGLE toggleValues, INPUT_TEXT inputProperties). Filled by Gson, so a field the JSON leaves out
 * stays null whatever its declared type.
 */
class Filter(
    @SerializedName("title") var title: String,
    @SerializedName("type") var type: String,
    @SerializedName("subTitle") var subTitle: String? = null,
    @SerializedName("subTitleLeftIcon") var subTitleLeftIcon: String? = null,
    @SerializedName("titleEndIcon") var titleEndIcon: String? = null,
    @SerializedName("infoIcon") var infoIcon: Boolean = false,
    @SerializedName("groupValues") var groupValues: List<GroupFilterValue>,
    @SerializedName("rangeValues") var rangeValues: RangeFilterValue? = null,
    @SerializedName("searchValues") var searchValues: SearchFilterValue? = null,
    @SerializedName("toggleValues") var toggleValues: ToggleFilterValue? = null,
    @SerializedName("inputProperties") var inputProperties: InputProperties? = null,
    @SerializedName("uiProperties") var uiProperties: UiProperties,
    @SerializedName("validity") var filterValidity: FilterValidity? = null
) : Serializable {

    override fun toString(): String {
        return "Filter(title=$title, type=$type, groupValues=$groupValues)"
    }
}
