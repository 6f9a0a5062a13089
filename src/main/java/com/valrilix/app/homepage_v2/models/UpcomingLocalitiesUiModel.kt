/*
 * Holds a home-page section of upcoming localities; copy makes a new instance with a fresh list of
 * the same items, then passes both to copyBaseData.
 */
package com.valrilix.app.homepage_v2.models

class UpcomingLocalitiesUiModel(id: String, title: String, subtitle: String?) :
    HpBaseUiModel(id, title, subtitle) {


    var contentList: List<UpcomingLocalitiesItemUiModel> = emptyList()

    override fun copy(): HpBaseUiModel {
        return UpcomingLocalitiesUiModel(this.id, this.title, this.subtitle).also { copiedInstance ->
            copiedInstance.contentList = this.contentList.toMutableList()
            copyBaseData(copiedInstance, this)
        }
    }

    /**
     * Id is not compared, and for any other type the result comes from the parent's equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is UpcomingLocalitiesUiModel) {
            other.title == this.title && other.subtitle == this.subtitle &&
                    other.contentList == this.contentList
        } else {
            super.equals(other)
        }
    }
}
