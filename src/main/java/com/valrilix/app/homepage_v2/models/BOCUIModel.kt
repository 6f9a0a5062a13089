package com.valrilix.app.homepage_v2.models

/** The owner-access plan banner: the image it shows and where a tap leads. */
class BOCUIModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var bannerImageUrl: String = ""
    var landingUrl: String? = null

    override fun copy(): HpBaseUiModel {
        return BOCUIModel(id, title, subtitle).also {
            it.bannerImageUrl = bannerImageUrl
            it.landingUrl = landingUrl
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
