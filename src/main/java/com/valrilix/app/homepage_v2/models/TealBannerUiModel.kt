/*
 * Holds the teal banner's heading, images, cards, bottom card, footer text and the texts and items
 * of the sheet it opens. copy carries every one of these fields across, then the tracking and base
 * data, into a new banner with the same id, title and subtitle.
 */
package com.valrilix.app.homepage_v2.models

/**
 * The teal banner: its heading, image and cards, the bottom card, the footer button and the
 * texts of the sheet it opens.
 */
class TealBannerUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    var heading: String? = null
    /**
     * Each banner starts with its own empty ArrayList, so adding cards to one banner never touches
     * another.
     */
    var contentList: MutableList<TealItem> = ArrayList()
    var imageUrl: String? = null
    var redirectionUrl: String? = null
    var bottomSheetTitle: String? = null
    var bottomSheetSubTitle: String? = null
    var bottomSheetContentList: List<TealItem> = emptyList()
    var footerText: String? = null
    var bottomCardDescription: String? = null
    var bottomCardImage: String? = null
    var bannerCaption: String? = null

    override fun copy(): HpBaseUiModel {
        return TealBannerUiModel(id, title, subtitle).also {
            it.heading = heading
            // toMutableList gives the copy its own mutable list. Adding or removing cards on
            // either banner leaves the other's list unchanged, though the TealItem objects are
            // shared.
            it.contentList = contentList.toMutableList()
            it.imageUrl = imageUrl
            it.redirectionUrl = redirectionUrl
            it.bottomSheetTitle = bottomSheetTitle
            it.bottomSheetSubTitle = bottomSheetSubTitle
            // The sheet items also get a fresh list, which keeps the two banners' sheet lists
            // apart.
            it.bottomSheetContentList = bottomSheetContentList.toList()
            it.footerText = footerText
            it.bottomCardDescription = bottomCardDescription
            it.bottomCardImage = bottomCardImage
            it.bannerCaption = bannerCaption
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
