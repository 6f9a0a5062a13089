/*
 * Loads a project's detail page data and turns it into an ordered list of section UI models for an
 * adapter. A fetch through XidRepository feeds the repository's live data. The init block maps
 * each response with XidUiMapper, merges it with the list already published, and publishes the
 * result through xidAdapterData; a second stream feeds secondaryAdapterData the same way. The
 * first mapped response fixes basicDetail, replaces the companion-level analytics model and sends
 * the page view. The gallery, section lookup, EOI, shortlist and tracking helpers all read that
 * published list and basicDetail, so they return data only after a response has been mapped.
 */
package com.valrilix.app.xid_revamp.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.model.EoiGalleryItem
import com.valrilix.app.gallery.model.GalleryHeaderItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.model.EOIAdvertiserInfo
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.mvp.utils.ComponentFactory
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager
import com.valrilix.app.pd_revamp.PdXidConstant
import com.valrilix.app.pricetrends.models.PriceTrends
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import com.valrilix.app.topdealer.topdealercv.model.TopDealerDetail
import com.valrilix.app.trackingDataProviders.XidTrackingDataProvider
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.PropertyDisplayUtils
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.Dealer
import com.valrilix.app.xid_revamp.model.RawModel.ProjectByBuilder
import com.valrilix.app.xid_revamp.model.RawModel.SummaryLayer
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel
import com.valrilix.app.xid_revamp.model.RawModel.XidResponseData
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanDataModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPlatformPhotos
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceTrendsData
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UITourLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.repository.XidRepository
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.ViewType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.xid_revamp.xidutils.XidSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The referrer and referrer section are given once here and passed to the mapper, to every section
 * load event and to every click event.
 */
class XidFragmentViewModel(
    application: Application, val mReferrer: String?,
    val mReferrerSection: String?,
) :
    BaseViewModel2(application) {

    /**
     * Set from the summary layer section each time a response contains one, so it keeps the value
     * from the latest such response.
     */
    var constructionStatus: String? = null
    /**
     * Replaced only when a mapped response carries a non-null share url, so a later response
     * without one keeps the earlier value.
     */
    var shareUrl: String? = null
        private set
    /**
     * Copied from basicDetail on every response, but basicDetail is captured only once, so this
     * keeps the first response's section order.
     */
    var orderMap: HashMap<String, Int>? = null
    /**
     * Turns true after the first mapped response and never goes back; it guards the one-time
     * analytics update and page view in init.
     */
    var isInitialized: Boolean = false
    /**
     * Captured from the first item of the first mapped list that yields a value, and not replaced
     * by later responses.
     */
    var basicDetail: UIBasicDetail? = null
    /**
     * Replaced by the floor plan section's configuration list whenever a response contains that
     * section; a null list becomes an empty one.
     */
    var propertyConfigList = ArrayList<XidPropertyConfigurationModel>()
    var selectedPriceTrendsConfig: Int? = 0
    /**
     * Rebuilt from basicDetail before each section load event is sent.
     */
    private var trackingMap: HashMap<String, Any?> = HashMap<String, Any?>()
    /**
     * Reads through the UIFloorPlanDataModel object rather than from this view model's own section
     * list.
     */
    fun getUIFloorPlanData(): UIFloorPlanData? {
        return floorPlanDataModel.uiFloorPlanData
    }

    /**
     * Holds the UIFloorPlanDataModel object itself, not a new instance, so its data is shared with
     * any other code that uses that object.
     */
    private var floorPlanDataModel: UIFloorPlanDataModel =
        UIFloorPlanDataModel
    /**
     * Gallery items keyed first by configuration id, then by transaction title, each list in
     * display order. prepareGalleryData fills it, and entries stay across calls; LinkedHashMap
     * keeps the order in which configurations were added.
     */
    private val configMediaList: MutableMap<String?, HashMap<String?, ArrayList<GalleryItem2>>> =
        LinkedHashMap<String?, HashMap<String?, ArrayList<GalleryItem2>>>()
    /**
     * Has the same keys as configMediaList. For each header key it holds the position of that
     * header's first item, which serves as the tab target.
     */
    private val configTabMap: MutableMap<String?, HashMap<String?, HashMap<GalleryKeyData, Int>>> =
        LinkedHashMap<String?, HashMap<String?, HashMap<GalleryKeyData, Int>>>()
    /**
     * Uses the main dispatcher, so mapping a response and setting LiveData values both run on the
     * main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)


    private val writableMapLiveData = MutableLiveData<WritableMap?>()

    private val repository = XidRepository()

    private var mapper = XidUiMapper(mReferrer, mReferrerSection)

    /**
     * Primary section list. Init adds the repository's main live data as its only source, and the
     * helpers below read its current value.
     */
    private var xidAdapterLiveData = MediatorLiveData<XidAdapterDataModel?>()

    /**
     * Set from the repository's adapter data stream in init. It is always mapped against the
     * primary list as that list stands at that moment.
     */
    private var secondaryAdapterLiveData = MediatorLiveData<XidAdapterDataModel>()

    /**
     * Scans the published list in order and returns the first model of the given section type. It
     * returns null when nothing has been published yet or no section matches; the return inside
     * forEach leaves the whole function.
     */
    private fun findSection(section: XidSection): XidUiModel? {
        xidAdapterLiveData.value?.let { it ->
            it.xidUiList?.forEach {
                if (it.sectionType == section) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Each primary response is mapped on the main scope and published only after tracking flags
     * and shared state are updated, so observers never see a section whose load event is still
     * pending.
     */
    init {
        xidAdapterLiveData.addSource(repository.dataLiveData()) { response ->
            coroutineScope.launch {
                // Passes the current list so the mapper can merge the new response into sections
                // that were already built.
                val xidAdapterDataModel =
                    mapper.buildAdapterData(xidAdapterLiveData.value?.xidUiList, response)

                // Runs only until basicDetail is first set. The project id is also stored in
                // PdXidConstant.foreGroundId, and a null id is stored as "".
                if (basicDetail == null) {
                    basicDetail = xidAdapterDataModel.xidUiList?.get(0)?.basicDetails
                    PdXidConstant.foreGroundId = basicDetail?.projectId ?: ""
                }

                orderMap = basicDetail?.sectionOrderMap

                if (xidAdapterDataModel.shareUrl != null) {
                    shareUrl = xidAdapterDataModel.shareUrl
                }

                // For each section: a summary layer updates constructionStatus, a floor plan
                // updates propertyConfigList, and a section that has data and still wants a load
                // event gets one.
                xidAdapterDataModel.xidUiList?.forEach { model ->
                    if (model.sectionType.name.isEqualTo(XidSection.SUMMARY_LAYER.name)) {
                        // The cast relies on a section named SUMMARY_LAYER always being a
                        // UISummaryLayerData.
                        constructionStatus = (model as UISummaryLayerData).constructionStatus
                    }
                    // DUMMY sections and sections without response data never send. The flag is
                    // cleared after sending, so each model is tracked once even when more
                    // responses arrive.
                    if (model.isResponseDataContain &&
                        model.sectionType != XidSection.DUMMY && (model.shouldSendCsLoadTracking)
                    ) {
                        val sectionName = model.sectionType.sectionName
                        trackingMap = buildTrackingMap(basicDetail)
                        // A section whose name is null or empty sends no event, but its flag is
                        // still cleared below.
                        if (!AppUtils2.utils.isNullOrEmpty(sectionName))
                            XidHelper.trackSectionView(
                                application,
                                sectionName,
                                mReferrer,
                                mReferrerSection,
                                basicDetail,
                                trackingMap
                            )
                        model.shouldSendCsLoadTracking = false
                    }

                    if (model.sectionType.name.equals(XidSection.FLOOR_PLAN.name)) {
                        // The cast relies on FLOOR_PLAN sections being UIFloorPlanData.
                        propertyConfigList = (model as UIFloorPlanData).bhkConfigurationList ?: ArrayList()
                    }

                }


                // The page view is tracked only for the first response
                if (!isInitialized) {
                    // Replaces the companion-level analytics model before trackPageView reads it.
                    // The empty section name makes trackPageView mark the event as the page view.
                    updateAnalyticsModel(xidAdapterDataModel.xidAnalyticsModel)
                    trackPageView("")
                }
                isInitialized = true

                // Published last, after basicDetail, orderMap, the tracking flags and the
                // analytics model are updated.
                xidAdapterLiveData.value = xidAdapterDataModel
            }
        }

        // observeForever registers this observer without a lifecycle owner, so it is not bound to
        // any screen's lifecycle.
        repository.adapterDataLiveData().observeForever { response ->
            secondaryAdapterLiveData.value =
                mapper.buildSecondaryAdapterData(xidAdapterLiveData.value?.xidUiList, response)
        }
    }

    /**
     * Stores an offline copy of the project in the activity log, then records the detail page
     * timestamp.
     */
    fun saveProjectOffline(proj: ProjectModel?) {
        ComponentFactory.createActivityLogHelper(getMApplicationContext())
            .insertData(ProjectModelOffline(proj))
        PropertyDisplayUtils.savePdTimestamp(getMApplicationContext())
    }

    /**
     * Maps dealer UI data into a TopDealerCVResponse for the dealer sheet. data must not be null:
     * the company and RERA fields accept null, but the verified count line dereferences data with
     * !!, and the later lines use it directly.
     */
    fun buildDealerModel(data: XidDealerData?): TopDealerCVResponse {
        val response = TopDealerCVResponse()
        response.topDealerDetail = TopDealerDetail().apply {
            company.companyName = data?.companyName
            rera.registrationNumber = data?.reraId
            // Counts are truncated to Int through toInt(). A null count becomes 0.
            localities.totalListingCount = data?.totalPropCount?.toInt() ?: 0
            localities.verifiedListingCount = data!!.verifiedPropCount?.toInt() ?: 0
            user.name = data.dealerName
            media.image = data.dealerImage
            user.memberSinceLabel =
                AppUtils2.utils.formatMonthYear(data.dealerRegisterdDate?.toLong())
            riScore.feedback = data.feedbackLabel
        }
        return response
    }

    /**
     * Builds the gallery lists and tab positions, either per configuration and
     * transaction type or from the media tour layer, and hands them to [GalleryState].
     */
    fun prepareGalleryData(
        initialTab: String?,
        configKey: String?,
        tabKey: String?,
        configs: ArrayList<XidPropertyConfigurationModel>?
    ) {
        // These defaults hold the flat gallery when no configs are passed. They are overwritten at
        // the end when both tabKey and configKey are given.
        var galleryList: ArrayList<GalleryItem2>? = ArrayList<GalleryItem2>()
        var mTabList: MutableMap<GalleryKeyData, Int>? =
            LinkedHashMap<GalleryKeyData, Int>()

        // Both sections are read from the current published list, and either one may be null.
        val uiTourLayerData =
            findSection(XidSection.MEDIA_TOUR) as UITourLayerData?

        val uiPlatformPhotos =
            findSection(XidSection.PROPERTIES_PHOTOS) as UIPlatformPhotos?

        val katToLabel = (if (uiTourLayerData != null) {
            // The category order comes from the tour section when it exists, otherwise from the
            // photos section. Only its keys are used below, to group media.
            uiTourLayerData.basicDetails?.galleryCategoryOrder
        } else {
            uiPlatformPhotos?.basicDetails?.galleryCategoryOrder
        }) as LinkedHashMap<String?, String?>?

        if (configs != null && configs.size > 0) {
            // Only photo map entries whose key equals this configuration id are used. A
            // configuration with no matching entry adds nothing to the stored maps.
            for (configModel in configs) {
                val configId = configModel.configId
                // resList collects resale items and newList collects all other items. Both are
                // reused for each transaction entry and cleared after it is stored.
                val resList: ArrayList<GalleryItem2> =
                    ArrayList<GalleryItem2>()
                val newList: ArrayList<GalleryItem2> =
                    ArrayList<GalleryItem2>()
                val resHashMap =
                    HashMap<String?, ArrayList<GalleryItem2>>()
                val pairHashMap =
                    HashMap<String?, HashMap<GalleryKeyData, Int>>()
                if (uiPlatformPhotos != null) {
                    val images = uiPlatformPhotos.galleryDataMap
                    if (images != null) {
                        for ((imageKey, value) in images) {
                            if (configId?.equals(imageKey) == true) {
                                // Each entry is one transaction type of this configuration.
                                // key.title names it, and a title equal to RESALE's name sends
                                // headers and items to resList.
                                for ((key, entries) in value) {
                                    // imgpos counts only items, while index counts headers.
                                    // Example: category A with two images, then B with one, gives
                                    // header A index 0 with tab A at 0, and header B index 1 with
                                    // tab B at 2.
                                    var imgpos = 0
                                    var index = -1
                                    val resName: String? = key.title
                                    val imgPairHashMap =
                                        HashMap<GalleryKeyData, Int>()
                                    // Media is grouped by the category order, videos follow their category
                                    for ((categoryKey, _) in katToLabel!!) {
                                        // The whole entry list is scanned again for each category,
                                        // so items come out in category order whatever their order
                                        // in the list. An item whose category is not in the order
                                        // is never added. katToLabel must be non-null whenever a
                                        // configuration matches.
                                        val mediaItems = entries.list
                                        if (mediaItems != null) {
                                            for (items in mediaItems) {
                                                // The cast assumes every entry in a photo list is a
                                                // GalleryMediaItem.
                                                val item = items as GalleryMediaItem
                                                if (!categoryKey.isEqualTo(item.categoryKey)) continue
                                                val galleryKeyData = GalleryKeyData(item.name, item.categoryKey)
                                                // A header is added the first time a name and
                                                // category pair appears. Its tab position is the
                                                // number of items added before it.
                                                if (!imgPairHashMap.containsKey(galleryKeyData)) {
                                                    imgPairHashMap[galleryKeyData] = imgpos
                                                    val categoryName: String? = item.name
                                                    val headerItem: GalleryItem2 = GalleryHeaderItem(categoryName)
                                                    headerItem.index = ++index
                                                    if (resName.isEqualTo(TransactType2.RESALE.name)) {
                                                        resList.add(headerItem)
                                                    } else {
                                                        newList.add(headerItem)
                                                    }
                                                }
                                                // Each item takes the index of the most recently
                                                // added header.
                                                items.index = index
                                                if (resName.isEqualTo(TransactType2.RESALE.name)) {
                                                    resList.add(items)
                                                } else {
                                                    newList.add(items)
                                                }
                                                ++imgpos
                                            }
                                        }
                                        // Videos whose identifier starts with this category key,
                                        // ignoring case, go right after that category's images,
                                        // under their own header.
                                        if (uiTourLayerData != null) {
                                            val videosMap = uiTourLayerData.videosMap
                                            if (videosMap != null) {
                                                for ((videoKeyData, videoItems) in videosMap) {
                                                    if (videoKeyData.identifier?.startsWith(categoryKey.toString(), true) == true) {
                                                        // Unlike images, every matching video group adds a
                                                        // header and writes its tab entry, replacing any
                                                        // earlier entry for the same key.
                                                        imgPairHashMap[GalleryKeyData(
                                                            videoKeyData.title,
                                                            videoKeyData.identifier
                                                        )] =
                                                            imgpos
                                                        val headerItem: GalleryItem2 =
                                                            GalleryHeaderItem(videoKeyData.title)
                                                        headerItem.index = ++index
                                                        if (resName.isEqualTo(TransactType2.RESALE.name)) {
                                                            resList.add(headerItem)
                                                        } else {
                                                            newList.add(headerItem)
                                                        }
                                                        for (vItems in videoItems) {
                                                            val item = vItems as VideoItem
                                                            // Builds a new VideoItem, so the index set here
                                                            // applies to the copy and not to the tour section's
                                                            // item.
                                                            val vo: GalleryItem2 = VideoItem(
                                                                item.name,
                                                                item.mediaUrl,
                                                                item.imageUrl,
                                                                item.previewUrl,
                                                                item.posterUrl,
                                                                item.videoId,
                                                                thumbnailUrl = item.thumbnailUrl
                                                            )
                                                            vo.index = index
                                                            if (resName.isEqualTo(TransactType2.RESALE.name)) {
                                                                resList.add(vo)
                                                            } else {
                                                                newList.add(vo)
                                                            }
                                                            imgpos++
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Stores a snapshot of the finished list and tab map under the
                                    // transaction title, because the shared working collections
                                    // are cleared right after.
                                    if (resName.isEqualTo(TransactType2.RESALE.name)) {
                                        resHashMap[resName] = ArrayList<GalleryItem2>(resList)
                                    } else {
                                        resHashMap[resName] = ArrayList<GalleryItem2>(newList)
                                    }
                                    pairHashMap[resName] = HashMap<GalleryKeyData, Int>(imgPairHashMap)
                                    resList.clear()
                                    newList.clear()
                                    imgPairHashMap.clear()
                                }
                                // If two configurations share an id, the later one's maps replace
                                // the earlier one's.
                                configMediaList[configId] = resHashMap
                                configTabMap[configId] = pairHashMap
                            }
                        }
                    }
                }
            }
        } else {
            // Flat gallery from the tour section. Here i counts headers and items, so each tab is
            // the header's own list position. Example: category A with 3 items gets tab 0 and
            // items 1 to 3, and category B gets tab 4.
            var i = 0
            var index = -1

            val imagesMap = uiTourLayerData?.imagesMap
            if (uiTourLayerData != null && imagesMap != null) {
                for ((key, value) in imagesMap) {
                    mTabList?.put(key, i++)
                    val headerItem: GalleryItem2 = GalleryHeaderItem(key.title)
                    headerItem.index = ++index
                    galleryList?.add(headerItem)
                    // An EOI card is appended once below its category
                    if (value.size <= 0 || value[value.size - 1] !is EoiGalleryItem) {
                        // The card goes under the category whose type equals addBelowCategoryId.
                        // It is added to the tour section's own list, so the last-item check above
                        // stops a second card on a later call.
                        if (uiTourLayerData.listMediaEoiCard?.addBelowCategoryId != null && uiTourLayerData.listMediaEoiCard?.addBelowCategoryId.isEqualTo(
                                key.type
                            )
                        ) {
                            val leftTitle: String? = uiTourLayerData.listMediaEoiCard?.heading
                            val rightTitle: String? = uiTourLayerData.listMediaEoiCard?.subHeading
                            val ctaBtnText: String? = uiTourLayerData.listMediaEoiCard?.eoi?.displayLabel
                            val sourceLabel: String? = uiTourLayerData.listMediaEoiCard?.eoi?.type
                            val ctaText: String? = uiTourLayerData.listMediaEoiCard?.eoi?.displayLabel
                            // The EOI fields come from the card's eoi. contactFormDetails heading
                            // and CTA text are each passed twice, and the subheading comes from
                            // formDetail.
                            val eoiData = EoiData(sourceLabel,
                                ctaText,
                                uiTourLayerData.listMediaEoiCard?.eoi?.source,
                                uiTourLayerData.listMediaEoiCard?.eoi?.params?.confIdProfileId,
                                uiTourLayerData.listMediaEoiCard?.eoi?.contactFormDetails?.heading,
                                uiTourLayerData.listMediaEoiCard?.eoi?.formDetail?.subHeading,
                                uiTourLayerData.listMediaEoiCard?.eoi?.contactFormDetails?.ctaText,
                                uiTourLayerData.listMediaEoiCard?.eoi?.contactFormDetails?.heading,
                                uiTourLayerData.listMediaEoiCard?.eoi?.contactFormDetails?.ctaText)
                            // The project id and rescom come from basicDetail, so they are null
                            // before the first response.
                            eoiData.projectId = basicDetail?.projectId
                            eoiData.resCom = basicDetail?.rescom
                            val eoiGalleryItem = EoiGalleryItem(
                                leftTitle,
                                rightTitle,
                                ctaBtnText,
                                null,
                                eoiData)
                            value.add(eoiGalleryItem)
                        }
                    }
                    // Every item, including an EOI card, takes its category header's index and
                    // moves i on by one.
                    for (mediaItem in value) {
                        mediaItem.index = index
                        galleryList?.add(mediaItem)
                        ++i
                    }
                }
            }
            // One "Video" tab and header are added after all image categories when any video group
            // exists. All videos then share that header's index.
            if (uiTourLayerData != null && uiTourLayerData.videosMap != null && !uiTourLayerData.videosMap!!.isEmpty()) {
                mTabList?.put(GalleryKeyData("Video", "Video"), i)
                val header: GalleryItem2 = GalleryHeaderItem("Video")
                header.index = ++index
                galleryList?.add(header)
            }
            if (uiTourLayerData != null && uiTourLayerData.videosMap != null) {
                // Video items are added as they are, so this sets index on the tour section's own
                // objects.
                for ((_, value) in uiTourLayerData.videosMap!!) {
                    for (videoItem in value) {
                        videoItem.index = index
                        galleryList?.add(videoItem)
                    }
                }
            }
        }

        // When both keys are given, the list and tabs come from the stored per-configuration maps.
        // A key with no stored entry leaves both null.
        if (tabKey != null && configKey != null) {
            galleryList = configMediaList[configKey]?.get(tabKey)
            mTabList = configTabMap[configKey]?.get(tabKey)
        }

        // Results leave through GalleryState's static fields rather than a return value. The casts
        // only change the generic types of the same map objects.
        GalleryState.configMediaList = configMediaList as MutableMap<String, HashMap<String, ArrayList<GalleryItem2>>>?
        GalleryState.configTabMap = configTabMap as MutableMap<String?, HashMap<String, HashMap<GalleryKeyData, Int>>?>?
        GalleryState.mList = galleryList
        GalleryState.mTabList = mTabList
        GalleryState.mInitialTab = initialTab
        // The sticky EOI is always cleared. The EOI and brochure fields come from the tour section
        // and are null when that section is absent.
        GalleryState.mStickyEoiData = null
        GalleryState.mSource = GallerySource.XID_GALLERY
        GalleryState.mEoiData = uiTourLayerData?.eoiData
        GalleryState.mDetailLayerEoiData = uiTourLayerData?.detailLayerEoiData
        GalleryState.listMediaEoiCard = uiTourLayerData?.listMediaEoiCard
        GalleryState.singleMediaEoiCard = uiTourLayerData?.singleMediaEoiCard
        GalleryState.listMediaBrochureCTA = uiTourLayerData?.listMediaBrochureCTA
        GalleryState.singleMediaBrochureCTA = uiTourLayerData?.singleMediaBrochureCTA
    }

    /**
     * Fills both keys only when customTracking and both of its values are non-null; otherwise the
     * map is empty.
     */
    fun buildTrackingMap(detail: UIBasicDetail?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        if (detail?.customTracking != null &&
            detail.customTracking.isUnpaidR2M != null &&
            detail.customTracking.viewType != null
        ) {
            map[ListingParamKeys.getUnpaidPureR2MKey()] =
                detail.customTracking.isUnpaidR2M
            map[ListingParamKeys.getViewTypeKey()] = detail.customTracking.viewType
        }
        return map
    }

    /**
     * Packs the dealer sheet's arguments into a Bundle under fixed keys. It also adds footer data
     * for a single done button that is tracked as a call.
     */
    fun createDealerBundle(
        resCom: String?,
        configId: String?,
        transactType: String?,
        city: String?,
        subUser: String?,
        data: UIPropInProjData?,
        dealerData: TopDealerCVResponse?,
        eoiDataMap: HashMap<String, EoiData>?,
    ): Bundle {
        // An enum name such as RESALE becomes TransactType2.RESALE.value. Any other string,
        // including a value that is already converted, passes through unchanged.
        var transactType = transactType
        if (transactType != null) {
            if (transactType.isEqualTo(TransactType2.RESALE.name)) {
                transactType = TransactType2.RESALE.value
            } else if (transactType.isEqualTo(TransactType2.RENTAL.name)) {
                transactType = TransactType2.RENTAL.value
            }
        }
        val bundle = Bundle()
        bundle.putString("TOP_DEALER_RES_COM", resCom)
        bundle.putString("TOP_DEALER_SUB_USER", subUser)
        bundle.putSerializable("RESALE_RENTAL_DATA", data)
        bundle.putSerializable("DEALER_DATA", dealerData)
        bundle.putString("TOP_DEALER_TRANSACT_TYPE", transactType)
        bundle.putString("TOP_DEALER_CONFIG_ID", configId)
        bundle.putString("TOP_DEALER_CITY", city)
        bundle.putSerializable("TOP_DEALER_EOI_DATA_MAP", eoiDataMap)
        val baseData = BottomSheetUiData.BaseData(
            null,
            null,
            BottomSheetUiData.SheetType.DEALER_DETAIL,
            BottomSheetUiData.FooterButtonsData(
                R.layout.custom_footer_btn_topdealer,
                listOf(
                    BottomSheetUiData.FooterClickId(
                        R.id.buttonDone,
                        ViewTrackingData(SectionType.CALL.sectionName)
                    )
                )
            ),
            SectionType.DEALER_DETAIL.sectionName
        )
        bundle.putSerializable("FOOTER_DATA", baseData)
        return bundle
    }

    /**
     * list holds the property type at index 0 and the bedroom at index 1. It must be non-null and
     * must have at least two items for the bedroom lookup.
     */
    fun buildPropertyParams(
        list: List<String>?,
        transactType: String?,
        projectId: String?,
        resCom: String?,
    ): HashMap<String, String?> {
        // The preference is resale when transactType equals RESALE's value or name. It is rental
        // for anything else, including null.
        val preference: String =
            if (!transactType.equals(TransactType2.RESALE.value) && !transactType.equals(TransactType2.RESALE.name)) {
                TransactType2.RENTAL.value
            } else {
                TransactType2.RESALE.value
            }
        val params = HashMap<String, String?>()
        params["bedroom"] = list?.get(1)
        params["propertyType"] = list!![0]
        params["preference"] = preference
        params["resCom"] = resCom
        params["projectId"] = projectId
        // The city comes from basicDetail, so it is null before the first response.
        params["cityId"] = basicDetail?.cityId
        return params
    }

    fun postDealerRequest(map: HashMap<String, String?>, tag: String?) {
        val url = ApiUrls.getDealersForProjectUrl()
        // The parameter map is sent as one JSON string under the RAW_POST_JSON key.
        val body: HashMap<String, String?> =
            hashMapOf(
                "RAW_POST_JSON" to Gson().toJson(
                    map,
                )
            )
        repository.fetchData(url, Dealer::class.java, tag, body, true)
    }

    /**
     * Wraps a listing into EOI data for a contact request; a null model gives null.
     */
    fun buildEoiPropertyData(model: PropertiesModel?, source: String?): EOIPropertyData? {
        if (model == null) {
            return null
        }
        val po = PropertiesModelOffline(model)
        val assignedToProfileId = model.assignedToProfileId
        val sellerProfileID = model.sellerProfileID
        // The assigned profile is used unless it is empty, in which case the seller profile is
        // used.
        val sellerProfId: String? =
            if (TextUtils.isEmpty(assignedToProfileId)) sellerProfileID else assignedToProfileId
        val sellerInfo = EOISellerInfo(
            sellerProfId, model.propDealerName,
            model.propDealerCompanyName, model.propDealerClassValue
        )
        if ((!AppUtils2.utils.isNullOrEmpty(model.propDealerImageURL))) {
            sellerInfo.profileImage = model.propDealerImageURL
        }
        val propertyData = EOIPropertyData(
            1,
            XidConstants.mandXidPrefix + source,
            null,
            po.propResCom,
            po,
            null
        )
        propertyData.propertyID = model.propId
        propertyData.profileId = ValriLix.getEmptyUserProfile()
        propertyData.sellerInfo = sellerInfo
        propertyData.csPage = "XID"
        // Only the four listed CALL sources map to a clickstream section. Any other source,
        // including null, leaves the section empty.
        if (source.equals("RESALE_PROPERTIES.CALL")) {
            propertyData.csSection = "RESALE_PROPERTIES"
        } else if (source.equals("RENTAL_PROPERTIES.CALL")) {
            propertyData.csSection = "RENTAL_PROPERTIES"
        } else if (source.equals("DEALER_RENTAL_PROPERTIES.CALL")) {
            propertyData.csSection = "DEALER_RENTAL_PROPERTIES"
        } else if (source.equals("DEALER_RESALE_PROPERTIES.CALL")) {
            propertyData.csSection = "DEALER_RESALE_PROPERTIES"
        } else {
            propertyData.csSection = ""
        }
        return propertyData
    }

    /**
     * Builds the top gallery event from the summary layer's cover image type and configurations. A
     * null configId or transactType falls back to the published data's values, and the result is
     * null when there is no summary layer.
     */
    fun createGalleryConfig(configId: String?, transactType: String?): MediaEvent? {
        val summaryLayerData =
            findSection(XidSection.SUMMARY_LAYER)
                    as UISummaryLayerData?
        if (summaryLayerData != null) {
            return MediaEvent(
                summaryLayerData.coverImageType,
                "TOP_GALLERY",
                XidHelper.buildConfigModels(summaryLayerData.configList),
                configId ?: xidAdapterData.value?.configId,
                transactType ?: xidAdapterData.value?.transactType
            )
        }
        return null
    }

    /**
     * Returns the adapter index of the first section of the requested type, or -1 when none
     * matches or nothing has been published.
     */
    fun getSectionPosition(section: XidSection): Int {
        // Regular views show the floor plan through its RN section
        if (basicDetail?.viewType == ViewType.REGULAR.name && section == XidSection.FLOOR_PLAN) {
            xidAdapterLiveData.value?.let { it ->
                it.xidUiList?.forEachIndexed { index, model ->
                    if (model.sectionType == XidSection.FLOOR_PLAN_RN) {
                        return index
                    }
                }
            }
            return -1
        }
        xidAdapterLiveData.value?.let { it ->
            it.xidUiList?.forEachIndexed { index, model ->
                if (model.sectionType == section) {
                    return index
                }
            }
        }
        return -1
    }

    fun fetchBuilderProjects(query: String?, tag: String?) {
        val url = ApiUrls.getProjectSearchWithParamsUrl(query)
        repository.fetchData(
            url,
            ProjectByBuilder::class.java,
            tag
        )
    }

    /**
     * Always returns a one-item list; a null model gives a list holding null.
     */
    fun buildPropIdList(model: PropertiesModel?): List<String?> {
        val list = ArrayList<String?>()
        list.add(model?.propId)
        return list
    }

    fun fetchProjectRecommendations(section: XidSection, projectId: String?) {
        val url = ApiUrls.getProjectRecommendationWithParamsUrl(projectId)
        // The section's name is passed as the request tag.
        repository.fetchData(url, ProjectRecomModel::class.java, section.name)
    }

    /**
     * Returns the trends of the first price trend section whose transaction type differs from
     * RENTAL, or null when there is none.
     */
    fun getRentalPriceTrends(): PriceTrends? {
        (findSection(XidSection.PRICE_TRENDS) as? UIPriceTrendsData)?.priceTrendSections?.find { it.transactTypes != TransactType2.RENTAL }?.priceTrends?.let {
            return it
        }
        return null
    }

    fun getBrochureCta(): EoiData? {
        (findSection(XidSection.SUMMARY_LAYER) as UISummaryLayerData?)?.brochureCTA?.let {
            return it
        }
        return null
    }

    fun getEoiData(): EoiData? {
        (findSection(XidSection.SUMMARY_LAYER) as UISummaryLayerData?)?.eoiData?.let {
            return it
        }
        return null
    }

    /**
     * Returns the summary layer's floating tabs, or an empty list when the section or its data is
     * missing.
     */
    fun getFloatingTabs(): List<SummaryLayer.FloatingTab> {
        (findSection(XidSection.SUMMARY_LAYER) as? UISummaryLayerData)?.fabData?.let {
            return it
        }
        return emptyList()
    }

    fun fetchXidData(
        projectId: String?,
        localityId: String?,
        rescom: String?,
        propertyType: String?,
        transactType: String?,
        bedroom: String?,
        advertiserIds: List<String>?,
        workflowSource: String?,
    ) {
        // "S" maps to RESALE's name and any other non-empty code to RENTAL's name; a null or empty
        // code leaves the filter empty.
        val transact = if (transactType.isNullOrEmpty()) {
            ""
        } else {
            (if (transactType.isEqualTo("S")) TransactType2.RESALE else TransactType2.RENTAL).name
        }
        // The project and locality ids are joined with "_". Example: ids 12 and 7 with code "S"
        // give ...12_7&propertyTypes=...&preferences=RESALE.
        var xidUrl =
            ApiUrls.getProjectDetailsV3Url() + projectId + "_" + localityId + "&propertyTypes=" + propertyType + "&bedrooms=" + bedroom + "&preferences=" + transact
        // Advertiser ids are joined with commas, and only when the list is non-empty.
        advertiserIds?.takeIf { it.isNotEmpty() }?.let {
            xidUrl += "&advertiserIds=" + it.joinToString(separator = ",")
        }
        if (!TextUtils.isEmpty(workflowSource))
            xidUrl += "&workflow=" + workflowSource
        // The profile id is added only when ValriLix returns a non-empty value.
        xidUrl = if (!AppUtils2.utils
                .isNullOrEmpty(ValriLix.getEmptyUserProfile())
        ) xidUrl + "&profileId=" + ValriLix.getEmptyUserProfile() else xidUrl
        PerformanceTraceManager.INSTANCE.startTrace("NEW_XID_TAKEN_TIME")
        repository.fetchData(xidUrl, XidResponseData::class.java, retryCount = 3)
    }

    /**
     * A configuration id starting with RESALE's or RENTAL's name maps to that type's value.
     * Example: an id starting with "RESALE" with transactType equal to RESALE.value gives false.
     */
    fun isTransactTypeChanged(configId: String?, transactType: String?): Boolean {
        var configTransactType: String? = null
        if (configId?.startsWith(TransactType2.RESALE.name) == true) {
            configTransactType = TransactType2.RESALE.value
        } else if (configId?.startsWith(TransactType2.RENTAL.name) == true) {
            configTransactType = TransactType2.RENTAL.value
        }
        return !configTransactType.isEqualTo(transactType)
    }

    /**
     * Deletes the saved brochure and its temporary file from the app's files directory when they
     * exist.
     */
    fun deletePdfBrochureFile() {
        val tempFile =
            AppUtils.getFileInFilesDir("temp_brochure.pdf")
        val brochureFile = AppUtils.getFileInFilesDir("brochure.pdf")
        if (brochureFile.exists()) {
            brochureFile.delete()
        }
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    fun buildPropertyShortlistRequest(
        isShortlisted: Boolean,
        model: PropertiesModel?,
        pageIdentifier: PageIdentifierModel,
        tag: String?,
    ): ShortlistRequest? {
        // A null model gives null. The second argument is 2 for a property that is already
        // shortlisted and 1 otherwise.
        return model?.let {
            ShortlistRequest.ShortlistRequestBuilder(
                it.propId,
                if (isShortlisted) 2 else 1,
                AppConstants.EMPTY_TEXT_A,
                1,
                AppConstants.EMPTY_TEXT_A,
                "XID"
            ).shouldPrefetch(true).propertiesModel(model)
                .tag(tag).csReferrer(pageIdentifier.referrer)
                .csReferrerSection(pageIdentifier.referrerSection)
                .createShortlistRequest()
        }
    }

    /**
     * Puts the project id and basicDetail's project name into both the offline model and the EOI
     * data. The payment plan flag is stored in extraParams as a string.
     */
    fun buildNpEoiData(projectId: String?, brochureUrl: String?, isPaymentPlan: Boolean): EOINPData {
        val pmo = ProjectModelOffline()
        pmo.setProjId(projectId)
        pmo.projName = basicDetail?.projectName
        val npData = EOINPData(5, null, null, null, pmo)
        npData.setmBrochureURL(brochureUrl)
        npData.extraParams = hashMapOf("isPaymentPlan" to isPaymentPlan.toString())
        npData.projectID = projectId
        npData.projectName = basicDetail?.projectName
        return npData
    }


    /**
     * The enquiry data that downloads the project's brochure; whether the brochure is opened once
     * downloaded travels with it.
     */
    fun buildBrochureDownloadData(projectId: String?, brochureUrl: String?, isAttemptOpen: Boolean): EOINPData {
        // Reuses buildNpEoiData with the payment plan flag off, then adds the open flag to the
        // same map.
        val npData = buildNpEoiData(projectId, brochureUrl, false)
        npData.extraParams?.put("isAttemptOpen", isAttemptOpen.toString())
        return npData
    }

    fun buildEoiRequest(
        projectId: String?,
        rescom: String?,
        data: EoiData,
        bundle: Bundle?,
        brochureUrl: String?,
        model: ProjectModel?,
        sellerClass: String?,
    ): EOINPData {
        // Chooses an EOI type code from the brochure url and data.eoiType, then copies the form
        // texts, source and advertiser choice from data.
        val xidSearchState = ComponentFactory.buildXidFromArguments(ValriLix.getInstance(), bundle)
        // Sets the city id on the caller's model before copying it, so the passed object changes
        // too.
        model?.projCityId = basicDetail?.cityId
        val projectModelOffline = if (model != null) ProjectModelOffline(model) else null
        // The shared analytics model is given the seller class and then attached to the offline
        // copy.
        sharedAnalyticsModel?.updateSellerClass(sellerClass)
        projectModelOffline?.setXidAnalyticsModel(sharedAnalyticsModel)
        projectModelOffline?.setLocalityId(basicDetail?.localityId)
        projectModelOffline?.localityName = basicDetail?.localityName
        projectModelOffline?.minBudget = AppUtils2.utils.formatPriceWords(basicDetail?.price?.minPrice.toString())
        projectModelOffline?.maxBudget = AppUtils2.utils.formatPriceWords(basicDetail?.price?.maxPrice.toString())
        projectModelOffline?.cityLabel = basicDetail?.cityName
        // Branches are tried from top to bottom, so a brochure url starting with http decides
        // before eoiType is checked. eoiType matches are case-sensitive, and an unknown or null
        // type falls to the else code.
        val npData = when {
            brochureUrl != null && brochureUrl.startsWith("http") ->
                EOINPData(
                    15,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            XidConstants.unpaidLeadsKey.equals(data.eoiType, false) ->
                EOINPData(
                    9,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            XidConstants.fulfillmentRatioKey.equals(data.eoiType, false) ->
                EOINPData(
                    13,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            brochureUrl != null && brochureUrl.startsWith("http") ->
                EOINPData(
                    15,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            XidConstants.singleAdvertiserKey.equals(data.eoiType, false) ->
                EOINPData(
                    14,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            XidConstants.multipleAdvertisersKey.equals(data.eoiType, false) ->
                EOINPData(
                    26,
                    XidConstants.mandXidPrefix + data.source,
                    xidSearchState.getProjectType(),
                    rescom,
                    projectModelOffline
                )

            else -> EOINPData(
                13,
                XidConstants.mandXidPrefix + data.source,
                xidSearchState.getProjectType(),
                rescom,
                projectModelOffline
            )
        }
        npData.setmScreenName("XID")
        npData.projectID = projectId
        npData.projectName = basicDetail?.projectName
        npData.configIdProfileId = data.confIdProfileId
        npData.setmBrochureURL(brochureUrl)
        npData.algoName = data.eoiType
        npData.remoteEoiType = data.eoiType
        npData.eoiFormHeading = data.eoiFormHeading
        npData.eoiFormHeadingV1 = data.eoiFormHeadingV1
        npData.eoiFormSubHeading = data.eoiFormSubHeading
        npData.eoiFormCtaText = data.eoiFormCtaText
        npData.eoiFormCtaTextV1 = data.eoiFormCtaTextV1
        npData.eoiSource = XidConstants.mandXidPrefix + data.source
        // Advertisers come as "profileId,configId" pairs separated by "|"
        if (npData.configIdProfileId != null) {
            val advertiserInfoList = ArrayList<EOIAdvertiserInfo>()
            val configStr = npData.configIdProfileId
            // Example: "|p1,c1|p2,c2" splits into "", "p1,c1" and "p2,c2", so the empty first
            // piece also gives an entry. Each pair passes its second part first and its first part
            // last.
            if (configStr?.startsWith("|") == true) {
                val infoSplit = configStr.split("|")
                infoSplit.forEach {
                    val info = it.split(",")
                    advertiserInfoList.add(
                        EOIAdvertiserInfo(
                            info.getOrNull(1),
                            null,
                            info.getOrNull(0)
                        )
                    )
                }
            } else {
                // Without a leading "|", the whole string is treated as one pair.
                val info = configStr!!.split(",")
                advertiserInfoList.add(EOIAdvertiserInfo(info.getOrNull(1), null, info.getOrNull(0)))
            }
            if (advertiserInfoList.isNotEmpty())
                npData.selectedAdvertiser = advertiserInfoList
        }
        return npData
    }

    fun buildProjectShortlistRequest(model: ProjectModel?, tag: String?): ShortlistRequest {
        // Takes the rescom and project id from the model, or from basicDetail when the model does
        // not supply them.
        val rescom = model?.projRescom ?: basicDetail?.rescom
        var projectId = model?.getProjId() ?: basicDetail?.projectId
        // Project ids may carry the rescom letter as a prefix
        if (rescom.equals(projectId?.substring(0, 1))) {
            projectId = projectId?.substring(1)
        }
        // The second argument is 2 when the project is already in the shortlisted map and 1
        // otherwise. A rescom of "R" picks MAND_RESNP_SRP; any other value picks MAND_COMNP_SRP.
        return ShortlistRequest.ShortlistRequestBuilder(
            projectId,
            if (ValriLix.getDataFactory().getShortlistHelper().getShortlistedProjectMap()[projectId] == true
            ) 2 else 1,
            "MAND_NP_PROJDP",
            2,
            if (rescom.equals("R")) "MAND_RESNP_SRP" else "MAND_COMNP_SRP",
            "XID"
        ).projectModel(model).resCom(rescom).tag(tag).localResponse(true)
            .shouldPrefetch(true).createShortlistRequest()
    }

    /**
     * An empty section name marks the event as the page view. Otherwise the shared model is
     * updated for that section and category, and a non-empty config also marks a config change.
     * Nothing is sent when the provider returns null.
     */
    fun trackPageView(sectionName: String?, propertyConfig: String? = null, trackingCategory: String? = null) {
        if (!AppUtils2.utils.isNullOrEmpty(sectionName)) {
            if (!AppUtils2.utils.isNullOrEmpty(propertyConfig)) {
                sharedAnalyticsModel?.mMarketing?.eventName = "MAND_CONFIG_CHANGE"
                sharedAnalyticsModel?.separatePropertyTypeBedroom(propertyConfig)
            }
            sharedAnalyticsModel?.updateConstantsBySectionName(sectionName, trackingCategory)
        } else {
            sharedAnalyticsModel?.mMarketing?.eventName = "MAND_XID_PAGE_VIEW"
        }
        val trackingData =
            XidTrackingDataProvider().buildXidTrackingData(sharedAnalyticsModel, null) ?: return
        // Copies the provider's map into a new one, so adding the tracking_manager entry leaves
        // the provider's map unchanged.
        val additionalMap =
            trackingData.let { HashMap<String, Any?>().apply { putAll(it) } }
        additionalMap["tracking_manager"] = TrackingConfig(
            listOf(
                AnalyticsProvider.FIREBASE,
                AnalyticsProvider.FACEBOOK,
                AnalyticsProvider.GA,
                AnalyticsProvider.APPS_FLYER
            ),
            null,
            null
        )
        ValriLix.getDataFactory().getTrackingHelper().trackEvent(additionalMap)
    }

    /** Tracks that a section was seen, under the given tracking category. */
    fun trackSection(sectionType: String?, trackingSection: String?) {
        trackPageView(sectionType, null, trackingSection)
    }

    /** Tracks that the given section came into view. */
    fun trackSectionType(sectionType: XidSection?, trackingSection: String?) {
        trackSection(sectionType?.sectionName, trackingSection)
    }

    /** Sends a click of the page to clickstream, with the given values as its custom data. */
    fun sendClickTracking(map: Map<String, String?>?, trackingSection: String?) {
        val customTracking = HashMap<String, Any?>()
        map?.let { customTracking.putAll(it) }
        val trackingEvent = XidHelper.buildTrackingEvent(
            trackingSection ?: XidConstants.xidTag,
            customTracking = customTracking,
            referrer = mReferrer,
            section = mReferrerSection,
            objectId = basicDetail
        )
        CsTrackingUtils.sendEvent(trackingEvent, XidConstants.xidTag)
    }

    /** Tracks the opening of the gallery on a configuration and preference. */
    fun trackGalleryOpen(
        type: String?,
        configId: String?,
        preference: String?,
        configs: ArrayList<XidPropertyConfigurationModel>?
    ) {
        // configId becomes the property config, so a non-empty configId marks a config change.
        // preference becomes the tracking category, and a null type defaults to TOP_GALLERY's
        // name.
        trackPageView(type ?: XidSection.TOP_GALLERY.sectionName, configId, preference)
    }

    /** Every configuration of the project's floor plans. */
    fun getAllConfigurations(): ArrayList<XidPropertyConfigurationModel> = propertyConfigList

    /** Records the configuration chosen in a section so the section shows it when bound again. */
    fun updateConfiguration(sectionType: String?, configId: String?) {
        // Matches a section by either its display name or its enum name. The models are changed in
        // place without publishing a new value, so observers are not notified.
        xidAdapterLiveData.value?.xidUiList?.forEach { model ->
            if (model.sectionType.sectionName == sectionType || model.sectionType.name == sectionType) {
                model.selectedConfigId = configId
            }
        }
    }

    fun getPropertyData(url: String?, requestId: String?) {
        // The url goes through the search url builder, and requestId is passed as the request's
        // tag.
        repository.fetchData(
            ApiUrls.getSrpSearchUrl(url),
            PropertiesSearchResultModel::class.java,
            requestId
        )
    }

    /**
     * Read-only view of the primary list that observers use.
     */
    val xidAdapterData: LiveData<XidAdapterDataModel?>
        get() = xidAdapterLiveData

    val secondaryAdapterData: LiveData<XidAdapterDataModel>
        get() = secondaryAdapterLiveData

    fun createConfigList(
        list: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
        factor: Double,
        position: Int,
    ): ArrayList<XidPropertyConfigurationModel> {
        // Passes the list, factor and position to the mapper unchanged.
        return mapper.buildPropertyConfigurations(list, factor, position)
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        /**
         * Shared by every instance of this view model. Each instance's first response replaces it,
         * and it is then read by trackPageView and buildEoiRequest.
         */
        private var sharedAnalyticsModel: XidAnalyticsModel? = null

        fun updateAnalyticsModel(model: XidAnalyticsModel?) {
            sharedAnalyticsModel = model
        }
    }
}
