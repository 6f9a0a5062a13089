/*
 * Builds the media section's UI model from a Media response by turning each category of the lower
 * and upper layers into a list of gallery items keyed by GalleryKeyData. The map builders read the
 * shared EOI data that from sets first. Each category's items are images or videos depending on
 * its group and each tuple's video id. An optional EOI card item goes at the end of each list.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.gallery.model.EoiGalleryItem
import com.valrilix.app.gallery.model.GalleryItem2 as GalleryItem
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.EoiCard
import com.valrilix.app.pd_revamp.model.LowerLayer
import com.valrilix.app.pd_revamp.model.Media
import com.valrilix.app.pd_revamp.model.TupleXXXXX
import com.valrilix.app.pd_revamp.model.UpperLayer
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData

class PDMediaUiModel(componentId: String?, heading: String?, subHeading: String?, menuTabTitle: String?, val eoiData: EoiData?, val detailLayerEoiData: EoiData?, val stickyEoiData:List<EoiData>?, val imagesMap: Map<GalleryKeyData, ArrayList<GalleryItem>>, val videosMap: Map<GalleryKeyData, ArrayList<GalleryItem>>, showEndIcon: Boolean) : PDUiModel(componentId=componentId, heading=heading, subHeading=subHeading, menuTabTitle=menuTabTitle, showEndIcon=showEndIcon) {

    companion object {

        /**
         * Companion state shared by every instance: from overwrites it on each call and both map
         * builders read its eoiTitle, so it holds the EOI of the latest from call and is null
         * before the first one.
         */
        var mEoiData: EoiData? = null


        fun from(media: Media, showEndIcon: Boolean): PDMediaUiModel {
            // This must run before getImageData and getVideoData below, which read it; eoi is used
            // when present, otherwise singleMediaEoi.
            mEoiData = PDEOIModel.from(media.eoi ?: media.singleMediaEoi)
            val stickyEoiData = ArrayList<EoiData>()
            // Sticky EOIs that convert to null are dropped, and a null stickyEoi list gives an
            // empty list rather than null.
            media.stickyEoi?.forEach { PDEOIModel.from(it)?.let { eoi -> stickyEoiData.add(eoi) } }
            // eoiData and detailLayerEoiData receive the same object.
            return PDMediaUiModel(
                componentId = media.componentId,
                heading = media.heading,
                subHeading = media.subHeading,
                menuTabTitle = media.menuTabTitle,
                eoiData = mEoiData,
                detailLayerEoiData = mEoiData,
                stickyEoiData = stickyEoiData,
                imagesMap = getImageData(media.lowerLayer),
                videosMap = getVideoData(media.upperLayer),
                showEndIcon = showEndIcon
            )
        }

        /**
         * Each category becomes one map entry, and mutableMapOf keeps categories in insertion
         * order; a null layer or null categories give an empty map.
         */
        fun getImageData(lowerLayer: LowerLayer?): Map<GalleryKeyData, ArrayList<GalleryItem>> {
            val categories = lowerLayer?.categories
            val map = mutableMapOf<GalleryKeyData, ArrayList<GalleryItem>>()
            categories?.forEach { category ->
                var anyVideoGroup = false
                val galleryItems = ArrayList<GalleryItem>()
                val caption = category.type.label
                val categoryName = category.type.value
                // Tuples may be null here; every field read from a null tuple is then null.
                category.tuples.forEach { tuple: TupleXXXXX? ->
                    // Outside video groups, a tuple without a video id is shown as an image
                    if (!PDUtils.isVideoGroup(categoryName) && Utils.isNullOrBlankOrNull(tuple?.videoId)) {
                        val name = tuple?.name
                        val smallImage = tuple?.variants?.SMALL
                        val mediumImage = tuple?.variants?.MEDIUM
                        val originalImage = tuple?.variants?.ORIGINAL
                        // The OPTIMISED variant fills the display slot; ORIGINAL and OPTIMISED sit
                        // in the positions that getVideoData fills with LARGE and ORIGINAL.
                        val displayImage = tuple?.variants?.OPTIMISED
                        // Depends on mEoiData having been set by from; called directly, it uses
                        // whatever EOI the last from call left.
                        val eoiTitle = mEoiData?.eoiTitle
                        val galleryItem = GalleryMediaItem(name, caption, smallImage, mediumImage, originalImage, displayImage, null, eoiTitle = eoiTitle)
                        galleryItems.add(galleryItem)
                    } else {
                        // In a video group every tuple lands here, even one with no video id.
                        anyVideoGroup = true
                        val name: String? = tuple?.name
                        val smallImage: String? = tuple?.variants?.SMALL
                        val largeImage = tuple?.variants?.LARGE
                        val originalImage: String? = tuple?.variants?.ORIGINAL
                        // A blank video id falls back to an id derived from the ORIGINAL variant
                        // by PDUtils.getVideoId.
                        val videoId = if (!Utils.isNullOrBlankOrNull(tuple?.videoId)) tuple?.videoId else PDUtils.getVideoId(tuple?.variants?.ORIGINAL)
                        val displayImage = tuple?.variants?.MEDIUM
                        val videoItem = VideoItem(
                            name = name,
                            caption = caption,
                            smallImage = smallImage,
                            largeImage = largeImage,
                            originalImage = originalImage,
                            videoUrl = videoId,
                            displayImage = displayImage
                        )
                        galleryItems.add(videoItem)
                    }
                }
                // The card is appended after all tuples, so when present it is always the last
                // item of the list.
                setEoiCardData(galleryItems, category.eoiCard)
                // The count is the tuple count, not the list size: 5 tuples plus an EOI card give
                // "5" while the list holds 6 items.
                map[GalleryKeyData(caption, categoryName, category.tuples.size.toString(), category.galleryGroup, anyVideoGroup)] = galleryItems
            }
            return map
        }

        /**
         * Mirrors getImageData over the upper layer, with non-null tuples, and passes each tuple's
         * orientation to its video item.
         */
        fun getVideoData(upperLayer: UpperLayer?): Map<GalleryKeyData, ArrayList<GalleryItem>> {
            val categories = upperLayer?.categories
            val map = mutableMapOf<GalleryKeyData, ArrayList<GalleryItem>>()
            categories?.forEach { category ->
                var anyVideoGroup = false
                val galleryItems = ArrayList<GalleryItem>()
                val caption = category.type.label
                val categoryName = category.type.value
                category.tuples.forEach { tuple ->
                    // Outside video groups, a tuple without a video id is shown as an image
                    if (!PDUtils.isVideoGroup(categoryName) && Utils.isNullOrBlankOrNull(tuple.videoId)) {
                        val name = tuple.name
                        val smallImage = tuple.variants?.SMALL
                        val mediumImage = tuple.variants?.MEDIUM
                        val largeImage = tuple.variants?.LARGE
                        val originalImage = tuple.variants?.ORIGINAL
                        val eoiTitle = mEoiData?.eoiTitle
                        // Here LARGE and ORIGINAL fill the fifth and sixth positions, which
                        // getImageData fills with ORIGINAL and OPTIMISED.
                        val galleryItem = GalleryMediaItem(name, caption, smallImage, mediumImage, largeImage, originalImage, null, eoiTitle = eoiTitle)
                        galleryItems.add(galleryItem)
                    } else {
                        anyVideoGroup = true
                        val name = tuple.name
                        val smallImage = tuple.variants?.SMALL
                        val largeImage = tuple.variants?.LARGE
                        val originalImage = tuple.variants?.ORIGINAL
                        val videoId = if (!Utils.isNullOrBlankOrNull(tuple.videoId)) tuple.videoId else PDUtils.getVideoId(tuple.variants?.ORIGINAL)
                        val displayImage = tuple.variants?.MEDIUM
                        val orientation = tuple.orientation
                        val videoItem = VideoItem(
                            name = name,
                            caption = caption,
                            smallImage = smallImage,
                            largeImage = largeImage,
                            originalImage = originalImage,
                            videoUrl = videoId,
                            displayImage = displayImage,
                            orientation = orientation
                        )
                        galleryItems.add(videoItem)
                    }
                }
                setEoiCardData(galleryItems, category.eoiCard)
                map[GalleryKeyData(caption, categoryName, category.tuples.size.toString(), category.galleryGroup, anyVideoGroup)] = galleryItems
            }
            return map
        }

        /**
         * A null card adds nothing; the card's own eoi is converted separately and does not touch
         * mEoiData.
         */
        private fun setEoiCardData(galleryItems: ArrayList<GalleryItem>, eoiCard: EoiCard?){
            if (eoiCard != null) {
                galleryItems.add(EoiGalleryItem(eoiCard.heading, eoiCard.subHeading, eoiCard.ctaText, eoiCard.icon, PDEOIModel.from(eoiCard.eoi)))
            }
        }
    }

    /**
     * Reports the sectionName inherited from PDUiModel.
     */
    override val sectionType: PdSectionName get() {
        return sectionName
    }
}
