package com.valrilix.app.homepage_v2.models

/** The rent payment banner: the image it shows and where a tap leads. */
class RentPaymentBannerUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var bannerImageUrl: String? = null
    var landingUrl: String? = null

    override fun copy(): HpBaseUiModel {
        return RentPaymentBannerUiModel(id, title, subtitle).also {
            it.bannerImageUrl = bannerImageUrl
            it.landingUrl = landingUrl
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
