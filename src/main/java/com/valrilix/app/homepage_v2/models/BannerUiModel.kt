/*
 * Holds a banner section's banners and supports copying and comparison by value. copy builds a new
 * section from the same fields and base data, so a fresh copy compares equal to its source.
 */
package com.valrilix.app.homepage_v2.models

/** A banner section of the home page: the banners it shows, filled when they arrive. */
class BannerUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var contentList: List<Banner>? = null

    override fun copy(): HpBaseUiModel {
        return BannerUiModel(id, title, subtitle).also {
            // toList gives the copy its own list, so reassigning or reordering the source's list
            // does not affect the copy, but both share the Banner objects. A null list stays null.
            it.contentList = contentList?.toList()
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BannerUiModel) return false
        return other.id == id && other.title == title && other.subtitle == subtitle &&
                other.contentList == contentList && other.isContainData == isContainData
    }

    /**
     * Hashes only id and contentList, and equals compares both, so equal sections always hash
     * alike.
     */
    override fun hashCode(): Int = 31 * id.hashCode() + (contentList?.hashCode() ?: 0)
}
