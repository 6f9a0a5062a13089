/*
 * Section model holding campaign project items, with copy and equality both based on that list.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.UserPreferenceModel

class OffersSectionUiModel(id: String, title: String) :
    HpBaseUiModel(id, title) {
    var selectedBaseCombination: UserPreferenceModel? = null
    var contentList: List<CampaignProjectItem> = emptyList()
    override fun copy(): HpBaseUiModel {
        return OffersSectionUiModel(id, title).apply {
            contentList = this@OffersSectionUiModel.contentList.toList()
        }
    }

    override fun equals(other: Any?): Boolean {
        // A non-matching type casts to null, and null never equals the non-null contentList, so
        // any other type returns false.
        return (other as? OffersSectionUiModel)?.contentList == contentList
    }
}
