/*
 * Extends HpBaseUiModel with a list of CampaignProjectItem entries and an optional selected
 * UserPreferenceModel, and overrides equality and copy for them.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.model.UserPreferenceModel

@StabilityInferred(parameters = 0)
class FeatureProjectUiModel(
    id: String, title: String, subtitle: String?
) : HpBaseUiModel(id, title, subtitle) {

    var contentList: List<CampaignProjectItem> = listOf()

    /**
     * Compares only title, subtitle and contentList, so id and selectedBaseCombination never
     * affect whether two instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is FeatureProjectUiModel) {
            other.title == this.title && other.subtitle == this.subtitle && other.contentList == this.contentList
        } else {
            false
        }
    }

    var selectedBaseCombination: UserPreferenceModel? = null

    override fun copy(): FeatureProjectUiModel {
        val fpData = FeatureProjectUiModel(id, title, subtitle)
        fpData.contentList = contentList
        fpData.selectedBaseCombination = selectedBaseCombination
        // Brings the base flags, tracking identifier, data source and request list over from this
        // instance.
        copyBaseData(fpData, this)
        return fpData
    }
}
