/*
 * Home-page widget model that holds a list of property items with layout settings (marginTop,
 * spanCount). Equality looks only at title, subtitle and the item list. copy() returns a new
 * instance with its own list object.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.UserPreferenceModel

class PropertyWidgetUiModel(id: String, title: String, subtitle: String?, var marginTop: Boolean = false) :
    HpBaseUiModel(id = id, title = title, subtitle = subtitle) {

    var recomType: String? = null
    var selectedBaseCombination: UserPreferenceModel? = null
    var searchResultProperties: List<PropertyItemUiModel> = emptyList()
    var spanCount: Int = 2

    override fun copy(): HpBaseUiModel {
        // Only id, title, subtitle, the base data and the item list are set here; marginTop,
        // recomType, selectedBaseCombination and spanCount keep their defaults in the copy.
        return PropertyWidgetUiModel(id, title, subtitle).also {
            HpBaseUiModel.copyBaseData(it, this)
            it.searchResultProperties = this.searchResultProperties.toList()
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is PropertyWidgetUiModel
                && this.title == other.title
                && this.subtitle == other.subtitle
                && this.searchResultProperties == other.searchResultProperties
                && this.searchResultProperties.size == other.searchResultProperties.size
    }

    /**
     * The hash uses only the item list, which stays consistent with equals because equal objects
     * have equal lists.
     */
    override fun hashCode(): Int {
        return searchResultProperties.hashCode()
    }

}
