package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ListingTuple

/** A seller listing's leads tile: the listing with its response counts; title is the listing category. */
class ListingLeadsUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var listingData: ListingTuple? = null

    override fun copy(): HpBaseUiModel {
        return ListingLeadsUiModel(id, title, subtitle).also {
            it.listingData = listingData
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
