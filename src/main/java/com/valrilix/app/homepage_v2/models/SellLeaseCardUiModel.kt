package com.valrilix.app.homepage_v2.models

/**
 * The card inviting a seller to sell or lease out: its texts (title, subtitle, button in footer),
 * a tool tip, the preference it is for ("S" sell, else rent) and the posting request it opens.
 */
class SellLeaseCardUiModel(id: String, title: String, subtitle: String? = null, footer: String? = null) :
    HpBaseUiModel(id, title, subtitle, footer) {

    var toolTipLabel: String? = null
    var toolTipText: String? = null
    var preference: String? = null
    var ppfRequest: String? = null

    override fun copy(): HpBaseUiModel {
        return SellLeaseCardUiModel(id, title, subtitle, footer).also {
            it.toolTipLabel = toolTipLabel
            it.toolTipText = toolTipText
            it.preference = preference
            it.ppfRequest = ppfRequest
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
