package com.valrilix.app.homepage_v2.models

/**
 * A seller's property price insight card: the listing it is about (id and rank in the seller's
 * listings) and the insight texts.
 */
class PropertyInsightsUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var propId: String? = null
    var rank: Int? = null
    var insightsData: PropertyInsightsData? = null

    override fun copy(): HpBaseUiModel {
        return PropertyInsightsUiModel(id, title, subtitle).also {
            it.propId = propId
            it.rank = rank
            it.insightsData = insightsData
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PropertyInsightsUiModel) return false
        return other.id == id && other.title == title && other.propId == propId &&
                other.rank == rank && other.insightsData == insightsData
    }

    override fun hashCode(): Int = 31 * id.hashCode() + (propId?.hashCode() ?: 0)
}
