/*
 * Serves the gallery screens from the shared GalleryState: page counter text, captions, CTA
 * labels, tab positions and per-item lookups all read from it. updateGalleryItems turns raw
 * GalleryItem2 media into display GalleryItem and GalleryVideoItem entries, then switches the
 * source to its detail variant. Interested taps are routed by source either to click tracking plus
 * an EoiEvent or straight to an EoiFormEvent built by sendEoiLead. Media feedback goes out as a
 * request through DataFetcher whose callback only logs. Set the source and mediaList before
 * calling updateGalleryItems, because the position-based getters index into the list it builds.
 */
package com.valrilix.app.gallery.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.extensions.isSameText
import com.valrilix.app.gallery.EoiFormEvent
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.model.EoiGalleryItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.GalleryItem
import com.valrilix.app.model.GalleryVideoItem
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.RawModel.Dealer
import com.valrilix.app.xid_revamp.model.RawModel.Eoi
import com.valrilix.app.xid_revamp.model.RawModel.EoiCard
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import java.util.Collections

/**
 * ViewModel for the XID and PD galleries.
 * Delegates data to [GalleryState] and holds UI data that isn't kept there.
 */
class GalleryViewModel : ViewModel() {

    /**
     * GalleryState is an object, so this state is shared by every instance of this ViewModel and
     * outlives each one; every getter and setter below reads or writes it.
     */
    val galleryState: GalleryState = GalleryState

    // ── UI reference data (not in GalleryState) ──────────────────────────
    var projectDetail: UIBasicDetail? = null
    /**
     * Chooses between the list and grid tracking page names in resolveTrackingSource for
     * non-detail sources.
     */
    var isGridView: Boolean = false
    /**
     * Passed into the CLICK tracking event built by fireClickTracking.
     */
    var clickSource: String? = null
    var pageTitle: String? = ""
    var pageSubtitle: String? = ""

    // ── Computed properties ──────────────────────────────────────────────

    val galleryItems: List<GalleryItem>?
        get() = galleryState.mGalleryItemList

    /**
     * Only items with a non-null imageUrl are counted, while currentPosition is zero-based; with
     * position 2 and four of five items having an image URL the text is "3 of 4".
     */
    fun getPageCounterText(currentPosition: Int): String {
        val totalPages = galleryState.mGalleryItemList?.filter { item ->
            item.imageUrl != null
        }?.size
        return "${currentPosition + 1} of $totalPages"
    }

    /**
     * Negative, out-of-range or null-list cases return false instead of throwing;
     * resolveTrackingSource uses this to pick VIDEO or PHOTO.
     */
    fun isVideoAt(index: Int): Boolean {
        val items = galleryState.mGalleryItemList
        if (items != null && items.size > index && index >= 0) {
            return items[index] is GalleryVideoItem
        }
        return false
    }

    /**
     * Detail sources read the single-media brochure CTA and list sources the list CTA; PD sources
     * and a null source give null. eoiTitle and eoiType below follow the same split between
     * detail-layer and list EOI data.
     */
    val brochureCtaLabel: String?
        get() {
            return when (galleryState.mSource) {
                GallerySource.XID_GALLERY_DETAIL,
                GallerySource.REACT_NATIVE_XID_DETAIL -> galleryState.singleMediaBrochureCTA?.displayLabel
                GallerySource.XID_GALLERY,
                GallerySource.REACT_NATIVE_XID -> galleryState.listMediaBrochureCTA?.displayLabel
                else -> null
            }
        }

    val eoiTitle: String?
        get() {
            return when (galleryState.mSource) {
                GallerySource.XID_GALLERY_DETAIL,
                GallerySource.REACT_NATIVE_XID_DETAIL -> galleryState.mDetailLayerEoiData?.eoiTitle
                GallerySource.XID_GALLERY,
                GallerySource.REACT_NATIVE_XID -> galleryState.mEoiData?.eoiTitle
                else -> null
            }
        }

    val eoiType: String?
        get() {
            return when (galleryState.mSource) {
                GallerySource.XID_GALLERY_DETAIL,
                GallerySource.REACT_NATIVE_XID_DETAIL -> galleryState.mDetailLayerEoiData?.eoiType
                GallerySource.XID_GALLERY,
                GallerySource.REACT_NATIVE_XID -> galleryState.mEoiData?.eoiType
                else -> null
            }
        }

    /**
     * Turns a pager position into an index within a media section by subtracting the item's offset
     * and one more. In PD detail, the first EoiGalleryItem past index 1 that is at or before the
     * position takes one more off, e.g. offset 3, position 7 and an EOI at index 4 give 7-3-2=2.
     * mediaItem and its offset must be non-null, or the !! throws NullPointerException.
     */
    fun getAdjustedPosition(position: Int, mediaItem: GalleryItem2?): Int {
        if (galleryState.mSource == GallerySource.PD_GALLERY_DETAIL && mediaList != null) {
            mediaList?.forEachIndexed { index, item2 ->
                if (item2 is EoiGalleryItem && index > 1 && position >= index) {
                    return position - mediaItem?.offset!! - 2
                }
            }
            return position - mediaItem?.offset!! - 1
        }
        return position - mediaItem?.offset!! - 1
    }

    /**
     * When configMediaList is non-empty, the answer is the position in mList of the first matching
     * item. GalleryMediaItem matches on mediaType via isSameText. VideoItem matches on mediaUrl
     * with spaces turned to underscores, ignoring case, so "Walk Through" matches "walk_through".
     * Otherwise mTabList supplies the index. No match or missing lists give 0.
     */
    fun findTabIndex(mediaType: String?): Int {
        var index = 0
        val configMedia = galleryState.configMediaList
        if (configMedia != null && configMedia.size > 0) {
            for (media in galleryState.mList ?: return index) {
                if (media is GalleryMediaItem) {
                    if (media.mediaType.isSameText(mediaType)) {
                        return index
                    }
                } else if (media is VideoItem) {
                    val mediaUrl = media.mediaUrl
                    val removeSpaces = mediaUrl?.replace(' ', '_')
                    if ((mediaType != null && removeSpaces != null) &&
                        removeSpaces.equals(mediaType, ignoreCase = true)
                    ) {
                        return index
                    }
                }
                // Counts every element, EOI items included, so index stays the position within
                // mList.
                index++
            }
            return 0
        }

        // Unlike the branch above, this compares key.type exactly and case-sensitively.
        for ((key, value) in (galleryState.mTabList ?: return 0)) {
            if (key.type == mediaType) {
                return value
            }
        }
        return 0
    }

    /**
     * Returns the ordinal, in map iteration order, of the first tab whose type or title equals
     * mInitialTab, or null when nothing matches or the map is null. The ordinal depends on the
     * map's order, such as a LinkedHashMap from sortTabMap, which iterates by ascending tab value.
     */
    fun getInitialTabIndex(): Int? {
        var index = 0
        val tabMap = galleryState.mTabList
        if (tabMap != null) {
            for ((key, _) in tabMap) {
                if (key.type == galleryState.mInitialTab || key.title == galleryState.mInitialTab) {
                    return if (index >= tabMap.size) {
                        index - 1
                    } else {
                        index
                    }
                }
                index++
            }
        }
        return null
    }

    // ── Simple getters/setters ───────────────────────────────────────────

    fun getCtaString(position: Int?): String? {
        // A null position, a null or empty list, or a position outside 0 until size all give null;
        // getFeedback, getEoiCardFlag and getPdUrl use the same guard.
        if (position != null && !AppUtils2.utils.isEmptyList(galleryState.mGalleryItemList) &&
            position > -1 && position < (galleryState.mGalleryItemList?.size ?: 0)
        ) {
            return galleryState.mGalleryItemList?.get(position)?.ctaString
        }
        return null
    }

    /**
     * Video and non-video items both yield their caption; only a null list, an out-of-range
     * position or a null element give null.
     */
    fun getCaption(position: Int): String? {
        val items = galleryState.mGalleryItemList
        if (items != null && position > -1 && position < galleryState.mGalleryItemList!!.size) {
            if (galleryState.mGalleryItemList?.get(position) is GalleryVideoItem) {
                val video = galleryState.mGalleryItemList?.get(position) as GalleryVideoItem?
                if (video != null) {
                    return galleryState.mGalleryItemList?.get(position)?.caption
                }
            } else if (galleryState.mGalleryItemList?.get(position) != null) {
                return galleryState.mGalleryItemList?.get(position)?.caption
            }
        }
        return null
    }

    fun getFeedback(position: Int): String? {
        if (position > -1 && !AppUtils2.utils.isEmptyList(galleryState.mGalleryItemList) &&
            position < (galleryState.mGalleryItemList?.size ?: 0)
        ) {
            return galleryState.mGalleryItemList?.get(position)?.feedback
        }
        return null
    }

    fun getEoiCardFlag(position: Int): Boolean? {
        if (position > -1 && !AppUtils2.utils.isEmptyList(galleryState.mGalleryItemList) &&
            position < (galleryState.mGalleryItemList?.size ?: 0)
        ) {
            return galleryState.mGalleryItemList?.get(position)?.isEoiCard
        }
        return null
    }

    fun getPdUrl(position: Int): String? {
        if (position > -1 && !AppUtils2.utils.isEmptyList(galleryState.mGalleryItemList) &&
            position < (galleryState.mGalleryItemList?.size ?: 0)
        ) {
            return galleryState.mGalleryItemList?.get(position)?.pdUrl
        }
        return null
    }

    /**
     * Returns the title of the first sticky EOI entry whose eoiType equals the argument. A null
     * argument matches a null entry or an entry with a null type, and yields that entry's null
     * title.
     */
    fun findEoiTitleByType(eoiType: String?): String? {
        var title: String? = null
        for (eoi in (galleryState.mStickyEoiData ?: return null)) {
            if (eoiType == eoi?.eoiType) {
                title = eoi?.eoiTitle
                return title
            }
        }
        return title
    }

    /**
     * Same matching as findEoiTitleByType, but returns the whole entry.
     */
    fun findEoiByType(eoiType: String?): EoiData? {
        var result: EoiData? = null
        for (eoi in (galleryState.mStickyEoiData ?: return null)) {
            if (eoiType == eoi?.eoiType) {
                result = eoi
                return result
            }
        }
        return null
    }

    /**
     * Writes go straight into shared state, where findTabIndex, getAdjustedPosition and the
     * empty-list fallback of updateGalleryItems read them.
     */
    var mediaList: List<GalleryItem2>?
        get() = galleryState.mList
        set(list) {
            galleryState.mList = list
        }

    val listBrochureCta: Eoi?
        get() = galleryState.listMediaBrochureCTA

    val eoiData: EoiData?
        get() = galleryState.mEoiData

    val singleMediaBrochureCta: Eoi?
        get() = galleryState.singleMediaBrochureCTA

    val detailLayerEoiData: EoiData?
        get() = galleryState.mDetailLayerEoiData

    val singleMediaEoiCard: EoiCard?
        get() = galleryState.singleMediaEoiCard

    /**
     * Setting this changes what findTabIndex and getInitialTabIndex iterate over.
     */
    var tabList: Map<GalleryKeyData, Int>?
        get() = galleryState.mTabList
        set(map) {
            galleryState.mTabList = map
        }

    /**
     * The source picks the branch in fireInterestedEvent, the CTA and EOI getters and
     * updateGalleryItems; updateGalleryItems later replaces it with a detail variant.
     */
    fun setSource(source: GallerySource?) {
        galleryState.mSource = source
    }

    /**
     * Unchecked cast: the item at position must be a GalleryVideoItem, so callers check isVideoAt
     * first; otherwise the cast throws.
     */
    fun getVideoInstalledUrl(position: Int): String? {
        return (galleryState.mGalleryItemList?.get(position) as GalleryVideoItem).youtubeInstalledUrl
    }

    fun getVideoOrientation(position: Int): String? {
        // Holds the VideoItem's videoUrl, which updateGalleryItems copies into orientation on its
        // non-empty path.
        return (galleryState.mGalleryItemList?.get(position) as GalleryVideoItem).orientation
    }

    fun getVideoNotInstalledUrl(position: Int): String? {
        return (galleryState.mGalleryItemList?.get(position) as GalleryVideoItem).youtubeNotInstalledUrl
    }

    // ── Tracking ─────────────────────────────────────────────────────────

    private fun fireClickTracking(pageType: String, element: String?) {
        // Builds a CLICK event from the page type, clickSource and projectDetail, then sends it
        // under the "XID" tag.
        val trackingEvent = XidHelper.buildTrackingEvent(
            pageType, null, null, clickSource, null, "CLICK",
            null, projectDetail, null
        )
        CsTrackingUtils.sendEvent(trackingEvent, "XID")
    }

    /**
     * REACT_NATIVE sources skip tracking and the interested event and open the lead form directly
     * through sendEoiLead. The detail variant falls back to mDetailLayerEoiData. PD
     * sources use only the passed eoiData. An unknown source posts with the type
     * "null.INTERESTED".
     */
    fun fireInterestedEvent(pagerPostion: Int = -1, eoiData: EoiData? = null, gaPageType: String? = null) {
        // Every branch that does not return assigns this, so the val is definitely set before use.
        val trackingPageType: String?
        var resolvedEoiData: EoiData? = null

        when (galleryState.mSource) {
            GallerySource.XID_GALLERY -> {
                // A passed eoiData wins over the stored one; trackingPage is set on that object
                // itself, so the stored EoiData in GalleryState is changed too.
                val localEoi = eoiData ?: galleryState.mEoiData
                localEoi?.trackingPage = XidConstants.xidTag
                resolvedEoiData = localEoi
                trackingPageType = resolveTrackingSource(false, -1)
            }
            GallerySource.XID_GALLERY_DETAIL -> {
                val localEoi = eoiData ?: galleryState.mDetailLayerEoiData
                localEoi?.trackingPage = XidConstants.xidTag
                resolvedEoiData = localEoi
                // Detail pages pass the pager position so the page type reflects whether a video
                // or a photo is showing.
                trackingPageType = resolveTrackingSource(true, pagerPostion)
            }
            GallerySource.PD_GALLERY -> {
                // PD sources neither fall back to stored data nor set trackingPage.
                resolvedEoiData = eoiData
                trackingPageType = resolveTrackingSource(false, -1)
            }
            GallerySource.PD_GALLERY_DETAIL -> {
                resolvedEoiData = eoiData
                trackingPageType = resolveTrackingSource(true, pagerPostion)
            }
            GallerySource.REACT_NATIVE_XID -> {
                val localEoi = eoiData ?: galleryState.mEoiData
                localEoi?.trackingPage = XidConstants.xidTag
                sendEoiLead(localEoi)
                return
            }
            GallerySource.REACT_NATIVE_XID_DETAIL -> {
                val localEoi = eoiData ?: galleryState.mDetailLayerEoiData
                localEoi?.trackingPage = XidConstants.xidTag
                sendEoiLead(localEoi)
                return
            }
            else -> {
                trackingPageType = null
            }
        }

        // gaPageType only adds a click tracking event; the EoiEvent is posted either way.
        if (gaPageType != null) {
            fireClickTracking(gaPageType, null)
        }
        // For example, an XID list in grid view gives "GALLERY_GRID_VIEW.INTERESTED", and a detail
        // page on a video gives "GALLERY.VIDEO.INTERESTED".
        val interestedType = "$trackingPageType.INTERESTED"
        val projectId = projectDetail?.projectId
        val event: BaseEvent = EoiEvent(resolvedEoiData, interestedType, projectId)
        event.post()
    }

    /**
     * List sources report the list or grid view; detail sources report video or photo at the pager
     * position, and an out-of-range position counts as photo.
     */
    private fun resolveTrackingSource(isDetail: Boolean, pagerPosition: Int): String {
        return if (!isDetail) {
            if (!isGridView) {
                "GALLERY_LIST_VIEW"
            } else {
                "GALLERY_GRID_VIEW"
            }
        } else if (isVideoAt(pagerPosition)) {
            "GALLERY.VIDEO"
        } else {
            "GALLERY.PHOTO"
        }
    }

    fun sendEoiLead(eoiData: EoiData?) {
        val nnppData: EOINPData

        // The first EOINPData argument depends on eoiType, matched case-sensitively; an unmatched
        // or null type falls through to 13, the same value as the fulfillment-ratio branch. Kotlin
        // string concatenation turns a null source into "null" after mandXidPrefix.
        nnppData = if (XidConstants.unpaidLeadsKey.equals(eoiData?.eoiType, false)) {
            EOINPData(
                9,
                XidConstants.mandXidPrefix + eoiData?.source,
                null, eoiData?.resCom, null
            )
        } else if (XidConstants.fulfillmentRatioKey.equals(eoiData?.eoiType, false)) {
            EOINPData(
                13,
                XidConstants.mandXidPrefix + eoiData?.source,
                null, eoiData?.resCom, null
            )
        } else if (XidConstants.singleAdvertiserKey.equals(eoiData?.eoiType, false)) {
            EOINPData(
                14,
                XidConstants.mandXidPrefix + eoiData?.source,
                null, eoiData?.resCom, null
            )
        } else if (XidConstants.multipleAdvertisersKey.equals(eoiData?.eoiType, false)) {
            EOINPData(
                26,
                XidConstants.mandXidPrefix + eoiData?.source,
                null, eoiData?.resCom, null
            )
        } else {
            EOINPData(
                13,
                XidConstants.mandXidPrefix + eoiData?.source,
                null, eoiData?.resCom, null
            )
        }

        // Each copy below is null-safe, so a null eoiData still produces and posts a form event
        // with null fields.
        nnppData.setmScreenName("XID")
        nnppData.projectID = eoiData?.projectId
        nnppData.setmResCom(eoiData?.resCom)
        nnppData.algoName = eoiData?.eoiType
        nnppData.remoteEoiType = eoiData?.eoiType
        nnppData.eoiFormHeading = eoiData?.eoiFormHeading
        nnppData.eoiFormHeadingV1 = eoiData?.eoiFormHeadingV1
        nnppData.eoiFormSubHeading = eoiData?.eoiFormSubHeading
        nnppData.eoiFormCtaText = eoiData?.eoiFormCtaText
        nnppData.eoiFormCtaTextV1 = eoiData?.eoiFormCtaTextV1
        nnppData.referrer = eoiData?.referrer
        nnppData.csReferrerSection = eoiData?.referrerSection
        nnppData.csPage = eoiData?.trackingPage
        nnppData.eoiSource = eoiData?.source
        nnppData.configIdProfileId = eoiData?.confIdProfileId

        // Posting is fire-and-forget; nothing is returned to the caller.
        val formEvent = EoiFormEvent(nnppData)
        formEvent.post()
    }

    // ── Feedback API ─────────────────────────────────────────────────────

    fun submitFeedback(propId: String?, feedback: String?, section: String?, videoUrl: String?, activity: FragmentActivity?) {
        // Fire-and-forget: the response is parsed as Dealer and FeedbackCallback only logs, so
        // callers never learn whether the request succeeded.
        val url = ApiUrls.getSaveMediaFeedbackUrl()
        val params = buildFeedbackParams(propId, feedback, section, videoUrl)
        val request = DataRequest.Builder2(url, FeedbackCallback(), Dealer::class.java, XidConstants.feedbackRequestConfig)
            .setTag("GALLERY_FEEDBACK")
            .setParams(params)
            .setDataSourcePriority(3)
            .build()
        DataFetcher.fetch(request)
    }

    /**
     * A null section is sent as an empty string, while null propId, feedback or videoUrl stay as
     * null map values.
     */
    private fun buildFeedbackParams(propId: String?, feedback: String?, section: String?, videoUrl: String?): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        params["propId"] = propId
        params["section"] = section ?: ""
        params["subSection"] = "undefined"
        params["feedback"] = feedback
        params["mediaType"] = "PHOTO"
        params["platform"] = "MAND"
        params["mediaUrl"] = videoUrl
        return params
    }

    // ── State mutations ──────────────────────────────────────────────────

    fun sortTabMap(tabMap: Map<GalleryKeyData, Int>): Map<GalleryKeyData, Int> {
        // Returns a new LinkedHashMap ordered by ascending tab value and leaves the input
        // untouched. Collections.sort is stable, so entries with equal values keep their input
        // order; {B=2, A=0, C=1} becomes A, C, B.
        val entryList = ArrayList<Map.Entry<GalleryKeyData, Int>>()
        val result = LinkedHashMap<GalleryKeyData, Int>()

        for (entry in tabMap.entries) {
            entryList.add(entry)
        }
        Collections.sort(entryList, EntryValueComparator())
        for (entry in entryList) {
            result[entry.key] = entry.value
        }
        return result
    }

    /**
     * Both outcomes are only logged.
     */
    class FeedbackCallback : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            AppLog.logDebug("Success", "Hit successfully")
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            AppLog.logDebug("Error", "Got error")
        }
    }

    /**
     * An empty argument rebuilds from the stored mediaList, a non-empty one converts its own
     * items, and null leaves the result empty. All three replace mGalleryItemList and switch the
     * source. On the fallback path videos get an empty title and no orientation.
     */
    fun updateGalleryItems(mediaItems: List<GalleryItem2>?) {
        val galleryItems = ArrayList<GalleryItem>()

        if (mediaItems != null && mediaItems.size == 0) {
            // An empty list falls back to the stored media list
            for (item in mediaList.orEmpty()) {
                when (item) {
                    is GalleryMediaItem -> {
                        val title = item.title
                            ?: formatTitleWithType(item.name, item.mediaType)
                        // mediaUrl is preferred, and imageUrl is used only when it is null.
                        val imageUrl = item.mediaUrl ?: item.imageUrl
                        galleryItems.add(GalleryItem(
                            imageUrl, title, item.caption, item.pdUrl,
                            item.ctaString, item.feedback
                        ))
                    }
                    is VideoItem -> {
                        // A null or empty thumbnail falls back to imageUrl, and then to an empty
                        // string.
                        val thumbUrl = if (item.thumbnailUrl.isNullOrEmpty()) {
                            item.imageUrl ?: ""
                        } else {
                            item.thumbnailUrl
                        }
                        val galleryVideoItem = GalleryVideoItem(
                            item.videoId, item.previewUrl, thumbUrl, ""
                        )
                        galleryVideoItem.videoId = item.videoId
                        galleryItems.add(galleryVideoItem)
                    }
                    is EoiGalleryItem -> {
                        // EOI cards are left out for PD sources, so PD lists hold only media.
                        // Other sources get a placeholder item with the EOI flag set that carries
                        // singleMediaEoiCard.
                        if (galleryState.mSource != GallerySource.PD_GALLERY &&
                            galleryState.mSource != GallerySource.PD_GALLERY_DETAIL
                        ) {
                            val eoiData = item.eoiData
                            galleryItems.add(GalleryItem("", "", "", eoiData?.eoiTitle, "", "", true, singleMediaEoiCard))
                        }
                    }
                }
            }
        } else if (mediaItems != null) {
            for (item in mediaItems) {
                when (item) {
                    is GalleryMediaItem -> {
                        val title = item.title
                            ?: formatTitleWithType(item.name, item.mediaType)
                        val imageUrl = item.mediaUrl ?: item.imageUrl
                        galleryItems.add(GalleryItem(
                            imageUrl, title, item.caption, item.pdUrl,
                            item.ctaString, item.feedback
                        ))
                    }
                    is VideoItem -> {
                        val thumbUrl = if (item.thumbnailUrl.isNullOrEmpty()) {
                            item.imageUrl ?: ""
                        } else {
                            item.thumbnailUrl
                        }
                        // With a null name, formatTitleWithType(null, mediaUrl) yields the
                        // mediaUrl, or "" when that is also null.
                        val title = item.name
                            ?: formatTitleWithType(item.name, item.mediaUrl)
                        val galleryVideoItem = GalleryVideoItem(
                            item.videoId, item.previewUrl, thumbUrl, title
                        )
                        galleryVideoItem.videoId = item.videoId
                        galleryVideoItem.orientation = item.videoUrl
                        galleryItems.add(galleryVideoItem)
                    }
                    is EoiGalleryItem -> {
                        if (galleryState.mSource != GallerySource.PD_GALLERY &&
                            galleryState.mSource != GallerySource.PD_GALLERY_DETAIL
                        ) {
                            val eoiData = item.eoiData
                            galleryItems.add(GalleryItem("", "", "", eoiData?.eoiTitle, "", "", true, singleMediaEoiCard))
                        }
                    }
                }
            }
        }

        // The positional getters and isVideoAt now index into this list.
        galleryState.mGalleryItemList = galleryItems

        // Any source other than PD_GALLERY or REACT_NATIVE_XID becomes XID_GALLERY_DETAIL,
        // including null and PD_GALLERY_DETAIL, so a second call from a PD detail page switches it
        // to the XID detail variant.
        if (galleryState.mSource == GallerySource.PD_GALLERY) {
            galleryState.mSource = GallerySource.PD_GALLERY_DETAIL
        } else if (galleryState.mSource == GallerySource.REACT_NATIVE_XID) {
            galleryState.mSource = GallerySource.REACT_NATIVE_XID_DETAIL
        } else {
            galleryState.mSource = GallerySource.XID_GALLERY_DETAIL
        }
    }

    /**
     * ("Tower", "PHOTO") gives "Tower (PHOTO)"; two nulls give ""; a single null gives the other
     * value.
     */
    private fun formatTitleWithType(name: String?, type: String?): String? {
        return if (name != null && type != null) {
            "$name ($type)"
        } else if (name == null && type == null) {
            ""
        } else if (name == null) {
            type
        } else {
            name
        }
    }

    /**
     * Looks up by id, then by scope, and gives null when either key is missing.
     */
    fun getConfigMedia(id: String, scope: String): ArrayList<GalleryItem2>? =
        galleryState.configMediaList?.get(id)?.get(scope)

    fun getConfigTab(id: String, scope: String): HashMap<GalleryKeyData, Int>? =
        galleryState.configTabMap?.get(id)?.get(scope)

    /**
     * Orders entries by ascending Int value; compareTo avoids the overflow that subtracting values
     * could cause.
     */
    class EntryValueComparator : Comparator<Map.Entry<GalleryKeyData, Int>> {
        override fun compare(entry1: Map.Entry<GalleryKeyData, Int>, entry2: Map.Entry<GalleryKeyData, Int>): Int {
            return entry1.value.compareTo(entry2.value)
        }
    }
}
