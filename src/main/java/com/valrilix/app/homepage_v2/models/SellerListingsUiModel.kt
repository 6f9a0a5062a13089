package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ListingTuple

/**
 * The seller's posted listings section of the home page: the listings shown, and the seller's
 * total count, which can be larger than the list.
 */
class SellerListingsUiModel(
    id: String,
    title: String,
    var contentList: List<ListingTuple> = emptyList(),
    var count: Int = contentList.size,
) : HpBaseUiModel(id, title) {

    override fun copy(): HpBaseUiModel {
        return SellerListingsUiModel(id, title, contentList, count).also {
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is SellerListingsUiModel && other.id == id && other.title == title &&
            other.contentList == contentList && other.count == count
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
