/*
 * Wraps a titled list of investment entries and a drawable id as a home-page section; copy builds
 * a fresh instance whose new list holds the same entry objects.
 */
package com.valrilix.app.homepage_v2.models

import androidx.annotation.DrawableRes

@Suppress("EqualsOrHashCode")
class ProjectInvestmentUiModel(id: String, title: String) : HpBaseUiModel(id, title) {
    @DrawableRes var imageId: Int = 0
    var contentList: List<ProjectInvestmentItemUiModel> = emptyList()

    override fun copy(): HpBaseUiModel {
        return ProjectInvestmentUiModel(id, title).apply {
            imageId = this@ProjectInvestmentUiModel.imageId
            contentList = this@ProjectInvestmentUiModel.contentList.toList()
            copyBaseData(this,this@ProjectInvestmentUiModel)
        }
    }

    /**
     * imageId and id are ignored here, and comparing the lists calls each entry's data-class
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ProjectInvestmentUiModel) (other.title == title && other.contentList == contentList)
        else false
    }
}
