/*
 * Holds the seller responses section's tuples, and supports copying and comparison by value. A
 * fresh copy therefore compares equal to its source.
 */
package com.valrilix.app.homepage_v2.models

/** The seller's responses section: one tuple per listing with its responses. */
class SellerResponseUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var tuplesData: List<TuplesDataUiModel>? = null

    override fun copy(): HpBaseUiModel {
        return SellerResponseUiModel(id, title, subtitle).also {
            // toList gives the copy its own list, and a null list stays null. The
            // TuplesDataUiModel objects are shared between both sections.
            it.tuplesData = tuplesData?.toList()
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SellerResponseUiModel) return false
        return other.id == id && other.title == title && other.subtitle == subtitle &&
                other.tuplesData == tuplesData
    }

    /**
     * Mixes id with the tuple list's hash, and a null list adds 0. Both are compared in equals, so
     * equal sections always hash alike.
     */
    override fun hashCode(): Int = 31 * id.hashCode() + (tuplesData?.hashCode() ?: 0)
}
