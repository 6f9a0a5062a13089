/*
 * Keeps the property detail page's list of section UI models in LiveData and holds the shared
 * helpers that its screens use to act on that list. The mapper turns each repository response or
 * error into a new adaptor model or an error position, and basicDetail is refreshed from the first
 * section before the list is published. Many helpers read basicDetail or find a section by name
 * through getSectionData, so they return null or defaults until the first response has been
 * mapped. Other helpers build shortlist requests, enquiry data, a share intent and gallery state,
 * or hand section requests to the repository.
 */
package com.valrilix.app.pd_revamp.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.isEqual
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.gallery.model.GalleryHeaderItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.homepage_v2.models.TealCampaignResponse
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.pd_revamp.PDRepo
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.mapper.PDMapper
import com.valrilix.app.pd_revamp.model.PDResponseModel
import com.valrilix.app.pd_revamp.model.UiModel.PDAdaptorDataModel
import com.valrilix.app.pd_revamp.model.UiModel.PDDataUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHelpfulInfoUiModel
import com.valrilix.app.tracking.TrackingName
import com.valrilix.app.trackingDataProviders.MarketingTrackingDataProvider
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.PropertyDisplayUtils
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses supply the media section and the gallery hook. The two referrer values are passed to
 * the mapper and to the shortlist requests built here.
 */
abstract class PDBaseViewModel(
    application: Application,
    val mReferrer: String?,
    val mReferrerSection: String?
) :
    BaseViewModel2(application) {

    open val pdRepo: PDRepo = PDRepo()
    /**
     * Set from the first section of every mapped response. Enquiry, seller, shortlist and
     * section-name helpers read it, so they see null until a response arrives.
     */
    open var basicDetail: PdUiBasicDetails? = null
    var rawResponse: PDResponseModel? = null
    /**
     * Holds the current section list. Each new response is mapped against this list's previous
     * value, so the list is built up over successive responses.
     */
    open var _pdUIData = MediatorLiveData<PDAdaptorDataModel>()
    /**
     * Gets the error-section result that the mapper works out from the current list and the failed
     * response.
     */
    var _pdUIDataError = MediatorLiveData<PDAdaptorDataModel>()
    val pdUIData: LiveData<PDAdaptorDataModel> get() = _pdUIData
    val pdUIDataError: LiveData<PDAdaptorDataModel> get() = _pdUIDataError
    /**
     * Main-dispatcher scope, so the LiveData value can be set directly inside launch.
     */
    val mUiScope = CoroutineScope(Dispatchers.Main)
    val pdMapper = PDMapper(mReferrer, mReferrerSection)

    init {

        // Observes with no lifecycle owner for as long as the ViewModel lives. Each emission is
        // mapped together with the list that is already published.
        pdRepo.responseData.observeForever { response ->
            mUiScope.launch {
                val model = pdMapper.getUiData(_pdUIData.value?.pdUiList, response)
                // basicDetail comes from the first entry of the list. A list with no entries
                // leaves it null.
                basicDetail = model.pdUiList?.getOrNull(0)?.basicDetails
                // Set after basicDetail so that observers of pdUIData that read basicDetail get
                // the matching details.
                _pdUIData.value = model
            }
        }

        // Runs synchronously on the observer's thread, with no coroutine. A response that arrives
        // before any list exists passes a null list to the mapper.
        pdRepo.errorData.observeForever { response ->
            _pdUIDataError.value = pdMapper.getErrorSectionPosition(_pdUIData.value?.pdUiList, response)
        }
    }

    /**
     * Linear scan that returns the first section whose sectionType matches. It returns null when
     * no list has been published yet or when no section matches.
     */
    fun getSectionData(sectionName: PdSectionName): PDUiModel? {
        _pdUIData.value?.pdUiList?.let {
            for (model in it) {
                if (model.sectionType == sectionName) {
                    return model
                }
            }
        }
        return null
    }

    /**
     * Maps the current state to a shortlist action: true (already shortlisted) gives 2 and false
     * gives 1. The entity type sent is 1 for a property and 2 for a project. Any other ProModel
     * subtype gives null.
     */
    fun createShortlistRequest(isShortlisted: Boolean, model: ProModel): ShortlistRequest? {
        val shortList: Int = if (isShortlisted) {
            2
        } else {
            1
        }
        var shortlistResponse: ShortlistRequest? = null
        if (model is PropertiesModel) {
            val prop = model
            shortlistResponse = ShortlistRequest.ShortlistRequestBuilder(
                prop.propId, shortList,
                AppConstants.EMPTY_TEXT_C,
                1,
                AppConstants.EMPTY_TEXT_C,
                "PD"
            )
                .shouldPrefetch(true)
                .propertiesModel(prop)
                .csReferrer(this.mReferrer)
                .csReferrerSection(this.mReferrerSection).createShortlistRequest()
        } else if (model is ProjectModel) {
            val prop = model
            shortlistResponse = ShortlistRequest.ShortlistRequestBuilder(
                prop.projId, shortList,
                AppConstants.EMPTY_TEXT_C,
                2,
                AppConstants.EMPTY_TEXT_C,
                "PD"
            )
                .shouldPrefetch(true)
                .projectModel(prop)
                .resCom(prop.projRescom)
                .csReferrer(mReferrer).csReferrerSection(mReferrerSection)
                .createShortlistRequest()
        }
        return shortlistResponse
    }

    /**
     * Builds enquiry data for a contact action on this listing. Several type codes share one EOI
     * type: 14 maps to 1, 20 to 24 map to 2, and 25 maps to 4. An unknown type returns null, and
     * every later setter is skipped by the safe calls.
     */
    fun prepareEOIData(
        type: Int,
        source: String?,
        propertyId: String?,
        data: EoiData?,
        brochureURL: String? = null,
        remoteEoiType: String? = null
    ): EOIPropertyData? {
        val preference = basicDetail?.preference ?: ""
        // Gets the raw type, not the mapped one. Only 1 gives the POSTCALL page name and only 2
        // gives POSTCONTACTVIEW, so type 14 or 20 gets an empty page name even though its EOI type
        // is 1 or 2.
        val feedbackSource = getFeedbackSource(preference, type)
        val tuplePreference = basicDetail?.tupleData?.PREFERENCE
        val propertyRescom = basicDetail?.tupleData?.RES_COM
        // Tracking suffix: the source, plus the page type for residential listings
        val sourceSuffix = if (!AppUtils2.isNullOrEmpty(source)) {
            // Example: source "CALL" on a residential listing with no page type gives "_CALL_v2",
            // so the tracking name is "MAND_PD_CALL_v2". A non-residential listing gives
            // "MAND_PD_CALL", and an empty source gives plain "MAND_PD".
            val pageTypeSuffix = if (basicDetail?.resCom == "R") {
                "_${basicDetail?.tracking?.pageType ?: "v2"}"
            } else {
                ""
            }
            "_$source$pageTypeSuffix"
        } else {
            ""
        }
        // Read once before the when, so every branch shares the same seller info. It is null when
        // there is no seller section or the section has no entries.
        val sellerInfo = getSellerInfo()
        val propertyEOIData: EOIPropertyData? = when (type) {
            1, 14 ->
                EOIPropertyData(
                    1,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )

            2, 20, 21, 22, 23, 24 ->
                EOIPropertyData(
                    2,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            // Brochure download data is attached only for these two types, and only when a
            // non-empty brochure URL is passed.
            4, 25 -> {
                val eoiData = EOIPropertyData(
                    4,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )

                if (!AppUtils2.isNullOrEmpty(brochureURL)) {
                    eoiData.setEoinpData(prepareDownloadBrochureData(brochureURL, false))
                }
                eoiData
            }
            5 ->
                EOIPropertyData(
                    5,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            6 -> {
                EOIPropertyData(
                    6,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            }
            16 ->
                EOIPropertyData(
                    16,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            17 ->
                EOIPropertyData(
                    17,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            19 ->
                EOIPropertyData(
                    19,
                    "MAND_PD" + sourceSuffix, "", propertyRescom,
                    getPropertiesModelOffline(),
                    feedbackSource
                )
            else -> null
        }

        // These shared fields are filled after the type-specific object is built, so they apply to
        // every non-null result alike.
        propertyEOIData?.setPropertyEOIData(propertyId, sellerInfo)
        propertyEOIData?.pageView = "PD"
        propertyEOIData?.csPage = "PD"
        propertyEOIData?.profileId = basicDetail?.tupleData?.PROFILEID
        propertyEOIData?.eoiFormCtaText = data?.eoiFormCtaText
        propertyEOIData?.eoiFormSubHeading = data?.eoiFormSubHeading
        propertyEOIData?.remoteEoiType = remoteEoiType
        propertyEOIData?.eoiFormVersion = "EOI_FORM_VERSION_V2"
        return propertyEOIData
    }

    /**
     * Works out the toggle from the shortlist store instead of from a caller flag. A stored true
     * gives action 2, and a missing or false entry gives 1. Null project fields fall back to the
     * values in basicDetail.
     */
    fun prepareProjectShortlistRequest(
        projModel: ProjectModel?,
        logTag: String?
    ): ShortlistRequest? {
        val resCom = projModel?.projRescom ?: basicDetail?.resCom
        val projectId = projModel?.projId ?: basicDetail?.location?.projectId
        val actionType = if (ValriLix.getDataFactory().shortlistStore.shortlistedMap.get(projectId) == true) {
            2
        } else {
            1
        }
        return ShortlistRequest.ShortlistRequestBuilder(
            projectId, actionType, "MAND_NP_PROJDP",
            2, "MAND_PDP",
            "XID"
        )
            .projectModel(projModel).resCom(resCom)
            .tag(logTag)
            .localResponse(true)
            .shouldPrefetch(true)
            .createShortlistRequest()
    }

    /**
     * Uses the opposite mapping to createShortlistRequest: true (a shortlist event) gives 1 and
     * false gives 2. With no properties model passed, one is built from basicDetail and the seller
     * section.
     */
    fun prepareShortListRequest(
        propCode: String?,
        shortListEvent: Boolean,
        propertiesModel: PropertiesModel? = null
    ): ShortlistRequest? {
        val shortList: Int = if (shortListEvent) {
            1
        } else {
            2
        }
        return ShortlistRequest.ShortlistRequestBuilder(propCode, shortList, "MAND_PDP", 1, "PropertyDetailActivity", "PD")
                .localResponse(false)
                .propertiesModel(propertiesModel ?: getPropertiesModel())
                .createShortlistRequest()
    }

    /**
     * Nothing is sent when the provider returns null for the marketing model.
     */
    fun sendMarketingTracking(marketingModel: PDMarketingModel?) {

        val trackingData = MarketingTrackingDataProvider().mapMarketingParams(marketingModel, null)
        trackingData?.let {
            // The provider's params are copied into a new map so that the tracking_manager key can
            // be added before sending.
            val final = HashMap<String, Any>()
            final.putAll(it)
            // Sends the event to four analytics providers: Firebase, Facebook, GA and AppsFlyer.
            val config = TrackingConfig(
                listOf(
                    AnalyticsProvider.FIREBASE,
                    AnalyticsProvider.FACEBOOK,
                    AnalyticsProvider.GA,
                    AnalyticsProvider.APPS_FLYER
                ),
                null,
                null
            )
            final["tracking_manager"] = config
            ValriLix.getDataFactory().analytics.sendTracking(final)
        }
    }

    /**
     * The section's enum name is the batch tag. The params are marked as already encoded.
     */
    fun getTealBannerData(edppName: PdSectionName, tealCampaignParams: HashMap<String, String>) {
        pdRepo.getResponseData(
            apiCode = ApiUrls.getCampaignV2Url(),
            responseModelClass = TealCampaignResponse::class.java,
            batchTag = edppName.name,
            params = tealCampaignParams,
            isAlreadyEncoded = true
        )
    }

    fun getProjectRecommendation(pdSectionName: PdSectionName, projId: String?) {
        // The section's query follows the base URL's own parameters. A null query becomes the text "null".
        val url = ApiUrls.getProjectRecommendationDefaultUrl() + "&" + projId
        pdRepo.getResponseData(
            apiCode = url,
            responseModelClass = ProjectRecomModel::class.java,
            batchTag = pdSectionName.name
        )
    }

    fun getRecommData(pdSectionName: PdSectionName, projId: String?) {
        // The id is appended straight after the base URL, so a null id adds the text "null".
        val url = ApiUrls.getRecomVspBaseUrl() + projId
        pdRepo.getResponseData(
            apiCode = url,
            responseModelClass = PropertyRecomGroupingModel::class.java,
            batchTag = pdSectionName.name
        )
    }

    private fun getPropertiesModel(): PropertiesModel {
        // The seller section is cast with as?, so a missing section or one of another type passes
        // null.
        val detailsModel = PropertiesModel(basicDetail, getSectionData(getSellerSectionName()) as? PDSellerUiModel)
        return detailsModel
    }

    /**
     * Maps CONF_ID to a transaction type. A null or empty value is returned unchanged. "0" gives
     * "1" when the preference is "S" (any case) and "4" otherwise. Any other value gives "2". For
     * example, CONF_ID "0" with PREFERENCE "s" gives "1", and CONF_ID "7" gives "2".
     */
    fun resolveTransactType(): String? {
        var transactType = this.basicDetail?.tupleData?.CONF_ID
        if (!AppUtils2.isNullOrEmpty(transactType)) {
            if ("0".equals(transactType, ignoreCase = true)) {
                val preference = basicDetail?.tupleData?.PREFERENCE
                transactType = if ("S".equals(preference, ignoreCase = true)) {
                    "1"
                } else {
                    "4"
                }

            } else {
                transactType = "2"
            }
        }
        return transactType
    }

    /**
     * Read by createGalleryData for its image and video maps and its enquiry data.
     */
    abstract val mediaData: PDMediaUiModel?

    fun getLocalityFromPdList(dataType: String, index: Int): PropertiesModel.Location? {
        // An index of -1 stands for no selection and returns null without scanning.
        if (index == -1) return null
        var location: PropertiesModel.Location? = null
        _pdUIData.value?.pdUiList?.let {
            for (model in it) {
                if (model is PDRecommendationUiModel) {
                    // The first recommendation section whose type starts with dataType is used,
                    // and the loop stops there. Only the first recommendation group is indexed.
                    if (model.type?.startsWith(dataType) == true) {
                        location = model.recomModel?.recommendationData?.get(0)
                            ?.propertiesModels?.get(index)?.location
                        break
                    }
                }
            }
        }
        return location
    }

    /**
     * Changes the section object in place. No new value is posted to pdUIData, and nothing happens
     * when the helpful-info section is missing.
     */
    fun updateListingReported(reportText: String?) {
        val pdSection = getSectionData(getHelpfulInfoSectionName())
        if (pdSection is PDHelpfulInfoUiModel) {
            pdSection.isListingReportedText = reportText
        }
    }

    /**
     * Expects a subject and a body joined by '#'. For "Flat#Nice flat#link", the subject is "Flat"
     * and the text extra is "Nice flat". A null or empty string returns null. A share analytics
     * event is sent before the plain-text SEND intent is returned.
     */
    fun sharePropertyDataIntent(data: String?): Intent? {
        if (data != null) {
            if (!AppUtils2.isNullOrEmpty(data)) {
                val presharedData = Regex("#").split(data, 0).toTypedArray()
                val subject = presharedData[0]
                val shareItemAsText = presharedData[1]
                val packageManager = ValriLix.getInstance().packageManager
                val sharingIntent = Intent("android.intent.action.SEND")
                sharingIntent.putExtra("android.intent.extra.TEXT", shareItemAsText)
                sharingIntent.putExtra("android.intent.extra.SUBJECT", subject)
                sharingIntent.type = "text/plain"
                val resInfo = packageManager.queryIntentActivities(sharingIntent, 0)
                val intentList: MutableList<LabeledIntent?> = ArrayList<LabeledIntent?>()
                for (i in resInfo.indices) {
                    val resolveInfo = resInfo[i]
                    val packageName = resolveInfo.activityInfo.packageName
                    if (packageName.startsWith("android.email") || packageName.startsWith("mail")) {
                        //email in shared list so do nothing.
                    } else if (packageName.startsWith("twitter") ||
                        packageName.startsWith("facebook") || packageName.startsWith("mms")
                        || packageName.startsWith("android.gm")
                        || packageName.startsWith("whatsapp")
                        || packageName.startsWith("android.talk")
                        || packageName.startsWith("android.apps.plus")
                        || packageName.startsWith("linkedin")
                        || packageName.startsWith("outlook")
                    ) {
                        val intent = Intent()
                        intent.component = ComponentName(packageName, resolveInfo.activityInfo.name)
                        intent.action = "android.intent.action.SEND"
                        intent.type = "text/plain"
                        when {
                            packageName.startsWith("twitter") || packageName.startsWith("whatsapp") || packageName.startsWith(
                                "android.talk"
                            ) ||
                                    packageName.startsWith("android.apps.plus") || packageName.startsWith("linkedin") -> {
                                intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    data.replace("#", "-")
                                )
                            }
                            packageName.startsWith("facebook") -> {
                                intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    data.replace("#", "-")
                                )
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                            }
                            packageName.startsWith("mms") -> {
                                intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    data.replace("#", "-")
                                )
                            }
                            packageName.startsWith("android.gm") || packageName.startsWith("outlook") -> {
                                intent.putExtra(Intent.EXTRA_TEXT, shareItemAsText)
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                                intent.type = "message/rfc822"
                            }
                        }
                        intentList.add(
                            LabeledIntent(
                                intent,
                                packageName,
                                resolveInfo.loadLabel(packageManager),
                                resolveInfo.icon
                            )
                        )
                    }
                }
                val extraIntents =
                    intentList.toTypedArray<LabeledIntent?>()
                AnalyticsTracker2.sendEvent("MAND_PDP", "MAND_SHARE_PD")
                return sharingIntent
            }
        }
        return null
    }

    /**
     * Marks the seller section's enquiry state in place. It does nothing when the seller section
     * is missing.
     */
    fun updateSellerOnEoiDone(it: Boolean) {
        val pdSection = getSectionData(getSellerSectionName())
        if (pdSection is PDSellerUiModel) {
            pdSection.isEoiDone = it
        }
    }

    /**
     * Builds download data of type 5 for the project in basicDetail. The payment-plan flag goes in
     * extraParams as the string "true" or "false".
     */
    fun prepareDownloadBrochureData(
        brochureUrl: String?,
        isPaymentPlan: Boolean
    ): EOINPData? {
        val xidProject = ProjectModelOffline()
        xidProject.projId = basicDetail?.location?.projectId
        xidProject.projName = basicDetail?.name
        val eoiData = EOINPData(5, null, null, null, xidProject)
        eoiData.projectID = xidProject.projId
        eoiData.projectName = xidProject.projName
        eoiData.setmBrochureURL(brochureUrl)
        eoiData.extraParams = hashMapOf<String, String>(
            "isPaymentPlan" to java.lang.String.valueOf(
                isPaymentPlan
            )
        )
        return eoiData
    }

    /**
     * True only when the stored value is true. A missing id and a stored false both give false.
     */
    fun isEntityShortlisted(entityId: String): Boolean {
        val shortlistedMap: Map<String?, Boolean> =
            ValriLix.getDataFactory().shortlistStore.shortlistedMap
        return shortlistedMap[entityId] != null && shortlistedMap[entityId] != false
    }

    /**
     * Called at the end of createGalleryData, after GalleryState has been filled.
     */
    abstract fun addGalleryModelSource()

    /**
     * Flattens the media into one list of headers and items, ordered by the categories in
     * basicDetail. For each category, matching image groups come first and then matching video
     * groups. position counts list slots and tabIndex counts headers. Example: category A with 3
     * images and 2 videos gives an image header at 0, images at 1 to 3, a video header at 4 and
     * videos at 5 and 6, with tab indexes 0 and 1.
     */
    fun createGalleryData(initialTab: String?) {
        val galleryList = ArrayList<GalleryItem2>()
        val media = mediaData
        val categoryMap = basicDetail?.categoryMap
        var position = 0
        var tabIndex = -1
        // Gallery key of each tab mapped to the list position of its header
        val tabMap = HashMap<GalleryKeyData, Int>()
        if (categoryMap != null) {
            for ((category, _) in categoryMap) {
                val imagesMap = media?.imagesMap
                if (imagesMap != null) {
                    for (entry in imagesMap) {
                        val keyData = entry.key
                        if (category.isEqual(keyData.identifier)) {
                            // An image header is added only the first time its key is seen, so a
                            // key that matches again adds its images without a new header or tab.
                            if (!tabMap.containsKey(keyData)) {
                                tabMap[keyData] = position
                                val header: GalleryItem2 = GalleryHeaderItem(keyData.title)
                                tabIndex++
                                header.setTabIndex(tabIndex)
                                galleryList.add(header)
                                position++
                            }
                            val images = entry.value
                            if (images != null) {
                                for (image in images) {
                                    image.setTabIndex(tabIndex)
                                    galleryList.add(image)
                                    position++
                                }
                            }
                        }
                    }
                }
                val videosMap = media?.videosMap
                if (videosMap != null) {
                    for (entry in videosMap) {
                        val keyData = entry.key
                        if (category.isEqual(keyData.identifier)) {
                            // Video groups always add a header and overwrite the key's tab
                            // position, with no containsKey check.
                            tabMap[entry.key] = position
                            val header: GalleryItem2 = GalleryHeaderItem(keyData.title)
                            tabIndex++
                            header.setTabIndex(tabIndex)
                            galleryList.add(header)
                            position++
                            for (video in entry.value) {
                                var galleryItem: GalleryItem2 = video
                                if (galleryItem is VideoItem) {
                                    // Fresh copy so the seventh constructor argument takes its default value
                                    val video = galleryItem
                                    galleryItem = VideoItem(
                                        video.name, video.mediaUrl, video.imageUrl,
                                        video.previewUrl, video.posterUrl, video.videoId,
                                        thumbnailUrl = video.thumbnailUrl, videoUrl = video.videoUrl
                                    ).apply { caption = video.caption; orientation = video.orientation }
                                }
                                galleryItem.setTabIndex(tabIndex)
                                galleryList.add(galleryItem)
                                position++
                            }
                        }
                    }
                }
            }
        }
        // GalleryState is written even when categoryMap is null, so a page with no categories
        // publishes an empty list and an empty tab map.
        GalleryState.mList = galleryList
        GalleryState.mTabList = tabMap
        GalleryState.mInitialTab = initialTab
        GalleryState.mEoiData = media?.eoiData
        GalleryState.mDetailLayerEoiData = media?.detailLayerEoiData
        GalleryState.mStickyEoiData = media?.stickyEoiData
        addGalleryModelSource()
    }

    /**
     * Sets the same unit on every section in place. A non-numeric id such as "sqm" becomes null,
     * while "3" becomes 3. An empty or null id returns before anything changes.
     */
    fun updateAreaUnitSection(areaUnitId: String?) {
        if(AppUtils2.isNullOrEmpty(areaUnitId)) return
        _pdUIData.value?.pdUiList?.let {
            for (model in it) {
               model.areaUnitId = areaUnitId?.toIntOrNull()
            }
        }
    }

    /**
     * Residential listings use the RES variant, or the CSL variant when they are config-slot
     * listings. Every other listing uses the plain helpful-info section.
     */
    fun getHelpfulInfoSectionName() : PdSectionName {
        return if(AppUtils2.isResidential(basicDetail?.resCom)) {
            if (isConfigListing) PdSectionName.CSL_RES_HELPFUL_INFO_BAR
            else PdSectionName.RES_HELPFUL_INFO_BAR
        }
        else PdSectionName.HELPFUL_INFO_BAR
    }

    /**
     * Follows the same residential and config-slot choice as the helpful-info section name.
     */
    fun getSellerSectionName() : PdSectionName {
        return if(AppUtils2.isResidential(basicDetail?.resCom)) {
            if (isConfigListing) PdSectionName.CSL_RES_SELLER
            else PdSectionName.RES_SELLER
        }
        else PdSectionName.SELLER
    }

    /**
     * Checks only the config-slot flag and does not test whether the listing is residential.
     */
    fun getPriceInsightSectionName() : PdSectionName {
        return if (isConfigListing) PdSectionName.CSL_RES_PRICE_INSIGHT
        else PdSectionName.RES_PRICE_INSIGHT
    }

    /**
     * Returns false while basicDetail is null, so the non-CSL section names are used before the
     * first response.
     */
    val isConfigListing: Boolean
        get() = basicDetail?.isConfigSlotListing ?: false


    fun getPropertiesModelOffline(
    ): PropertiesModelOffline? {
        val pdSection = getSectionData(getSellerSectionName())
        // Only the first seller entry is used. A missing or empty seller section passes null data.
        val data : PDDataUiModel ? = (pdSection as? PDSellerUiModel)?.data?.firstOrNull()
        return PropertyDisplayUtils.toOfflinePropertyModelFromTuple(basicDetail, data)
    }

    /**
     * Builds seller info from the first seller entry. ASSIGNED_TO is the profile id, and PROFILEID
     * is used when it is empty. The advertiser label is looked up by user class.
     */
    fun getSellerInfo(): EOISellerInfo? {
        val pdSection = getSectionData(getSellerSectionName())
        if (pdSection is PDSellerUiModel) {
            // Only the first seller entry is used. A missing or empty data list gives no seller
            // info.
            val data = pdSection.data?.firstOrNull()
            if (data != null) {
                var oiProfileId = basicDetail?.tupleData?.ASSIGNED_TO
                val profileId = basicDetail?.tupleData?.PROFILEID
                if (TextUtils.isEmpty(oiProfileId) ) {
                    oiProfileId = profileId
                }

                val advertiserType = AppConstants.ADVERTISER_TYPE_LABELS.get(
                    data.user.userClass
                )
                val sellerInfo = EOISellerInfo(
                    oiProfileId,
                    data.user.name, data.company.companyName, advertiserType
                )
                // The profile image comes first and the company logo is used only when there is no
                // image. When both are empty, profileImage is not set.
                if (AppUtils2.isNullOrEmpty(data.media.image).not()) {
                    sellerInfo.profileImage = data.media.image
                } else if (AppUtils2.isNullOrEmpty(data.media.logo).not()) {
                    sellerInfo.profileImage = data.media.logo
                }
                if (AppUtils2.isNullOrEmpty(data.company.address1).not()) {
                    sellerInfo.sellerAddress = data.company.address1
                }
                if (AppUtils2.isNullOrEmpty(data.user.cityLabel).not()) {
                    sellerInfo.city = data.user.cityLabel
                }
                // The city id is set only when the user has a city, and it is converted to a
                // string.
                data.user.city?.let { sellerInfo.setCityId(it.toString()) }
                return sellerInfo
            }
        }
        return null
    }

    /**
     * Builds call-enquiry data (type 1) for a recommended property from that property's own model,
     * not from basicDetail. Only the tracking suffix depends on the current page.
     */
    fun prepareEoiDataForRecommendations(
        model: PropertiesModel,
        source: String?
    ): EOIPropertyData {
        val propModelOffline = PropertiesModelOffline(model)
        // Tracking suffix: the source, plus the page type for residential listings
        val sourceSuffix = if (!AppUtils2.isNullOrEmpty(source)) {
            val pageTypeSuffix = if (basicDetail?.resCom == "R") {
                "_${basicDetail?.tracking?.pageType ?: "v2"}"
            } else {
                ""
            }
            "_$source$pageTypeSuffix"
        } else {
            ""
        }
        val eoiData = EOIPropertyData(
            1,
            "MAND_PD" + sourceSuffix, null, propModelOffline.propResCom, propModelOffline, null
        )
        eoiData.setPropertyID(model.propId)
        eoiData.profileId = model.sellerProfileID
        eoiData.csPage = "PD"
        eoiData.csSection = AppUtils2.joinWithUnderscore("", "CALL")
        var profileId = model.assignedToProfileId
        val profileIds = model.sellerProfileID
        // Uses the assigned profile id when present and falls back to the seller profile id, the
        // same rule getSellerInfo applies to the page's own listing.
        if (TextUtils.isEmpty(profileId)) {
            profileId = profileIds
        }
        val sellerInfo: EOISellerInfo = EOISellerInfo(
            profileId,
            model.propDealerName, model.propDealerCompanyName, model.propDealerClassValue
        )

        if (AppUtils2.isNullOrEmpty(model.propDealerImageURL).not()) {
            sellerInfo.profileImage = model.propDealerImageURL
        }
        eoiData.sellerInfo = sellerInfo
        return eoiData
    }

    /**
     * Builds the feedback tracking name from the page action and the preference. For example, page
     * type 1 with preference "S" passes POSTCALL and BUY, and page type 2 with "P" passes
     * POSTCONTACTVIEW and RENT. Unknown values pass empty strings.
     */
    private fun getFeedbackSource(
        prefType: String,
        pageType: Int
    ): String? {
        var prefSource = ""
        val pageName: String? = when (pageType) {
            1 -> "POSTCALL"
            2 -> "POSTCONTACTVIEW"
            else -> ""
        }

        when {
            "S".isEqual(prefType) -> prefSource = "BUY"

            "R".isEqual(prefType) || "P".isEqual(prefType) -> prefSource =
                "RENT"
            else -> prefSource = ""
        }

        val trackingName =
            TrackingName.TrackingNameBuilder("PD")
                .setAdditionalParams(pageName, prefSource).build().toString()
        return trackingName
    }

}
