/*
 * Holds a home-page top-dealers section: a title, an optional subtitle, two optional string
 * settings and a list of dealer items.
 */
package com.valrilix.app.homepage_v2.models

class TopDealersUiModel(id: String, title: String, subtitle: String?) :
    HpBaseUiModel(id, title, subtitle) {

    var preference: String? = null
    var resCom: String? = null
    var contentList: List<TopDealerItem> = emptyList()

    override fun copy(): HpBaseUiModel {
        return TopDealersUiModel(this.id, this.title, this.subtitle).also { copiedInstance ->
            copiedInstance.contentList = this.contentList.toMutableList()
            copyBaseData(copiedInstance, this)
        }
    }

    /**
     * Ignores id, and list equality goes through TopDealerItem, which matches on dealerId alone,
     * so a renamed dealer still compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TopDealersUiModel) {
            other.title == this.title && other.subtitle == this.subtitle &&
                    other.contentList == this.contentList
        } else {
            false
        }
    }
}
