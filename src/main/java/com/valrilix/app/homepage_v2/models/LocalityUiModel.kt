/*
 * Section model holding locality items plus mutable search and preference context; copy duplicates
 * the item list and base data, and equality looks only at the items.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.UserPreferenceModel

class LocalityUiModel(id: String, title: String, subtitle: String?) :
    HpBaseUiModel(id, title, subtitle) {
    var localityItems: List<LocalityItemUiModel>? = null
    var localityListSubTitle: String? = null
    var localityListData: String? = null
    var recomType: String? = null
    var searchRequestForLandingPage: SearchRequest? = null
    var selectedBaseCombination: UserPreferenceModel? = null
    override fun copy(): HpBaseUiModel {
        return LocalityUiModel(id, title, subtitle).apply {
            // toList gives the copy its own list, so reassigning either instance's list leaves the
            // other alone, while the item objects themselves are shared.
            localityItems = this@LocalityUiModel.localityItems?.toList()
            copyBaseData(this, this@LocalityUiModel)
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other as? LocalityUiModel)?.let {
            it.localityItems == localityItems
        } ?: false
    }
}
