/*
 * Converts the parsed XID page response into the ordered list of section UI models the screen
 * renders, and later merges data that arrives afterwards (listing searches, recommendations,
 * builder projects, dealers) into that same list. buildSections walks sectionOrders, calls one
 * private mapper per component id, and writes each result at index order − 1. It also records that
 * index in orderIndexMap under the section name. The merge methods find their section through
 * orderIndexMap and return the indices they changed, so buildSections must run first on the same
 * instance. React Native sections get a launch Bundle from the companion's createWidgetBundle, and
 * the REGULAR view type adds an extraBundle to the summary and floor plan models.
 */
package com.valrilix.app.xid_revamp.mapper

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.gallery.model.GalleryMediaItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.pd_revamp.model.RlpUrls
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.xid_revamp.model.RawModel.PlatformPhotos
import com.valrilix.app.xid_revamp.model.RawModel.SectionOrder
import com.valrilix.app.xid_revamp.model.RawModel.XidPropInProjModel
import com.valrilix.app.xid_revamp.model.RawModel.XidRecommModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIError
import com.valrilix.app.xid_revamp.model.UiModel.UIPlatformPhotos
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.XIDReactUiModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import android.text.TextUtils
import com.valrilix.app.xid_revamp.model.RawModel.Sellers
import com.valrilix.app.xid_revamp.model.RawModel.XidResaleRentalPropData
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.SellerModel
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.application.AppState
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.webinar.model.UIWebinarModel
import com.valrilix.app.webinar.model.WebinarModel
import com.valrilix.app.webinar.model.XidWebinarUIModel
import com.valrilix.app.xid_revamp.model.RawModel.BasicDetail
import com.valrilix.app.xid_revamp.model.RawModel.Configurations
import com.valrilix.app.xid_revamp.model.RawModel.Facilities
import com.valrilix.app.xid_revamp.model.RawModel.GroupItem
import com.valrilix.app.xid_revamp.model.RawModel.GroupOptions
import com.valrilix.app.xid_revamp.model.RawModel.Options
import com.valrilix.app.xid_revamp.model.RawModel.PropertyOptions
import com.valrilix.app.xid_revamp.model.RawModel.SummaryLayer
import com.valrilix.app.xid_revamp.model.UiModel.UIRera
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UITopFacilityData
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.ViewType
import kotlin.collections.emptyList
import kotlin.collections.listOf
import com.android.volley.VolleyError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.Advertisers
import com.valrilix.app.xid_revamp.model.RawModel.Breakup
import com.valrilix.app.xid_revamp.model.RawModel.Dealer
import com.valrilix.app.xid_revamp.model.RawModel.Marketing
import com.valrilix.app.xid_revamp.model.RawModel.XidAnalyticsModel
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceComponent
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData
import com.valrilix.app.xid_revamp.model.UiModel.XidMarketingModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUIProjectModel
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import java.util.Locale
import java.util.regex.Pattern
import com.valrilix.app.model.PropTag
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.xid_revamp.model.RawModel.XidResponseData
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData
import unnamed.XidUiModelMapper
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.xid_revamp.model.RawModel.Builder
import com.valrilix.app.xid_revamp.model.RawModel.ProjectByBuilder
import com.valrilix.app.xid_revamp.model.RawModel.XidBuilder
import com.valrilix.app.xid_revamp.model.UiModel.FrontLayerEoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutBuilderData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectByBuilderModel
import com.valrilix.app.xid_revamp.model.UiModel.UIXidBuilder
import com.valrilix.app.xid_revamp.xidutils.ResponseType
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.ConstructionStatus
import com.valrilix.app.xid_revamp.model.RawModel.Disclaimer
import com.valrilix.app.xid_revamp.model.RawModel.FAQ
import com.valrilix.app.xid_revamp.model.RawModel.OffersRawModel
import com.valrilix.app.xid_revamp.model.RawModel.ProjectLocation
import com.valrilix.app.xid_revamp.model.RawModel.USP
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIFaqLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UILocationDetailPageData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectLocationData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByLandMark
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByProject
import com.valrilix.app.xid_revamp.model.UiModel.UITrackingObject
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidGroupFloorPlanSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidOffersUIData
import com.valrilix.app.xid_revamp.model.RawModel.AboutProject
import com.valrilix.app.xid_revamp.model.RawModel.Bank
import com.valrilix.app.xid_revamp.model.RawModel.Documents
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutProjectData
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.model.RawModel.FloorPlan
import com.valrilix.app.xid_revamp.model.RawModel.XidProjByBuilder
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanDataModel
import com.valrilix.app.xid_revamp.xidutils.FloorPlanViewType


/**
 * Caption shown before the selected configuration in the floor plan header.
 * buildPlatformPhotosModel and mapSellers pass the same words as literals instead of this
 * constant.
 */
private const val PREFIX_SHOW_CONFIG_MSG = "Showing for "
/**
 * Caption for the floor plan unit selector; mapFloorPlan is the only reader of this constant,
 * while the other mappers pass the same text as a literal.
 */
private const val PREFIX_SHOW_CONFIG_SUB_MSG = "Select unit options"
/**
 * Notification and price-breakup captions are passed unchanged into UIFloorPlanData by
 * mapFloorPlan.
 */
private const val NOTIFICATION_TEXT = "Call sellers for more information"
private const val PRICE_BREAKUP = "Price Breakup*"
/**
 * Replacement text chosen by formatPriceLabel and the floor plan tuple mapping, depending on how
 * their price label compares with "0".
 */
private const val PRICE_ON_REQUEST = "Price on Request"
/**
 * Rupee sign used as the price prefix in formatPriceLabel; the other mappers write the same escape
 * inline.
 */
private const val RUPEE = "\u20B9"
/**
 * Holds per-page state: sectionOrders, set by the caller, and orderIndexMap, filled by
 * buildSections and read by every later merge. cityName and localityName are passed into each
 * UIBasicDetail as referrer and referrerSection, which the registry and price trend bundles then
 * forward.
 */
class XidUiMapper(private val cityName: String?, private val localityName: String?) {


    /**
     * Must be set before buildSections, which visits these entries in list order.
     * createWidgetBundle and shouldShowInlineFeedback also search it to set flags inside widget
     * bundles, and buildSections rewrites a floor plan entry's componentId to FLOOR_PLAN_RN for
     * REGULAR pages.
     */
    var sectionOrders: List<SectionOrder> = emptyList()

    // Section name -> position of that section in the UI model list
    private var orderIndexMap: HashMap<String, Int>? = hashMapOf()

    /**
     * Builds a two-level gallery map: first keyed by media configuration id, then by a
     * GalleryKeyData per group, each holding that group's flattened photo items or an error. A
     * null input still returns a model, with empty lists and null texts, and isResponseDataContain
     * is set in every case.
     */
    private fun buildPlatformPhotosModel(raw: PlatformPhotos?): XidUiModel {
        val galleryDataMap = hashMapOf<String, HashMap<GalleryKeyData, GalleryConfigurationModel>>()
        val configTabList = arrayListOf<XidPropertyConfigurationModel>()
        // Each media configuration becomes one tab, and its id keys both the tab entry and the
        // outer map, so two configurations sharing an id leave only the last group map in
        // galleryDataMap.
        raw?.mediaConfiguration?.forEach { mediaConfig ->
            configTabList.add(
                XidPropertyConfigurationSubTypeModel(
                    mediaConfig.label,
                    mediaConfig.id
                )
            )
            // Group map for this tab only; each key holds the group's type value and label, a null
            // slot, and the tab id.
            val groupMap = hashMapOf<GalleryKeyData, GalleryConfigurationModel>()
            mediaConfig.group.forEach { group ->
                val galleryKeyData = GalleryKeyData(
                    group.type.value,
                    group.type.label,
                    null, mediaConfig.id
                )
                val galleryConfig = GalleryConfigurationModel()
                val uiGalleryData = arrayListOf<GalleryItem2>()
                var uiError: UIError? = null
                // A group with no categories (null or empty) gets an error built from its error
                // block and keeps an empty item list; a group with categories leaves uiError null.
                if (group.category.isNullOrEmpty()) {
                    uiError = UIError(
                        icon = group.error?.icon,
                        notifyCta = group.error?.notifyText,
                        title = group.error?.title,
                        message = group.error?.msg
                    )
                } else {
                    // Categories are flattened: every tuple becomes one GalleryMediaItem tagged
                    // with its category's type, label and count, so a category with 4 tuples adds
                    // 4 items that all report the same count.
                    group.category.forEach {
                        val type = it.type.value
                        val label = it.type.label
                        val count = it.count
                        it.tuples.forEach {
                            // Each item also carries its tab id and the group type value, so an
                            // item can be traced back to its tab and group without walking the
                            // maps.
                            val item = GalleryMediaItem(
                                title = label,
                                typeValue = type,
                                smallUrl = it.variants?.small,
                                mediumUrl = it.variants?.medium,
                                originalUrl = it.variants?.original,
                                optimisedUrl = it.variants?.optimised,
                                feedbackText = it.feedback,
                                ctaText = it.cta?.label,
                                ctaUrl = it.cta?.id,
                                count = count,
                                description = it.name,
                                id = it.photoId,
                                configTabType = mediaConfig.id,
                                selectorLabel = group.type.value
                            )
                            uiGalleryData.add(item)
                        }
                    }
                }
                // Every group is written to the map, including error-only groups whose list is
                // empty.
                galleryConfig.list = uiGalleryData
                galleryConfig.uiError = uiError
                groupMap[galleryKeyData] = galleryConfig
            }
            galleryDataMap[mediaConfig.id] = groupMap
        }
        // subHeading and footerLabel are fixed captions; propertyName and configTabName come from
        // the response's selected configuration and preference.
        return UIPlatformPhotos(
            heading = raw?.heading,
            subHeading = "Showing for ",
            propertyName = raw?.selectedConfig,
            configTabName = raw?.selectedPref,
            footerLabel = "Select unit options",
            footerTitle = raw?.footerTitle,
            infoText = raw?.infoText,
            feedbackText = raw?.feedbackText,
            configList = configTabList,
            galleryDataMap = galleryDataMap
        ).apply { isResponseDataContain = true }
    }

    /**
     * Maps a resale or rental listing section. A missing payload returns null and leaves the slot
     * unset; the listings themselves are filled later by mapSearchResults, which finds this model
     * through orderIndexMap.
     */
    private fun buildPropInProjModel(raw: XidPropInProjModel?, xidSection: XidSection, zoneId: String?): XidUiModel? {
        if (raw == null) return null
        // LinkedHashMap keeps the server's configuration order, which the configList copies below
        // follow.
        val propInProjMap = LinkedHashMap<String, PropInProjConfigModel>()
        raw.configurationList?.forEach {
            // Configurations without an id are skipped because the id is the map key.
            if (it.id == null) return@forEach
            propInProjMap[it.id] = PropInProjConfigModel(it.id, it.label)
        }
        // raw.eoi itself has to be present; its params and formDetail parts may be absent, and
        // then the matching fields are null.
        val eoi = EoiData(
            eoiType = raw.eoi.type,
            eoiTitle = raw.eoi.title,
            source = raw.eoi.source,
            confIdProfileId = raw.eoi.params?.confIdProfileId,
            eoiFormHeading = raw.eoi.formDetail?.heading,
            eoiFormSubHeading = raw.eoi.formDetail?.subHeading,
            eoiFormCtaText = raw.eoi.formDetail?.ctaText
        )
        // The zoneId argument is stored as bottomUrl; buildSections supplies a phrase built from
        // the project name in that position.
        val data = UIPropInProjData(
            title = raw.heading,
            subtitle = "in this project for ",
            description = raw.selected,
            type = xidSection,
            queryParams = raw.params,
            bottomSheetHeading = "Select unit options",
            bottomText = null,
            bottomUrl = zoneId,
            propInProjConfigurationMap = propInProjMap,
            preferenceTypeList = null,
            eoiData = eoi,
            eoiDataMap = null
        )
        // threshhold caps how many search results mapSearchResults keeps for a configuration, and
        // mapSearchResults may also force shouldExpand to true later.
        data.threshhold = raw.viewThreshold
        data.shouldExpand = raw.isExpanded
        data.setShowTabView(raw.isTabView)
        // configList receives copy() results of the map values in map order, so it holds different
        // instances from the map entries and mapSearchResults can replace the map independently.
        ArrayList(propInProjMap.values).forEach {
            data.configList.add(it.copy())
        }
        return data
    }

    /**
     * Wraps a raw JSON block for a React Native section; title, subTitle and menuTabTitle are read
     * from top-level keys, and the launch bundle comes from createWidgetBundle for this section. A
     * null block returns null, so buildSections leaves the slot untouched.
     */
    private fun buildReactUiModel(reactData: JsonObject?, xidSection: XidSection, basicDetail: UIBasicDetail?, zoneId: String? = null, rlpUrls: RlpUrls? = null): XidUiModel? {
        if (reactData == null) return null
        // reactData is stored as it is; for the review sections createWidgetBundle adds properties
        // to this same object while building the bundle passed alongside it.
        return XIDReactUiModel(
            sourceSection = xidSection,
            title = reactData.get("title")?.asString,
            subTitle = reactData.get("subTitle")?.asString,
            menuTabTitle = reactData.get("menuTabTitle")?.asString,
            reactData = reactData,
            bundle = createWidgetBundle(
                xidSection,
                reactData,
                basicDetail,
                zoneId,
                this,
                rlpUrls
            )
        )
    }

    /**
     * Builds the recommendation shell: recommProjectList starts null and confIdProfileId is left
     * null here. applyRecommendationData fills the list once mapRecommendations receives the
     * recommendation API result for this section.
     */
    private fun buildRecommendationModel(raw: XidRecommModel?, xidSection: XidSection): XidUiModel? {
        if (raw == null) return null
        return UIRecommendationData(
            heading = raw.heading,
            recommProjectList = null,
            eoiData = EoiData(
                eoiType = raw.eoi?.type,
                eoiTitle = raw.eoi?.title,
                source = raw.eoi?.source,
                confIdProfileId = null,
                eoiFormHeading = raw.eoi?.formDetail?.heading,
                eoiFormSubHeading = raw.eoi?.formDetail?.subHeading,
                eoiFormCtaText = raw.eoi?.formDetail?.ctaText
            ),
            type = xidSection,
            map = raw.params
        )
    }

    /**
     * Companion helpers take the mapper as a parameter because they read its sectionOrders.
     */
    companion object {
        /**
         * Builds the launch Bundle for a React Native section: key_id names the screen, and
         * stringData carries the section JSON as a string, nested under a key that depends on the
         * section. Any section without its own case gets an empty Bundle.
         */
        private fun createWidgetBundle(
            xidSection: XidSection,
            reactData: JsonObject,
            basicDetail: UIBasicDetail?,
            zoneId: String?,
            mapper: XidUiMapper,
            rlpUrls: RlpUrls?
        ): Bundle {
            return when (xidSection) {
                XidSection.REI_OVERVIEW -> {
                    // cityId and locationId are read as JSON primitives and put into a nested
                    // custom_object bundle only when present; the JSON key locationId is written
                    // as localityId.
                    bundleOf(
                        "key_id" to ReactNativeScreen.REI_PAGE.identifier,
                        "componentId" to ReactNativeScreen.REI_OVERVIEW.identifier,
                        "pageName" to "XID",
                        "stringData" to reactData.toString(),
                        "custom_object" to Bundle().apply {
                            val cityId = reactData.getAsJsonPrimitive("cityId")?.asString
                            val localityId = reactData.getAsJsonPrimitive("locationId")?.asString
                            cityId?.let { putString("cityId", it) }
                            localityId?.let { putString("localityId", it) }
                        }
                    )
                }
                XidSection.LOCALITY_RATING_AND_REVIEWS -> {
                    // The section JSON is nested under response and extended with city, zone and a
                    // fixed RESALE preference. Gson's add stores the element without copying, so
                    // getAsJsonObject("response") returns reactData itself and these properties
                    // also appear in the reactData kept on the model.
                    bundleOf(
                        "key_id" to ReactNativeScreen.RATINGS_WIDGET.identifier,
                        "pageName" to "XID",
                        "projectId" to basicDetail?.projectId,
                        "resComFlag" to basicDetail?.rescom,
                        "stringData" to JsonObject().apply {
                            this.add("response", reactData)
                            this.getAsJsonObject("response")
                                .addProperty("cityId", basicDetail?.cityId)
                            this.getAsJsonObject("response")
                                .addProperty("cityName", basicDetail?.cityName)
                            this.getAsJsonObject("response")
                                .addProperty("zoneId", zoneId)
                            this.getAsJsonObject("response")
                                .addProperty("preference", "RESALE")

                            // isSocietyReviewExist is true when the page order also lists a
                            // RATINGS_AND_REVIEWS component.
                            val socRvObject =
                                mapper.sectionOrders.find { it.componentId == XidSection.RATINGS_AND_REVIEWS.name }
                            this.getAsJsonObject("response")
                                .addProperty("isSocietyReviewExist", socRvObject != null)
                        }.toString()
                    )
                }
                XidSection.RATINGS_AND_REVIEWS -> {
                    // Same response wrapping as the locality case but without the society flag;
                    // showInlineFeedback is derived from the page order by
                    // shouldShowInlineFeedback.
                    bundleOf(
                        "key_id" to ReactNativeScreen.RATINGS_WIDGET.identifier,
                        "pageName" to "XID",
                        "projectId" to basicDetail?.projectId,
                        "resComFlag" to basicDetail?.rescom,
                        "showInlineFeedback" to shouldShowInlineFeedback(mapper),
                        "stringData" to JsonObject().apply {
                            this.add("response", reactData)
                            this.getAsJsonObject("response")
                                .addProperty("cityId", basicDetail?.cityId)
                            this.getAsJsonObject("response")
                                .addProperty("cityName", basicDetail?.cityName)
                            this.getAsJsonObject("response")
                                .addProperty("zoneId", zoneId)
                            this.getAsJsonObject("response")
                                .addProperty("preference", "RESALE")
                        }.toString()
                    )
                }
                XidSection.LOCALITY_REVIEW_CARD -> {
                    // Only the raw JSON is nested under response; no properties are added for the
                    // review card.
                    bundleOf(
                        "key_id" to ReactNativeScreen.LOCALITY_REVIEW_CARD.identifier,
                        "pageName" to "XID",
                        "projectId" to basicDetail?.projectId,
                        "resComFlag" to basicDetail?.rescom,
                        "stringData" to JsonObject().apply {
                            this.add("response", reactData)
                        }.toString()
                    )
                }
                XidSection.REGISTRY_TRANSACTIONS -> {
                    // The JSON is nested under registryTransactions. isShowCTA is true only when a
                    // zone id was passed, which buildSections takes from the rlpUrls block, and
                    // entity type and preference are fixed to LOCALITY and RESALE.
                    bundleOf(
                        "key_id" to ReactNativeScreen.GOVT_REGISTRY.identifier,
                        "componentId" to ReactNativeScreen.GOVT_REGISTRY_COMP.identifier,
                        "pageName" to "XID",
                        "referrer" to basicDetail?.referrer,
                        "referrerSection" to basicDetail?.referrerSection,
                        "projectId" to basicDetail?.projectId,
                        "clientId" to ValriLix.getClientId(),
                        "profileId" to ValriLix.getEmptyUserProfile(),
                        "resComFlag" to basicDetail?.rescom,
                        "zoneId" to zoneId,
                        "cityId" to basicDetail?.cityId,
                        "isShowCTA" to (zoneId != null),
                        "preference" to "RESALE",
                        "entityType" to "LOCALITY",
                        "stringData" to JsonObject().apply {
                            this.add("registryTransactions", reactData)
                        }.toString(),
                        "pageName" to "XID"
                    )
                }
                XidSection.PRICE_TRENDS -> {
                    // projectId here carries basicDetail.locationId, and subHeading joins project,
                    // locality and city names with commas and no spaces, e.g. "A,B,C".
                    bundleOf(
                        "key_id" to ReactNativeScreen.PRICE_INSIGHTS_TRENDS.identifier,
                        "projectId" to basicDetail?.locationId,
                        "pageName" to "XID",
                        "subHeading" to "${basicDetail?.projectName},${basicDetail?.localityName},${basicDetail?.cityName}",
                        "cityId" to basicDetail?.cityId,
                        "localityId" to basicDetail?.localityId,
                        "referrer" to basicDetail?.referrer,
                        "referrerSection" to basicDetail?.referrerSection,
                        "stringData" to JsonObject().apply {
                            this.add("priceTrends", reactData)
                            // Gson turns rlpUrls into a tree; a null rlpUrls gives JsonNull, which
                            // fails the JsonObject check, so rlpUrls is added with a null value
                            // and Gson stores it as JSON null.
                            val rlpUrlDataString = Gson().toJsonTree(rlpUrls)
                            var rlpUrlDataObject: JsonObject? = null
                            if (rlpUrlDataString is JsonObject) {
                                rlpUrlDataObject = rlpUrlDataString
                            }
                            this.add("rlpUrls", rlpUrlDataObject)
                        }.toString()
                    )
                }
                XidSection.APP_RATING -> {
                    // App rating needs no section JSON; only the visitor id and login state are
                    // passed.
                    bundleOf(
                        "key_id" to ReactNativeScreen.APP_RATING_WIDGET.identifier,
                        "page" to "XID",
                        "visitorId" to ValriLix.getClientId(),
                        "isLoggedIn" to ValriLix.isUserLoggedIn()
                    )
                }
                XidSection.ARTICLES -> {
                    // tuples is the articles array re-serialised as a string, or null when the
                    // articles key is absent.
                    bundleOf(
                        "key_id" to ReactNativeScreen.ARTICLES.identifier,
                        "componentId" to ReactNativeScreen.ARTICLES.identifier,
                        "pageName" to "XID",
                        "tuples" to reactData.getAsJsonArray("articles")?.toString()
                    )
                }
                else -> {
                    // Sections without a widget case still get a non-null, empty Bundle.
                    Bundle()
                }
            }
        }

        // Inline feedback is shown only when the page has no locality review section.
        private fun shouldShowInlineFeedback(mapper: XidUiMapper): Boolean {
            return !(mapper.sectionOrders.any { it.componentId == XidSection.LOCALITY_RATING_AND_REVIEWS.name } ||
                    mapper.sectionOrders.any { it.componentId == XidSection.LOCALITY_REVIEW_CARD.name })
        }

    }

// Turns raw resale/rental property and seller payloads into XidUiModel objects.


    private fun mapResaleRentalProp(data: XidResaleRentalPropData?, section: XidSection): XidUiModel? {

        // Maps the combined resale-and-rental block. Each configuration is stored in preferenceMap
        // once per preference group, under the key "configId_typeValue"; config "2" with group
        // types "A" and "B" gives keys "2_A" and "2_B", both pointing at the same object.
        // applyResaleRentalResults later looks entries up with the same key format.
        data?.let { resaleRental ->

            val preferenceMap = mutableMapOf<String, PropInProjConfigModel>()
            val configList = mutableListOf<PropInProjConfigModel>()
            for (item in resaleRental.configurationsResaleRental) {

                val propInProjConfigModel = PropInProjConfigModel(
                    configId = item.id,
                    configLabel = item.label
                )
                propInProjConfigModel.bedroom = item.bedroom
                propInProjConfigModel.propType = item.propertyType
                val groupList = item.groups
                for (elem in groupList) {
                    val xidPropertyConfigurationTypeModel =
                        XidPropertyConfigurationTypeModel(elem.type.label, elem.type.value)
                    val keyToSearch = item.id + "_" + elem.type.value
                    // TextUtils.isEmpty treats null and "" alike, so discriminator and
                    // transactType are copied only when they hold text and otherwise keep the
                    // model's own values.
                    if (!TextUtils.isEmpty(elem.type.discriminator)) {
                        xidPropertyConfigurationTypeModel.discriminator =
                            elem.type.discriminator
                    }
                    if (!TextUtils.isEmpty(elem.type.transactType)) {
                        xidPropertyConfigurationTypeModel.transctType =
                            elem.type.transactType
                    }
                    // prefenceTypeList is nullable; when it is null the group type is not
                    // recorded, but the map key for the group is still added.
                    propInProjConfigModel.prefenceTypeList?.add(xidPropertyConfigurationTypeModel)
                    preferenceMap.put(keyToSearch, propInProjConfigModel)
                }
                // The copy is taken after the group loop, so configList gets a snapshot of this
                // configuration with all its preference groups already added.
                configList.add(propInProjConfigModel.copy())
            }

            // One EoiData per preference, keyed by preferenceEoi, with only type and source taken
            // from the response; a later entry with the same preference replaces an earlier one.
            val uiEoiMap = hashMapOf<String, EoiData>()
            for (eoi in resaleRental.eoi) {
                val eoiData = EoiData(eoi.type, null, eoi.source, null, null, null, null)
                uiEoiMap.put(eoi.preferenceEoi, eoiData)
            }

            // Positional arguments follow UIPropInProjData's order: bottomText and bottomUrl are
            // null, preferenceMap is the configuration map, and uiEoiMap is the eoiDataMap.
            val uiModel = UIPropInProjData(
                resaleRental.heading,
                "in this project for ",
                resaleRental.selectedConfig,
                section,
                resaleRental.params,
                "Select unit options",
                null,
                null,
                preferenceMap,
                null,
                null,
                uiEoiMap
            )
            // The tab-view flag decides how mapSearchResults fills this section: tab views go to
            // applyResaleRentalResults instead of the configuration map.
            uiModel.setShowTabView(resaleRental.isTabView)
            uiModel.configList.addAll(configList)
            return uiModel
        }

        return null
    }

    /**
     * Maps seller tuples into tabs plus one SellerModel per tuple id, each listing its advertisers
     * with price and EoI data. Tuples without an id still appear as tabs but get no SellerModel in
     * the map, and a null sellers block returns null.
     */
    private fun mapSellers(sellers: Sellers?): XidUiModel? {

        sellers?.let { sellers ->

            val selectedPrefNameMap = mutableMapOf<String, SellerModel>()
            val abstractTablst = arrayListOf<XidPropertyConfigurationModel>()

            sellers.tuples?.let {
                for (elem in it) {
                    abstractTablst.add(
                        XidPropertyConfigurationSubTypeModel(
                            elem.label,
                            elem.id
                        )
                    )

                    var adverstiserList = arrayListOf<AdvertiserModel>()
                    elem.advertisers?.let {
                        for (adv in it) {
                            // let runs even when specificEoi is null, so every advertiser gets an
                            // EoiData object; with no EoI block all its fields are null. The same
                            // holds for detailEoi below.
                            val specificEoi = adv.specificEoi.let {
                                EoiData(
                                    it?.type,
                                    it?.title,
                                    it?.source,
                                    it?.params?.confIdProfileId,
                                    it?.formDetail?.heading,
                                    it?.formDetail?.subHeading,
                                    it?.formDetail?.ctaText
                                )
                            }
                            val detailEoi = adv.detailEoi.let {
                                EoiData(
                                    it?.type,
                                    it?.title,
                                    it?.source,
                                    it?.params?.confIdProfileId,
                                    it?.formDetail?.heading,
                                    it?.formDetail?.subHeading,
                                    it?.formDetail?.ctaText

                                )
                            }
                            // Price text is the rupee sign, a space and the label, e.g. label "45
                            // L" gives "₹ 45 L".
                            adverstiserList.add(
                                AdvertiserModel(
                                    adv.companyName,
                                    adv.logo?.small,
                                    adv.logo?.medium,
                                    adv.logo?.original,
                                    adv.reraLabel,
                                    adv.sellerClass,
                                    "\u20B9 " + adv.price?.label,
                                    null,
                                    specificEoi,
                                    detailEoi,
                                    adv.authorizedBy,
                                    adv.sellerInitial
                                )
                            )

                        }
                    }

                    // A view-more label appears only when the tuple has more advertisers than the
                    // section threshold: threshold 3 with 5 advertisers gives "View 2 more
                    // sellers". A null threshold gives no label.
                    val viewMoreLabel = sellers.viewThreshold?.let { viewThreshold ->
                        if (adverstiserList.size > viewThreshold) {
                            "View ${adverstiserList.size - viewThreshold} more sellers"
                        } else {
                            null
                        }

                    }
                    val sellerModel = SellerModel(
                        elem.id,
                        elem.propertyType,
                        elem.label,
                        elem.bedrooms,
                        viewMoreLabel,
                        adverstiserList
                    )
                    elem.id?.let { id ->
                        selectedPrefNameMap.put(id, sellerModel)
                    }
                }

            }
            // isResponseDataContain is set as soon as a sellers block exists, even when it has no
            // tuples.
            return UISellerLayerData(
                sellers.heading,
                "Showing for ",
                sellers.viewThreshold,
                sellers.selected,
                selectedPrefNameMap,
                "Select unit options",
                abstractTablst,
                null,
                sellers.menuTabTitle
            ).apply {

                isResponseDataContain = true
            }
        }
        return null
    }


    /**
     * Maps the project header summary. Unit options come from configuration when present and from
     * propOptions otherwise, and selectedConfig follows the same preference. Returns null only
     * when the summary layer is missing.
     */
    private fun toSummaryUiModel(
        summaryLayer: SummaryLayer?,
        govtCharges: GovtCharges?,
        basicDetail: BasicDetail?
    ): XidUiModel? {
        val summaryData = summaryLayer ?: return null
        val configuration = summaryData.configuration
        val propOptions = summaryData.propOptions
        val selectedConfig = configuration?.selectedConfig ?: propOptions?.selectedConfig
        // Built once and shared by the summary and by every unit option that buildConfigList
        // creates.
        val eoiData = EoiData(summaryData.eoi?.type, summaryData.eoi?.title, summaryData.eoi?.source, summaryData.eoi?.params?.confIdProfileId, summaryData.eoi?.formDetail?.heading, summaryData.eoi?.formDetail?.subHeading, summaryData.eoi?.formDetail?.ctaText)
        val uiItem = UISummaryLayerData(
            summaryData.coverImage?.variants?.medium,
            summaryData.logo?.variants?.original,
            summaryData.name,
            summaryData.address,
            summaryData.shortlisted.isShortlist,
            summaryData.constructionStatus?.label,
            summaryData.completionDate?.label,
            summaryData.webinarTag,
            try {
                // mediaCount is parsed as an integer; text that is not a plain integer, such as
                // "12+", becomes 0 instead of failing the whole summary.
                summaryData.mediaCount.toInt()
            } catch (e: NumberFormatException) {
                0
            },
            summaryData.rera?.registrationNumber != null,
            configuration?.heading ?: propOptions?.heading,
            selectedConfig,
            emptyList(),
            arrayListOf<XidPropertyConfigurationModel>().apply {
                // One area-unit selector entry per pair in XidConstants.areaUnitNames, with the
                // unit id turned into a string id.
                XidConstants.areaUnitNames.forEach { (unitId, unitLabel) ->
                    add(XidPropertyConfigurationSubTypeModel(unitLabel, "$unitId"))
                }
            },
            summaryData.menuTabTitle,
            eoiData,
            EoiData(summaryData.brochureCTA?.type, summaryData.brochureCTA?.title, summaryData.brochureCTA?.source, summaryData.brochureCTA?.params?.confIdProfileId, summaryData.brochureCTA?.formDetail?.heading, summaryData.brochureCTA?.formDetail?.subHeading, summaryData.brochureCTA?.formDetail?.ctaText),
            "Select Area Unit",
            summaryData.coverImage?.category,
            UIRera(
                "${summaryData.rera?.label} Details",
                summaryData.rera?.label,
                summaryData.rera?.registrationStatus?.label,
                summaryData.rera?.registrationNumber,
                summaryData.rera?.url,
                mutableListOf<UIReraTuple>().apply {
                    summaryData.rera?.reraTuples?.forEach {
                        add(
                            UIReraTuple(
                                it.title,
                                it.registrationStatus.label,
                                it.registrationNumber,
                                it.qrCodeUrl
                            )
                        )
                    }
                },
                summaryData.rera?.qrCodeLayer,
                summaryData.rera?.showOnCoverMedia ?: false
            ),
            summaryData.floatingTabs,
            summaryData.ratings?.ratingTab?.overall,
            summaryData.ratings?.ratingTab?.totalCountText
        ).apply {
            // configList is assigned after construction because both builders need the
            // UISummaryLayerData instance to create its inner UnitOption objects.
            if (configuration != null) {
                configList = buildConfigList(
                    configuration,
                    this,
                    selectedConfig,
                    govtCharges,
                    eoiData
                )
            } else {
                configList = buildPropertyConfigList(propOptions, this, selectedConfig)
            }
            isResponseDataContain = true
            // Only the REGULAR view type gets an extraBundle for the React Native header; it
            // carries the raw summary layer and charges as JSON, plus the current shortlist state
            // looked up in AppState by project id.
            if (basicDetail?.viewType == ViewType.REGULAR.name) {
                val isFavorited = AppState.INSTANCE.getShortlistStatusMap()[basicDetail.projectId].isTrue()
                extraBundle = bundleOf(
                    Pair("key_id", ReactNativeScreen.SEARCH_EXPERIMENT.identifier),
                    Pair("componentId", "PROJECT_HEADER_UNIT_OPTIONS"),
                    Pair("page", "XID"),
                    Pair("clientId", ValriLix.getClientId()),
                    Pair("profileId", ValriLix.getEmptyUserProfile()),
                    Pair("summaryLayer", Gson().toJson(summaryLayer)),
                    Pair("govtCharges", Gson().toJson(govtCharges)),
                    Pair("selectedVariant", basicDetail.selectedConfigId),
                    Pair("selectedAreaTupleId", basicDetail.primaryAreaUnit),
                    Pair("resComFlag", basicDetail.rescom),
                    Pair("projectId", basicDetail.projectId),
                    Pair("isShortlisted", isFavorited),
                    Pair("location", Gson().toJson(basicDetail.location)),
                    Pair("viewType", "REGULAR")
                )
            }
        }
        return uiItem
    }

    /**
     * Keeps the first viewCount amenities (all of them when viewCount is absent), while the count
     * label reports the whole list: viewCount 6 with 10 amenities gives 6 entries and "10".
     */
    private fun toFacilitiesUiModel(facilities: Facilities?): XidUiModel? {
        val facilitiesData = facilities ?: return null
        val amenitiesUIData = mutableListOf<Triple<String?, String?, String?>>()
        val amenitiesCount = facilitiesData.viewCount?.toInt()
        facilitiesData.amenities?.forEachIndexed { index: Int, amenity: Facilities.Amenities ->
            if (amenitiesCount == null || index < amenitiesCount) {
                amenitiesUIData.add(
                    Triple(amenity.label, amenity.discriminator, amenity.iconUrl)
                )
            }
        }
        val filtersData = UITopFacilityData(
            facilitiesData.heading,
            "${facilitiesData.amenities?.size}",
            amenitiesUIData,
            facilitiesData.footer,
            facilitiesData.webViewContent?.html,
            EoiData(facilitiesData.eoi?.type, facilitiesData.eoi?.title, facilitiesData.eoi?.source, facilitiesData.eoi?.params?.confIdProfileId, facilitiesData.eoi?.formDetail?.heading, facilitiesData.eoi?.formDetail?.subHeading, facilitiesData.eoi?.formDetail?.ctaText),
            facilitiesData.menuTabTitle
        ).apply {
            isResponseDataContain = true
        }
        return filtersData
    }

    /**
     * Webinar conversion is done by UIWebinarModel; this only wraps the result so it can sit in
     * the section list.
     */
    private fun toWebinarUiModel(webinarModel: WebinarModel): XidUiModel {
        val uiWebinarModel = UIWebinarModel.convertWebinarDataToUIData(webinarModel)
        return XidWebinarUIModel(uiWebinarModel)
    }

    /**
     * Each option becomes its own single-item inner list, so the result has one row per option.
     * Price labels go through formatPriceLabel, the secondary area text is wrapped in parentheses,
     * and isSelected marks the option whose id equals the selected variant.
     */
    private fun buildConfigList(
        configurations: Configurations,
        mapToUISummaryLayer: UISummaryLayerData,
        selectedConfigVariant: String?,
        govtCharges: GovtCharges?,
        eoiData: EoiData?
    ): List<List<UISummaryLayerData.UnitOption>> {
        val mData: MutableList<List<UISummaryLayerData.UnitOption>> = mutableListOf()
        configurations.options.forEach { option: Options ->
            val rawLabel = option.price?.label
            val formattedPriceLabel = formatPriceLabel(rawLabel)
            val secondaryDisplay = wrapInParens(option.area?.secondaryDisplay)
            val listItem =
                mapToUISummaryLayer.UnitOption(
                    option.label,
                    option.id,
                    option.price?.heading,
                    formattedPriceLabel,
                    option.price?.min,
                    option.price?.max,
                    option.price?.secondaryLabel,
                    option.area?.type?.label,
                    option.area?.display,
                    secondaryDisplay,
                    option.area?.min,
                    option.area?.max,
                    option.area?.unit?.toInt(),
                    option.area?.secondaryUnit,
                    isSelected = option.id == selectedConfigVariant,
                    govtChargesLabel = option.govtChargesLabel,
                    govtCharges = govtCharges,
                    eoiData = eoiData
                )
            mData.add(listOf(listItem))
        }
        return mData
    }

    /**
     * Each group option becomes one inner list with an entry per group item; all entries in a list
     * share the option's label, id and selection flag. Options without groups add nothing, and a
     * null propOptions gives an empty result.
     */
    private fun buildPropertyConfigList(
        propOptions: PropertyOptions?,
        data: UISummaryLayerData,
        selectedConfigVariant: String?
    ): List<List<UISummaryLayerData.UnitOption>> {
        val mData: MutableList<List<UISummaryLayerData.UnitOption>> = mutableListOf()
        propOptions?.let { config ->
            config.options?.forEach { groupOption: GroupOptions ->
                groupOption.groups?.map { groupItem: GroupItem ->
                    val rawLabel = groupItem.price?.label
                    val formattedPriceLabel = formatPriceLabel(rawLabel)
                    val listItem =
                        data.UnitOption(
                            groupOption.label,
                            groupOption.id,
                            groupItem.price?.heading,
                            formattedPriceLabel,
                            groupItem.price?.min,
                            groupItem.price?.max,
                            groupItem.price?.secondaryLabel,
                            groupItem.area?.type?.label,
                            groupItem.area?.display,
                            wrapInParens(groupItem.area?.secondaryDisplay),
                            groupItem.area?.min,
                            groupItem.area?.max,
                            groupItem.area?.unit?.toInt(),
                            groupItem.area?.secondaryUnit?.toInt(),
                            isSelected = groupOption.id == selectedConfigVariant,
                            transactType = groupItem.type.label,
                            srpParams = groupItem.redirection?.param,
                            icon = groupItem.logo,
                            propCountLabel = groupItem.propertyCountLabel,
                            additionalPriceLabel = groupItem.price?.additionalPriceInfo?.label
                        )
                    // The lambda's value is the item, so map yields the list that becomes one row.
                    listItem
                }?.let { listItem ->
                    mData.add(listItem)
                }
            }
        }
        return mData
    }

// Turns raw advertiser, dealer, project, breakup and configuration data into UI models.


    private fun mapErrorType(error: VolleyError): ErrorFragment.ErrorType {
        // Checks run in order: network failure first, then server and parse errors, then timeout;
        // anything else also maps to SERVER_ERROR.
        val parser = AppUtils2.helper
        return if (parser.isNetworkError(error)) ErrorFragment.ErrorType.NO_INTERNET
        else if (error is ServerError) ErrorFragment.ErrorType.SERVER_ERROR
        else if (error is ParseError) ErrorFragment.ErrorType.SERVER_ERROR
        else if (parser.isTimeoutError(error)) ErrorFragment.ErrorType.CONNECTION_TIMEOUT
        else ErrorFragment.ErrorType.SERVER_ERROR
    }

    /**
     * Returns the largest order value; an empty list returns Int.MIN_VALUE, which a caller has to
     * handle before using it as a size.
     */
    internal fun maxSectionOrder(list: List<SectionOrder>): Int {
        var maxSection = Int.MIN_VALUE
        for (item in list) {
            if (maxSection < item.order) {
                maxSection = item.order
            }
        }
        return maxSection
    }

    private fun buildBreakupPairs(breakup: Breakup?): ArrayList<Pair<String?, String>> {
        // The total is listed as the last breakup row
        val elements = breakup?.elements?.plus(breakup.total)
        // Each row pairs an element's type label with its rupee-prefixed price label; when
        // elements is null the whole chain is null and the result is empty.
        val breakupList = ArrayList<Pair<String?, String>>()
        elements?.forEachIndexed { _, element ->
            breakupList.add(
                Pair(
                    element?.type?.label,
                    "\u20B9 ${element?.price?.label}"
                )
            )
        }
        return breakupList
    }

    /**
     * Returns the configurations query value of a URL, e.g. "path?configurations=3&page=1" gives
     * "3". Only the text after the first "?" (up to any second one) is parsed; a URL with no query
     * part or no such key returns null.
     */
    private fun extractConfigurations(url: String?): String?{
        val queryParams = url?.split("?")
        var configurations: String? = null
        if(!AppUtils.utils.isListNullOrEmpty(queryParams) && queryParams!!.size > 1){
            val configListMap =  AppUtils.utils.parseQueryToMap(queryParams[1])
            configurations = configListMap?.get("configurations")
        }
        return configurations
    }

    /**
     * Maps floor plan advertisers, always building both EoI objects (all-null fields when a block
     * is absent) and copying the price components in their given order.
     */
    private fun mapAdvertisers(list: List<Advertisers>?): ArrayList<AdvertiserModel> {
        val advertiserModelList = ArrayList<AdvertiserModel>()
        list?.forEach { item ->
            val specificEoi = EoiData(
                item.specificEoi?.type,
                item.specificEoi?.title,
                item.specificEoi?.source,
                item.specificEoi?.params?.confIdProfileId,
                item.specificEoi?.formDetail?.heading,
                item.specificEoi?.formDetail?.subHeading,
                item.specificEoi?.formDetail?.ctaText
            )
            val detailEoi = EoiData(
                item.detailEoi?.type,
                item.detailEoi?.title,
                item.detailEoi?.source,
                item.detailEoi?.params?.confIdProfileId,
                item.detailEoi?.formDetail?.heading,
                item.detailEoi?.formDetail?.subHeading,
                item.detailEoi?.formDetail?.ctaText
            )
            val priceComponent = ArrayList<UIPriceComponent>()
            item.priceComponent?.forEach {
                priceComponent.add(
                    UIPriceComponent(
                        it.isVisible,
                        it.type,
                        it.label
                    )
                )
            }
            // equals("0") on a nullable label gives a nullable Boolean, and isNullOrFalse on it
            // chooses between the rupee-prefixed label and the Price on Request text.
            advertiserModelList.add(
                AdvertiserModel(
                    item.companyName,
                    item.logo?.small,
                    item.logo?.medium,
                    item.logo?.original,
                    item.reraLabel,
                    item.sellerClass,
                    priceData = if ((item.price?.label?.equals("0")).isNullOrFalse()) "\u20B9 ${item.price?.label}" else "Price on Request",
                    priceComponent = priceComponent,
                    specificEoi = specificEoi,
                    detailEoi = detailEoi,
                    authorizedBy = item.authorizedBy,
                    sellerInitial = item.sellerInitial))
        }
        return advertiserModelList
    }

    /**
     * Turns builder project models into cards, each with a composed address, a formatted price, a
     * possession text and RERA status, and keeps the source model on the card.
     */
    private fun mapProjects(list: List<ProjectModel>?): List<XidUIProjectModel> {
        val uiProjectModel: MutableList<XidUIProjectModel> = ArrayList()
        list?.forEach { item ->
            val xidUIProjectModel = XidUIProjectModel()
            xidUIProjectModel.coverImage = item?.projImage
            xidUIProjectModel.city = item?.cityLabel
            // Address trace: type "Apartment" with locality "Sector 5" gives "Apartment Sector 5";
            // with only the type it is "Apartment", only the locality gives "Sector 5", and
            // neither gives "".
            val address: String? = if (item?.propTypeStr != null) {
                if (item.projLC != null) {
                    item.propTypeStr.plus(" ").plus(item.projLC)
                } else item.projLC ?: (item.propTypeStr ?: "")
            } else item?.projLC ?: ""
            xidUIProjectModel.projectAddress = address
            item?.let {
                // A null price stays null, "Price on Request" (any case) is kept as it is, "0"
                // becomes "", and any other value gets the rupee prefix.
                xidUIProjectModel.price = if (item.priceDisp != null) {
                    if (item.priceDisp.equals("Price on Request", true)) item.priceDisp else (if (item.priceDisp != "0") "\u20B9 ${item.priceDisp}" else "")
                } else null
            }
            xidUIProjectModel.projectName = item?.projName
            // Texts that contain a digit get a "Possession in " prefix, e.g. "Q3" becomes
            // "Possession in Q3"; texts without one pass through unchanged.
            xidUIProjectModel.possessionDate =
                if (hasDigit(item?.projPosdate) == true) "Possession in ${item?.projPosdate}" else item?.projPosdate
            // reraStatus is read only for registered projects, so unregistered cards keep the
            // model's default status.
            if (item?.isReraRegistered == true) {
                xidUIProjectModel.isRera = true
                xidUIProjectModel.reraStatus = item.reraInfo.status
            }
            xidUIProjectModel.projectModel = item
            uiProjectModel.add(xidUIProjectModel)
        }
        return uiProjectModel
    }

    /**
     * matches() must cover the whole string, and the pattern accepts any text containing a digit.
     * Null input returns null, which the caller's == true check treats as having no digit.
     */
    private fun hasDigit(text: String?): Boolean? {
        val pattern = Pattern.compile("(.)*(\\d)(.)*")
        return text?.let { pattern.matcher(it).matches() }
    }

    /**
     * Builds a per-option price range map and stores it on XidAnalyticsModel.propertyTypePriceMap,
     * a member of the type rather than of the returned instance, so it is shared across instances.
     * The returned model only wraps the marketing block.
     */
    internal fun buildAnalytics(
        marketing: Marketing,
        options: List<Options>?
    ): XidAnalyticsModel {
        val propertyTypeMap = HashMap<String?, Pair<String?, String?>>()
        // When an option has no price, each phase overwrites the entry, so the last phase's min
        // and max stay; with no phases either, the entry is (null, null).
        options?.forEachIndexed { _, item ->
            var price = item.price
            // Without an option price, the phases' prices are used
            if (price == null) {
                item.phase?.forEach { phases ->
                    price = phases.price
                    propertyTypeMap[item.id] = Pair(price?.min, price?.max)
                }
            }
            propertyTypeMap[item.id] = Pair(price?.min, price?.max)
        }
        XidAnalyticsModel.propertyTypePriceMap = propertyTypeMap

        return XidAnalyticsModel(XidMarketingModel(marketing))
    }

    /**
     * Builds the transaction-type sections of the area list: every config without an error whose
     * prefType contains RESALE or RENTAL becomes a range-labelled row. Each matching propertyConf
     * item then adds its uppercased header followed by those rows.
     */
    private fun addConfigurationSections(
        list: ArrayList<XidPropertyConfigurationModel>,
        unitsLinkedWithProjectData: Map<String, ArrayList<UIFloorPlanData.PropertyConfiguration>>,
        propertyConf: ArrayList<XidPropertyConfigurationModel>
    ) {

        // Rows are collected across all configurations before any header is written, so one header
        // lists the matching rows of every configuration.
        val resaleSubTypes = ArrayList<XidPropertyConfigurationSubTypeModel>()
        val rentalSubTypes = ArrayList<XidPropertyConfigurationSubTypeModel>()
        unitsLinkedWithProjectData.entries.forEach {
            it.value.forEach { config ->
                if (config.prefType?.contains(TransactType2.RESALE.name) == true && config.error == null) {
                    resaleSubTypes.add(
                        XidPropertyConfigurationSubTypeModel(
                            XidHelper.buildRangeLabel(
                                config.areaMin,
                                config.areaSecondDisplay,
                                config.configLabel,
                                config.areaUnit
                            ), config.configId
                        )
                    )
                }
                if (config.prefType?.contains(TransactType2.RENTAL.name) == true && config.error == null) {
                    rentalSubTypes.add(
                        XidPropertyConfigurationSubTypeModel(
                            XidHelper.buildRangeLabel(
                                config.areaMin,
                                config.areaSecondDisplay,
                                config.configLabel,
                                config.areaUnit
                            ), config.configId
                        )
                    )
                }
            }
        }
        // A header is written only when its row list is not empty, and an item whose id contains
        // both names adds both sections.
        propertyConf.forEach { item ->
            if (item.configId?.contains(TransactType2.RESALE.name) == true) {
                run {
                    if (resaleSubTypes.size > 0) {
                        list.add(
                            XidPropertyConfigurationTypeModel(
                                item.configLabel?.uppercase(Locale.getDefault()),
                                item.configId
                            )
                        )
                        list.addAll(resaleSubTypes)
                    }
                }
            }
            if (item.configId?.contains(TransactType2.RENTAL.name) == true) {
                run {
                    if (rentalSubTypes.size > 0) {
                        list.add(
                            XidPropertyConfigurationTypeModel(
                                item.configLabel?.uppercase(Locale.getDefault()),
                                item.configId
                            )
                        )
                        list.addAll(rentalSubTypes)
                    }
                }
            }
        }
    }

    /**
     * Fills the DEALER section that buildSections created with mapSellers2 from the dealer
     * response. It returns a one-element list with the section's index when that slot holds a
     * UIDealerModel, and an empty list otherwise.
     */
    internal fun populateDealers(
        dealer: Dealer,
        responseSections: List<XidUiModel>?
    ): List<Int?> {
        var relaxationIndex: Int? = null
        val indexOfResponse = orderIndexMap?.get(XidSection.DEALER.name)

        val uiDealerModel =
            if (indexOfResponse != null && responseSections != null) {
                responseSections[indexOfResponse]
            } else null

        val _orderDotLocations = mutableListOf<Int?>()
        if (uiDealerModel is UIDealerModel) {
            val listItems = ArrayList<XidDealerData>()
            // When xidDealer is null nothing is read, and the section still ends up with an empty
            // dealer list and marked as having data.
            dealer.xidDealer?.apply {
                listItems.apply {
                    val dealers = dealer.xidDealer?.dealers
                    val error = dealer.xidDealer?.error
                    val isRelaxation =
                        dealer.xidDealer?.relaxation.isEqualTo("true")
                    uiDealerModel.relaxation = isRelaxation
                    // A non-empty dealer list clears any earlier error before the error check
                    // below runs.
                    if (dealers != null && dealers.size > 0) {
                        dealers.forEach {
                            add(
                                XidDealerData(
                                    it.name, it.companyName,
                                    it.description,
                                    it.sellerImageUrl,
                                    it.reraNumber,
                                    null,
                                    it.verifiedPropCount,
                                    it.totalPropCount,
                                    it.dealerRegisterDate,
                                    it.sellerProfileid,
                                    it.sellerClass
                                )
                            )
                        }
                        uiDealerModel.dealerError = null
                    }
                    // Runs after the list, so an error block or relaxation replaces the null error
                    // set above; with relaxation but no error block, every error field is null.
                    if (error != null || uiDealerModel.relaxation) {
                        uiDealerModel.dealerError =
                            UIError(
                                error?.icon,
                                error?.notifyText,
                                error?.title,
                                error?.msg
                            )
                    }
                }
            }
            // The list is assigned even when empty, and isResponseDataContain is set only here,
            // mapSellers2 having left it false.
            uiDealerModel.dealerList = listItems
            relaxationIndex = orderIndexMap?.get(XidSection.DEALER.name)
            _orderDotLocations.add(relaxationIndex)
            uiDealerModel.isResponseDataContain = true

        }
        return _orderDotLocations
    }

    /*
     * Turns the raw XID response into the ordered list of UI models, one per section,
     * and records each section's order index.
     */
    internal fun buildSections(data: XidResponseData, sections: MutableList<XidUiModel>?) {
        // Only the first entry of projectList is mapped, so the list must not be empty.
        data.projectList[0].let { projectDetail ->
            mapBasicDetail(projectDetail.basicDetails, null, null, null).also {
                // orderIndexMap is replaced by the fresh empty map from mapBasicDetail, so indices
                // from an earlier call are dropped and the cases below fill it again.
                orderIndexMap = it?.sectionOrderMap
                // The project is marked seen and the tag label is refreshed with the project's
                // seen count before any section is built.
                SeenTagManager.markProjectSeen(it?.projectId, it?.rescom,
                    PropTag.SEEN_STATUS)
                SeenTagManager.setTagLabel(SeenTagManager.getProjectSeenCount(it?.projectId,
                    it?.rescom), null, true)
            }.let { basicDetails ->
                sectionOrders.iterator().forEach { componentOrder ->
                    when (componentOrder.componentId) {
                        // Every case follows one pattern: map the component, attach basicDetails
                        // where needed, set sectionOrder to order − 1, record that index under the
                        // section key, and write the model into that slot. A null mapper result
                        // leaves the slot and the index map untouched.
                        XidSection.SUMMARY_LAYER.name -> {
                            toSummaryUiModel(projectDetail.components.summaryLayer,
                                projectDetail.govtCharges, projectDetail.basicDetails
                            )?.apply {
                                this.basicDetails = basicDetails
                            }?.also {
                                // For REGULAR pages the summary index is recorded under
                                // SUMMARY_LAYER_RN, so mapSearchResults, which reads the
                                // SUMMARY_LAYER key, falls back to index 0 on such pages.
                                val viewType: String? = if (projectDetail.basicDetails?.viewType
                                    == ViewType.REGULAR.name) XidSection.SUMMARY_LAYER_RN.name
                                else XidSection.SUMMARY_LAYER.name
                                // order is one-based: an entry with order 3 goes to index 2. set
                                // replaces an existing element and does not grow the list, so
                                // sections must already be at least as long as the highest order.
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(viewType.toString(), it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.FLOOR_PLAN.name -> {
                            val floorPlanModel = mapFloorPlan(projectDetail.components.floorPlan,
                                projectDetail.govtCharges, projectDetail.basicDetails
                            )?.apply {
                                this.basicDetails = basicDetails
                            }
                            val viewType: String =
                                if (projectDetail.basicDetails?.viewType == ViewType.REGULAR.name) {
                                    // The rewrite is done on the sectionOrders entry itself, so
                                    // later readers of sectionOrders see FLOOR_PLAN_RN, and the
                                    // index is recorded under that key.
                                    componentOrder.componentId = XidSection.FLOOR_PLAN_RN.name
                                    XidSection.FLOOR_PLAN_RN.name
                                } else XidSection.FLOOR_PLAN.name
                            floorPlanModel?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(viewType.toString(), it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name -> {
                            // Any exception thrown while mapping the collaborative recommendation
                            // is caught here, and the section then stays unset.
                            try {
                                    buildRecommendationModel(projectDetail.components.collaborativeProjectRecommendations,
                                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION
                                    )?.apply {
                                        this.basicDetails = basicDetails
                                    }?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                            }catch (e: Exception){
                                e.stackTrace
                            }

                        }

                        XidSection.SIMILAR_PROJECT_RECOMMENDATION.name -> {
                                buildRecommendationModel(projectDetail.components.similarProjectRecommendations,
                                    XidSection.SIMILAR_PROJECT_RECOMMENDATION
                                )
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.SIMILAR_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.TRENDING_PROJECT_RECOMMENDATION.name -> {
                                buildRecommendationModel(projectDetail.components.trendingProjectRecommendations,
                                    XidSection.TRENDING_PROJECT_RECOMMENDATION
                                )
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.TRENDING_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.MEDIA_TOUR.name -> {
                                // Media tour mapping is done by XidUiModelMapper; a null result
                                // leaves the slot empty.
                                XidUiModelMapper.toXidUiModel(projectDetail.components.media)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.MEDIA_TOUR.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.PROPERTIES_PHOTOS.name -> {
                                // buildPlatformPhotosModel never returns null, so this slot is
                                // written whenever the page order lists photos.
                                buildPlatformPhotosModel(projectDetail.components.platformPhotos)
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.PROPERTIES_PHOTOS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.USP.name -> {
                                mapUsp(projectDetail.components.usp)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.USP.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.QUESTIONNAIRE.name -> {
                                // The FAQ, bank, about-project, facilities, builder-projects,
                                // construction, disclaimer and app-rating models get no
                                // basicDetails attached.
                                mapFaq(projectDetail.components.faq)?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.QUESTIONNAIRE.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BANKS.name -> {
                                // The bank section is skipped entirely, index included, when the
                                // analytics flag disables it.
                                if (!AppUtils.Analytics.isBankSectionDisabled()) {
                                    mapBank(projectDetail.components.bank)?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.BANKS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                                }
                        }

                        XidSection.MORE_ABOUT_PROJECT.name -> {
                                mapAboutProject(projectDetail.components.aboutProject)?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(
                                        XidSection.MORE_ABOUT_PROJECT.name,
                                        it.sectionOrder
                                    )
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BUILDER.name -> {
                                toAboutBuilderData(projectDetail.components.builder)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.BUILDER.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.DOCUMENTS.name -> {
                                mapDocuments(projectDetail.components.documents)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.DOCUMENTS.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.FACILITIES.name -> {
                                toFacilitiesUiModel(projectDetail.components.facilities)?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.FACILITIES.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BUILDER_PROJECTS.name -> {
                                // Only a shell with heading and params is created;
                                // applyDataForBuilderProjects fills its project lists later
                                // through the recorded index.
                                mapProjectByBuilder(projectDetail.components.builderProjects)
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.BUILDER_PROJECTS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }

                        }

                        XidSection.LOCATION_MAP.name -> {
                                mapProjectLocation(projectDetail.components.location)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(
                                        XidSection.LOCATION_MAP.name,
                                        it.sectionOrder
                                    )
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.SELLER.name -> {
                            mapSellers(projectDetail.components.sellers)?.apply {
                                this.basicDetails = basicDetails
                            }?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.SELLER.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.CONSTRUCTION_PHASE_LAYER.name -> {
                                mapConstructionStatus(projectDetail.components.constructionStatus)
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(XidSection.CONSTRUCTION_PHASE_LAYER.name, it.sectionOrder)
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.RESALE_PROPERTIES.name -> {
                            // The third argument, stored by buildPropInProjModel as bottomUrl, is
                            // a phrase built from the project name.
                            buildPropInProjModel(projectDetail.components.resaleProperties,
                                XidSection.RESALE_PROPERTIES,
                                "in ${basicDetails?.projectName} for resale"
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.RESALE_PROPERTIES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.RENTAL_PROPERTIES.name -> {
                            buildPropInProjModel(projectDetail.components.rentalProperties,
                                XidSection.RENTAL_PROPERTIES,
                                "in ${basicDetails?.projectName} for rental"
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.RENTAL_PROPERTIES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.PROPERTIES_ON_PROJECT.name -> {
                            // This section is filled later through the tab-view path of
                            // mapSearchResults, which uses the preference keys built by
                            // mapResaleRentalProp.
                            mapResaleRentalProp(projectDetail.components.resaleRentalProperties,
                                XidSection.PROPERTIES_ON_PROJECT
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.PROPERTIES_ON_PROJECT.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.PRICE_TRENDS.name -> {
                            // valueOf on the component id selects the widget case in
                            // createWidgetBundle, and the rlpUrls block is passed for the price
                            // trends JSON.
                            buildReactUiModel(projectDetail.components.priceTrends,
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                rlpUrls = projectDetail.components.rlpUrls
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.PRICE_TRENDS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.OFFERS.name -> {
                            mapOffers(projectDetail.components.offers)?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.OFFERS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.RATINGS_AND_REVIEWS.name -> {
                            // The zone id taken from rlpUrls is what lets the review bundles carry
                            // zoneId.
                            buildReactUiModel(projectDetail.components.societyReviewDetails,
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)

                            }
                        }

                        XidSection.LOCALITY_RATING_AND_REVIEWS.name -> {
                            buildReactUiModel(projectDetail.components.localityReviewDetails,
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.LOCALITY_REVIEW_CARD.name -> {
                            buildReactUiModel(projectDetail.components.localityReviews,
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.CONTENT_DISCLAIMER.name -> {
                            mapDisclaimer(projectDetail.components.disclaimer)?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(
                                    XidSection.CONTENT_DISCLAIMER.name,
                                    it.sectionOrder
                                )
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.DEALER.name -> {
                                // The dealer section is built by mapSellers2 with
                                // isResponseDataContain false; populateDealers completes it once
                                // dealer data arrives.
                                mapSellers2(projectDetail.components.dealers)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.DEALER.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.LOCATION_HIGHLIGHTS.name -> {
                                // Location highlights are built by UILocationHighlightsData.from,
                                // and a null result leaves the slot empty.
                                UILocationHighlightsData.from(projectDetail.components.locationHighlights)
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.LOCATION_HIGHLIGHTS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.WEBINAR.name -> {
                                // Only a present webinar block is converted, so a page order entry
                                // without one leaves the slot untouched.
                                projectDetail.components.webinar?.let { toWebinarUiModel(it) }?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.WEBINAR.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.REI_OVERVIEW.name -> {
                            buildReactUiModel(projectDetail.components.reiOverview,
                                XidSection.REI_OVERVIEW, basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.REI_OVERVIEW.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.REGISTRY_TRANSACTIONS.name -> {
                            // The registry widget takes its JSON from the govtCharges component of
                            // the response.
                            buildReactUiModel(projectDetail.components.govtCharges,
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.REGISTRY_TRANSACTIONS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.ARTICLES.name -> {
                            buildReactUiModel(projectDetail.components.articles,
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.ARTICLES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.APP_RATING.name -> {
                            buildReactUiModel(projectDetail.components.appRating,
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.APP_RATING.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Applies a property search result to the listing section named by the request tag. It expands
     * the resale and rental sections and stores the results either in the tab-view preference
     * entries or in the configuration map. Returns a one-element list with the filled index, or -1
     * when the tag matched no recorded section.
     */
    internal fun mapSearchResults(
        searchResultModel: PropertiesSearchResultModel?,
        xidUiDataList: List<XidUiModel>?
    ): List<Int> {
        val list = mutableListOf<Int>()
        val requestTag: String? = searchResultModel?.apiRequestTag
        // matchingKey is the fallback configuration key used when the search has no
        // configurations, and the slot that receives results belonging to another configuration.
        val matchingKey = XidConstants.zeroZeroKey

        // configKey comes from the request URL, whereas configurations comes from the parsed
        // search parameters; the branches below compare the two.
        val configKey = extractConfigurations(searchResultModel?.apiRequestUrl)
        val configurations = searchResultModel?.searchResultParams?.configurations
        val orderIndexInXidUIModel = orderIndexMap
        // A missing summary index falls back to 0; when that slot is not a summary, projectType is
        // null, and isNotAdvertiser is then true.
        val summaryIndex: Int = orderIndexInXidUIModel?.get(
            XidSection.SUMMARY_LAYER.name
        ) ?: 0
        val projectType =
            (xidUiDataList?.get(index = summaryIndex) as? UISummaryLayerData)?.basicDetails?.projectType

        val isNotAdvertiser: Boolean = projectType != "ADVERTISER"
        var selectedExpandableModelOrderIndex: Int = -1
        // The request tag picks the section to fill; if no tag matches, or the matched section was
        // never recorded, the index stays -1.
        when {
            requestTag.equals(XidConstants.rentalPropertiesRequestTag) -> {
                selectedExpandableModelOrderIndex =
                    if ((orderIndexInXidUIModel?.containsKey(XidSection.RENTAL_PROPERTIES.name)).isNullOrFalse()) -1 else
                        orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name)!!
            }
            requestTag.equals(XidConstants.propertiesOnProjectRequestTag) -> {
                selectedExpandableModelOrderIndex =
                    if ((orderIndexInXidUIModel?.containsKey(XidSection.PROPERTIES_ON_PROJECT.name)).isNullOrFalse()) -1 else
                        orderIndexInXidUIModel?.get(XidSection.PROPERTIES_ON_PROJECT.name)!!
            }
            requestTag.equals(XidConstants.resalePropertiesRequestTag) -> {
                selectedExpandableModelOrderIndex =
                    if ((orderIndexInXidUIModel?.containsKey(XidSection.RESALE_PROPERTIES.name)).isNullOrFalse()) -1 else
                        orderIndexInXidUIModel?.get(XidSection.RESALE_PROPERTIES.name)!!
            }
        }
        //Expand first expandable view
        val resalePropertiesModel =
            xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RESALE_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData

        // Without a recorded resale index the lookup reads index 0, and the as? cast yields null
        // unless that slot holds a UIPropInProjData. A resale section, when found, is always
        // expanded; a rental section next to it is expanded for projects whose type is not
        // ADVERTISER.
        if (resalePropertiesModel != null) {
            resalePropertiesModel.shouldExpand = true
            val rentalPropertiesModel = xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData
            if (rentalPropertiesModel != null) {
                if (requestTag.equals(XidConstants.resalePropertiesRequestTag))
                    resalePropertiesModel.shouldExpand = true
                if (requestTag.equals(XidConstants.rentalPropertiesRequestTag) && !resalePropertiesModel.shouldExpand) {
                    rentalPropertiesModel.shouldExpand = true
                }
                if (isNotAdvertiser) {
                    resalePropertiesModel.shouldExpand = true
                    rentalPropertiesModel.shouldExpand = true
                }
            }
        } else {
            // Without a resale section, the rental section expands for a rental request or for a
            // project whose type is not ADVERTISER.
            val rentalPropertiesModel = xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData
            if (rentalPropertiesModel != null) {
                if (requestTag.equals(XidConstants.rentalPropertiesRequestTag) || isNotAdvertiser) {
                    rentalPropertiesModel.shouldExpand = true
                }
            }
        }

        val model =
            if (selectedExpandableModelOrderIndex == -1)
                null else xidUiDataList?.get(index = selectedExpandableModelOrderIndex)

        // With no section to fill, the result is just [-1] and nothing else is changed beyond the
        // expansion flags.
        if (model == null) {
            list.add(selectedExpandableModelOrderIndex)
            return list
        }

        model?.let {
            when (model) {
                is UIPropInProjData -> {
                    val firstConfigItemModel = model as? UIPropInProjData? ?: return@let
                    // A 303 status on the attached Volley error marks the section's request as
                    // failed, and any other outcome marks it successful, before the results are
                    // stored.
                    if (searchResultModel?.volleyError?.networkResponse?.statusCode == 303) {
                        firstConfigItemModel.sectionApiRequestSuccessful = false
                    } else {
                        firstConfigItemModel.sectionApiRequestSuccessful = true
                    }
                    // Tab views take their results through applyResaleRentalResults and return
                    // early, skipping the pagination and configuration-map handling below. The
                    // preference key is the first requested configuration or matchingKey.
                    if (firstConfigItemModel.isTabView() == true) {
                        //selected configuration data for resale & rental
                        val preferenceType: String = configurations?.get(0) ?: matchingKey
                        applyResaleRentalResults(
                            searchResultModel = searchResultModel,
                            recyclerViewData = firstConfigItemModel,
                            preferenceType = preferenceType
                        )
                        list.add(selectedExpandableModelOrderIndex)
                        return list
                    }

                    // Only the first threshhold results are kept, e.g. threshold 5 with 12 results
                    // keeps 5, while propertyCount below still reports the total count from the
                    // response.
                    val paginatedList = mutableListOf<PropertiesModel>()
                    searchResultModel?.searchResultProperties?.forEachIndexed { index, any ->
                        val propIndex = any as PropertiesModel
                        if (index < firstConfigItemModel.threshhold) {
                            paginatedList.add(element = propIndex)
                        }
                    }

                    val configId: String = if (configurations != null) configurations[0] else matchingKey
                    // A non-empty CONFIGURATION facet replaces both the configuration map and
                    // configList with one entry per facet, keyed by the normalised facet id.
                    // Facets whose id normalises to null are skipped, and property lists stored in
                    // the old map are discarded with it.
                    val configList = searchResultModel?.facets?.get("CONFIGURATION")
                    if (configList != null && configList.isNotEmpty()) {
                        // Extract the itemId values from the Facet objects
                        firstConfigItemModel.propInProjConfigurationMap.clear()
                        for (facetModel in configList) {
                            val key = AppUtils2.normalizeId(facetModel.id)
                            key?.let {
                                firstConfigItemModel.propInProjConfigurationMap.put(
                                    it,
                                    PropInProjConfigModel(
                                        configId = it,
                                        configLabel = facetModel.label
                                    )
                                )
                            }
                        }
                        // Convert the modified map values to a list
                        firstConfigItemModel.configList.clear()
                        firstConfigItemModel.configList =
                            ArrayList(firstConfigItemModel.propInProjConfigurationMap.values)
                    }

                    // logic for diff configs
                    val configModel: PropInProjConfigModel? =
                        firstConfigItemModel.propInProjConfigurationMap.get(configId)
                    // Three outcomes: an unknown configId gets a new "All" entry holding the
                    // results; a known id requested through a different or absent URL value sends
                    // the results to the matchingKey entry; otherwise the matching entry itself is
                    // filled.
                    if (configModel == null) {
                        val propInProjConfigModel = PropInProjConfigModel(
                            configId = configId,
                            configLabel = "All", //set by default
                            reponseType = ResponseType.SUCCESS,
                            propertyList = paginatedList,
                            propertyCount = searchResultModel?.searchResultTotalCount
                        )
                        firstConfigItemModel.propInProjConfigurationMap.put(
                            configId,
                            propInProjConfigModel
                        )
                    } else if (configKey == null || configKey != configId) {
                        // Another config data: set data to the all-properties config
                        val zeroConfigModel =
                            firstConfigItemModel.propInProjConfigurationMap.get(matchingKey)
                        // If no matchingKey entry exists these safe calls store nothing, and the
                        // results are dropped.
                        zeroConfigModel?.propertyList = paginatedList
                        firstConfigItemModel.propInProjConfigurationMap.get(matchingKey)
                            ?.propertyCount = searchResultModel?.searchResultTotalCount
                        firstConfigItemModel.propInProjConfigurationMap.get(matchingKey)
                            ?.reponseType = ResponseType.SUCCESS
                    } else {
                        configModel?.apply {
                            this.propertyList = paginatedList
                            this.reponseType =
                                ResponseType.SUCCESS
                            this.propertyCount = searchResultModel?.searchResultTotalCount
                        }
                    }
                    // Marked as having data in every path that reaches this point, whichever entry
                    // received the results.
                    firstConfigItemModel.isResponseDataContain = true
                }
            }
        }
        list.add(selectedExpandableModelOrderIndex)
        return list
    }

    /**
     * Finds the entry stored by mapResaleRentalProp under
     * "selectedConfigId_selectedPreferenceType" and, in its preference list, the type whose
     * configId equals the selected preference. That type gets the total count and a SUCCESS state,
     * and the results are appended to its list, so repeated calls accumulate pages.
     */
    private fun applyResaleRentalResults(
        searchResultModel: PropertiesSearchResultModel?, recyclerViewData: UIPropInProjData,
        preferenceType: String?,
    ) {
        val propInProjConfigModel: PropInProjConfigModel? =
            recyclerViewData.propInProjConfigurationMap.get(recyclerViewData.selectedConfigId + "_" + recyclerViewData.selectedPreferenceType)
        propInProjConfigModel?.let {
            it.prefenceTypeList?.let { sourceList ->
                sourceList.forEach { sourceConfigModel ->
                    if (recyclerViewData.selectedPreferenceType == sourceConfigModel.configId) {
                        sourceConfigModel.propertyCountResaleRental =
                            searchResultModel?.searchResultTotalCount
                        searchResultModel?.searchResultProperties?.let { list ->
                            sourceConfigModel.propertyListResaleRental?.addAll(list)
                        }
                        sourceConfigModel.reponseTypeResaleRental = ResponseType.SUCCESS
                    }
                }
            }
        }
    }

    /**
     * Fills one recommendation section, chosen by request tag, with the API result and returns its
     * index. The tagged section must have been recorded by buildSections, because the !! on the
     * index lookup throws otherwise; an unknown tag returns an empty list.
     */
    internal fun mapRecommendations(
        recomModel: ProjectRecomModel,
        xidUiDataList: List<XidUiModel>?
    ): List<Int> {
        val list = mutableListOf<Int>()
        when (recomModel.apiRequestTag) {
            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(index = orderIndexMap?.get(XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name)!!)
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
            XidSection.SIMILAR_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(index = orderIndexMap?.get(XidSection.SIMILAR_PROJECT_RECOMMENDATION.name)!!)
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.SIMILAR_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
            XidSection.TRENDING_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(
                        index = orderIndexMap?.get(
                            XidSection.TRENDING_PROJECT_RECOMMENDATION.name
                        )!!
                    )
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.TRENDING_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
        }
        return list
    }

    /**
     * A blank response heading keeps the heading mapped from the page response; slots that are not
     * UIRecommendationData are ignored.
     */
    private fun applyRecommendationData(
        recomModel: ProjectRecomModel, // Data from the recommendation API response
        recyclerViewData: XidUiModel?,
    ) {
        (recyclerViewData as? UIRecommendationData)?.let {
            if (!AppUtils2.isBlankText(recomModel.heading)) {
                it.heading = recomModel.heading
            }
            it.recommProjectList = recomModel.projectList
            it.isResponseDataContain = true
        }
    }

    /**
     * Fills the builder-projects shell with labelled project groups and returns its index, or an
     * empty list when the section was never recorded. Groups whose mapped project list is empty
     * are left out.
     */
    internal fun applyDataForBuilderProjects(
        builderProjectByData: ProjectByBuilder,
        xidUiDataList: List<XidUiModel>?
    ): List<Int> {
        val modifiedList = mutableListOf<Int>()

        val selectedExpandableModelOrderIndex =
            orderIndexMap?.get(XidSection.BUILDER_PROJECTS.name) ?: return modifiedList

        val builderProjectList =
            xidUiDataList?.get(selectedExpandableModelOrderIndex) as? UIProjectByBuilderModel
        builderProjectList?.let { dataPos ->
            val modifiedlist: MutableList<UIXidBuilder> = mutableListOf<UIXidBuilder>()
            builderProjectByData.xidBuilder?.forEach { sourceBuilder: XidBuilder ->
                val modifiedXidBuilders = UIXidBuilder()
                modifiedXidBuilders.label = sourceBuilder.label
                modifiedXidBuilders.value = mapProjects(sourceBuilder.value)

                if (modifiedXidBuilders.value.isNotEmpty()) {
                    modifiedlist.add(modifiedXidBuilders)
                }
            }

            // Update builderProjectList's xidBuilder list
            dataPos.xidBuilder = modifiedlist
            modifiedList.add(selectedExpandableModelOrderIndex)
            builderProjectList.isResponseDataContain = true
        }

        return modifiedList
    }

    /**
     * Maps the builder block with its EoI and front-layer EoI; a null block returns null.
     */
    private fun toAboutBuilderData(
        builderData: Builder?,
    ): XidUiModel? {
        builderData?.let {
            val eoiData = EoiData(
                eoiType = builderData.eoi?.type,
                eoiTitle = builderData.eoi?.title,
                source = builderData.eoi?.source,
                confIdProfileId = builderData.eoi?.params?.confIdProfileId,
                eoiFormHeading =builderData.eoi?.formDetail?.heading,
                eoiFormSubHeading = builderData.eoi?.formDetail?.subHeading,
                eoiFormCtaText = builderData.eoi?.formDetail?.ctaText
            )

            val frontLayerEoiData = FrontLayerEoiData(
                type = builderData.frontLayerEoi?.type,
                title = builderData.frontLayerEoi?.title,
                source = builderData.frontLayerEoi?.source,
                confIdProfileId = builderData.frontLayerEoi?.params?.confIdProfileId
            )

            // The "More about builder" title exists only when the builder has a description.
            val descTitle = it.description?.let { "More about builder" }
            return UIAboutBuilderData(
                heading = builderData.heading,
                name = builderData.name,
                logo = builderData.logo?.variants?.original,
                yearsOfExperience = builderData.yearsOfExperience,
                numOfProjects = builderData.numOfProjects,
                registrationNumber = builderData.rera?.registrationStatus?.label,
                webContent = builderData.webViewContent?.html,
                eoi = eoiData,
                frontLayerEoi = frontLayerEoiData,
                description = it.description,
                descTitle = descTitle,
                menuTabTitle = builderData.menuTabTitle,
            ).apply {
                isResponseDataContain = true
            }
        }
        return null
    }


    /* ======================= BASIC DETAIL ======================= */

    private fun mapBasicDetail(
        basic: BasicDetail?,
        prevSelectedConfigId: String?,
        converterAreaType:String?,
        configurationVisibility:HashMap<String,Int>?
    ): UIBasicDetail {
        // Reads location and gallery categories once, since many fields of the UIBasicDetail below
        // come from them.
        val location = basic?.location
        val galleryList = basic?.galleryDetailInfo?.categories

        // 1. Map the categories into label mapping object
        val galleryCategories = mutableMapOf<String?, String?>()
        // Maps each category's type value to its label; a repeated value keeps the later label.
        galleryList?.forEach { category ->
            val type = category.type
            galleryCategories[type.value] = type.label
        }

        // 2. Map into a UI object
        val uiTrackingObject = UITrackingObject(
            unpaidR2m = basic?.csTracking?.isUnpaidR2M,
            viewType = basic?.csTracking?.viewType
        )

        // projectId falls back to "" when absent, and sectionOrderMap is always a new empty map,
        // which buildSections adopts as orderIndexMap.
        return UIBasicDetail(
            projectId = basic?.projectId ?: "",
            rescom = basic?.rescom,
            projectName = basic?.projectName,
            primaryAreaUnit =basic?.primaryAreaUnit ,
            secondaryAreaUnit = basic?.secondaryAreaUnit,
            configId = basic?.selectedConfigId,
            lat = location?.lat,
            lng = location?.lng,
            localityName = location?.localityName,
            localityId = location?.localityId,
            cityId = location?.cityId,
            cityName = location?.cityName,
            stateId = location?.stateId,
            stateName = location?.stateName,
            priceLabel = basic?.price?.label,
            prevSelectedConfigId = prevSelectedConfigId,
            converterAreaType = converterAreaType,
            configurationVisibility = configurationVisibility,
            projectType = basic?.projectType,
            isR2MProj = basic?.isR2MProject,
            transactType = basic?.selectedTransactType,
            galleryCategoryOrder = galleryCategories,
            customTracking = uiTrackingObject,
            viewType = basic?.viewType,
            price = basic?.price,
            locationId = basic?.location?.locationId,
            referrer = cityName,
            referrerSection = localityName,
            sectionOrderMap = hashMapOf()
        )
    }

    /* ======================= CONSTRUCTION STATUS ======================= */

    private fun mapConstructionStatus(
        raw: ConstructionStatus
    ): XidUiModel {
        // phaseList is passed to the constructor and filled afterwards, so the model sees the same
        // list the loop fills.
        val phaseList = ArrayList<UIConstructionStatus.PhaseItem>()
        val uiModel = UIConstructionStatus(
            heading = raw.heading,
            phaseDataList = phaseList,
            viewMore = raw.viewMore,
            selectedId = raw.selectedId,
            menuTabTitle = raw.menuTabTitle,
        )

        raw.phases.forEach { phase ->
            val subHeading = phase.subHeading?.primaryHeading
            // With a registration number the label reads "label | number", e.g. "RERA | 42";
            // without one it is just the label.
            val reraLabel =
                if (phase.rera?.registrationNumber != null)
                    "${phase.rera?.label} | ${phase.rera?.registrationNumber}"
                else phase.rera?.label

            // Completion date labels are uppercased with the device's default locale.
            phaseList.add(
                uiModel.PhaseItem(
                    id = phase.id,
                    label = phase.label,
                    status = phase.completionDate?.label?.uppercase(Locale.getDefault()),
                    subHeading = subHeading,
                    subSubHeading =phase.subHeading?.secondaryHeading ,
                    constructionStatus = phase.constructionStatus?.label,
                    reraLabel = reraLabel
                )
            )
        }
        uiModel.phaseDataList = phaseList
        uiModel.isResponseDataContain =true;
        return uiModel
    }
    /**
     * Builds the dealer section shell from a sellers-shaped block: configuration tabs, up to two
     * preference types, and EoI data per preference. isResponseDataContain stays false until
     * populateDealers supplies the dealers; a null block returns null.
     */
    private fun mapSellers2(raw: Sellers?): UIDealerModel? {
        val configList = arrayListOf<XidPropertyConfigurationModel>()
        val prefList = arrayListOf<XidPropertyConfigurationModel>()
        if(raw!=null) {
            // EoI map keyed by preferenceEoi, with only type and source from the response; a
            // repeated preference keeps the later entry.
            val eoi_map = hashMapOf<String, EoiData>()
            raw.eoi?.let {
                it.forEach { data ->
                    eoi_map[data.preferenceEoi] = EoiData(
                        eoiType = data.type,
                        eoiTitle = null,
                        source = data.source,
                        confIdProfileId = null,
                        eoiFormHeading = null,
                        eoiFormSubHeading = null,
                        eoiFormCtaText = null
                    )
                }
            }

            val uiModel = UIDealerModel(
                raw.heading,
                "Showing for",
                raw.selected,
                raw.selectedType,
                raw.footer,
                raw.params,
                eoi_map,
                "Select unit options",
                configList,
                prefList,
                null,
                null,
                raw.menuTabTitle,
                raw.viewThreshold
            )

            raw.configTuples?.forEach { configTuple ->
                configList.add(
                    XidPropertyConfigurationSubTypeModel(
                        configLabel = configTuple.label,
                        configId = configTuple.id
                    )
                )
                configTuple.group?.let {

                    it.forEach { group ->

                        if (prefList.size < 2)
                            // The cap of two counts across all configuration tuples, so prefList
                            // holds the first two groups met overall, duplicates included.
                            prefList.add(
                                XidPropertyConfigurationTypeModel(
                                    configLabel = group.groupType?.label,
                                    configId = group.groupType?.value
                                )
                            )
                    }
                }

            }
            uiModel.configList = configList
            uiModel.prefList = prefList
            uiModel.setShowTabView(raw.isTabView == true)
            uiModel.isResponseDataContain =false
            return uiModel
        }
        else{
           return null
        }
    }
    /* ======================= DISCLAIMER ======================= */

    private fun mapDisclaimer(
        raw: Disclaimer
    ): XidUiModel {
        // Each link is followed by a newline, so links "a" and "b" give "a\nb\n"; no links give an
        // empty string.
        val stringBuilder = StringBuilder()
        raw.links?.forEach {
            stringBuilder.append(it)
            stringBuilder.append("\n")
        }
        val model = UIDisclaimerLayerData(
            heading = raw.heading,
            disclaimerString = raw.disclaimerString,
            disclaimerLinks = stringBuilder.toString(),
            menuTabTitle = raw.menuTabTitle,
        )
        model.isResponseDataContain =true
        return model
    }

    /* ======================= Faq ======================= */

    private fun mapFaq(
        faq: FAQ?
    ): XidUiModel? {
        // Questions and answers keep their response order; the inner lambda parameter shadows the
        // outer faq.
        faq?.let {
            val faqList = ArrayList<UIFaqLayerData.FaqItem>()
            val uiModel = UIFaqLayerData(heading = faq.heading, faqDataList = faqList, menuTabTitle = faq.menuTabTitle)
            faq.faqData?.forEach { faq ->
                faqList.add(
                    uiModel.FaqItem(
                        question = faq.question,
                        answer = faq.answer
                    )
                )
            }
            uiModel.faqDataList = faqList
            uiModel.isResponseDataContain = true
            return uiModel
        }
        return null
    }

    /* ======================= Project Location ======================= */
    private fun mapProjectLocation(
        projectLocation: ProjectLocation?
    ): XidUiModel? {
        projectLocation?.let {
            val uiModel = UIProjectLocationData(
                heading = projectLocation.heading,
                subHeading = projectLocation.subHeading,
                lat = projectLocation.lat,
                lng = projectLocation.lng,
                nearByPlacesHeader = projectLocation.landmarks?.heading,
                nearByPlacesAction = projectLocation.landmarks?.subHeading,
                menuTabTitle = projectLocation.menuTabTitle
            )
            // Detail-page data pairs the landmark layer with the nearby-projects layer, whose EoI
            // source is prefixed with XidConstants.mandXidPrefix.
            uiModel.locationDetailPageData = UILocationDetailPageData(
                landmarkLayerData = UIProjectNearByLandMark(
                    layerTitle = projectLocation.landmarks?.layerHeading,
                    data = projectLocation.landmarks?.tuples,
                    isDistanceEnabled = projectLocation.landmarks?.showDistanceAndTime
                ),
                nearByProjectLayerData = UIProjectNearByProject(
                    layerTitle = projectLocation.nearbyProjects?.heading,
                    data = EoiData(
                        eoiType = projectLocation.nearbyProjects?.eoi?.type,
                        eoiTitle = projectLocation.nearbyProjects?.eoi?.title,
                        source = XidConstants.mandXidPrefix + projectLocation.nearbyProjects?.eoi?.source,
                        confIdProfileId = null,
                        eoiFormHeading = projectLocation.nearbyProjects?.eoi?.formDetail?.heading,
                        eoiFormSubHeading = projectLocation.nearbyProjects?.eoi?.formDetail?.subHeading,
                        eoiFormCtaText = projectLocation.nearbyProjects?.eoi?.formDetail?.ctaText
                    ),
                    params = projectLocation.nearbyProjects?.params
                )
            )
            uiModel.isResponseDataContain = true
            return uiModel
        }
        return null
    }

    fun mapOffers(
        raw: OffersRawModel?
    ): XidUiModel? {
        raw?.let {
            val uiModel = XidOffersUIData(
                title = raw.title,
                offersList = raw.offersData?.data?.offersList,
            )
            // The section counts as having data only when the offers list exists and is not empty.
            uiModel.isResponseDataContain =
                uiModel.offersList != null && (uiModel.offersList?.isNotEmpty() ?: false)
            return uiModel
        }
        return null
    }

    fun mapUsp(
        usp: USP?
    ): XidUiModel? {

        // Carries the USP list, the visible threshold and the detail layer straight through,
        // adding only an EoiData built from the EoI block.
        if(usp!=null) {
            val uiModel = UIUspLayerData(
                heading = usp.heading,
                headingIconUrl = usp.headingIconUrl,
                uspDataList = usp.uspData,
                menuTabTitle = usp.menuTabTitle,
                maxUspVisibleCount = usp.threshold,
                actionText = usp.actionText,
                detailLayer = usp.detailLayer,
                eoi = EoiData(
                    eoiType = usp.eoi?.type,
                    eoiTitle = usp.eoi?.title,
                    source = usp.eoi?.source,
                    confIdProfileId = usp.eoi?.params?.confIdProfileId,
                    eoiFormHeading = usp.eoi?.formDetail?.heading,
                    eoiFormSubHeading = usp.eoi?.formDetail?.subHeading,
                    eoiFormCtaText = usp.eoi?.formDetail?.ctaText
                )

            )
            uiModel.isResponseDataContain = true
            return uiModel
        }
        return null
    }

    fun buildPropertyConfigurations(
        configList: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
        converter: Double,
        decimal_points: Int,
    ): ArrayList<XidPropertyConfigurationModel> {

        // Builds the selector list for floor plan configurations: a header per construction status
        // followed by one row per configuration, with area text converted using converter and
        // decimal_points.
        val uiModelList = ArrayList<XidPropertyConfigurationModel>()
        val addedConstructionStatus = mutableSetOf<String?>()

        configList?.forEach { config ->

            val constructionStatusLabel = config.constructionStatusLabel
            val configId = config.configId

            // ---------- Construction Status Header ----------
            if (addedConstructionStatus.add(constructionStatusLabel)) {
                // Set.add returns true only for an unseen label, so a header precedes the first
                // config of each status: statuses A, A, B give header A, two rows, header B, one
                // row. The header takes the id of the first config with that status, and null
                // counts as one status.
                uiModelList.add(
                    XidPropertyConfigurationTypeModel(
                        configLabel = constructionStatusLabel,
                        configId = configId,
                    )
                )
            }

            // ---------- Area Display Logic ----------
            val areaDisplay = formatAreaLabel(
                plan = config?.areaMin,
                type = config?.areaSecondDisplay,
                area = converter,
                units = decimal_points
            )

            // Each row carries formatted area text, the config's price label and its area type.
            uiModelList.add(
                XidGroupFloorPlanSubTypeModel(
                    configLabel = areaDisplay,
                    configId = configId,
                    priceDisplay = config.priceLabel,
                    areaType = config.areaType
                )
            )
        }

        return uiModelList
    }

// Turns raw xid API models into UI models for the about-project, bank and documents sections.
    fun buildAdapterData(uiItems: List<XidUiModel>?, errorResponse:ApiBaseResponse): XidAdapterDataModel {
        // A response without an error is mapped by its type: the project details build the
        // section list, a later section's response fills its section in the given list.
        if (errorResponse.volleyError == null) {
            // Runs GetUiDataCoroutine through invoke and returns its result; apart from the mapper
            // and the response, only the holder given uiItems starts with a value.
            return GetUiDataCoroutine(
                errorResponse,
                Ref.ObjectRef<List<Int>?>(),
                this,
                Ref.ObjectRef<List<XidUiModel>?>().apply { element = uiItems },
                Ref.ObjectRef<XidAnalyticsModel?>(),
                Ref.ObjectRef<String?>(),
                Ref.ObjectRef<Int?>(),
                Ref.ObjectRef<String?>(),
                Ref.ObjectRef<String?>(),
                Ref.ObjectRef<String?>(),
                Ref.ObjectRef<ChatBotUiDataModel?>()
            ).invoke()
        }
        // A section is marked failed when its type name and the request tag contain one another,
        // so a tag equal to a section name, or one embedding it, matches. Each matched index is
        // reported with the error type from mapErrorType.
        var errorSectionTypeIndex =  mutableListOf<Int>()
        uiItems?.forEachIndexed { index, uiModel ->
            val model = uiModel
            if(errorResponse.apiRequestTag!=null && (model.sectionType.name.contains(errorResponse.apiRequestTag)
                || errorResponse.apiRequestTag.contains(model.sectionType.name))){
                errorSectionTypeIndex.add(index)
                model.sectionApiRequestSuccessful=false
                model.isResponseDataContain =true
            }
        }
        return XidAdapterDataModel(xidUiList = uiItems, updateSectionPosition = errorSectionTypeIndex,
        errorType = mapErrorType(errorResponse.volleyError))
    }
    /**
     * Maps the response of a section loaded after the page (listings, recommendations, builder
     * projects, dealers) into the current list, or marks that section failed.
     */
    fun buildSecondaryAdapterData(uiItems: List<XidUiModel>?, response: ApiBaseResponse): XidAdapterDataModel {
        // Delegates entirely to buildAdapterData, so both entry points share one path.
        return buildAdapterData(uiItems, response)
    }

    internal fun mapAboutProject(aboutProject: AboutProject?): XidUiModel?{
        aboutProject?.run {
            val descriptionTemp = this.description
            // A description longer than descriptionLimit is cut to that many characters: limit 100
            // with 150 characters keeps 100, and isViewMore becomes true because the two strings
            // then differ.
            val isViewMoreTemp = if ((descriptionTemp?.length ?: 0) > this.descriptionLimit){
                this.description?.substring(0, this.descriptionLimit)
            } else descriptionTemp
            return UIAboutProjectData(
                heading = this.heading,
                description = isViewMoreTemp,
                descriptionLimit = this.descriptionLimit,
                html = this.webViewContent?.html,
                eoiData = EoiData(
                    eoiType = this.eoi?.type,
                    eoiTitle = this.eoi?.title,
                    source = this.eoi?.source,
                    confIdProfileId = this.eoi?.params?.confIdProfileId,
                    eoiFormHeading = this.eoi?.formDetail?.heading,
                    eoiFormSubHeading = this.eoi?.formDetail?.subHeading,
                    eoiFormCtaText = this.eoi?.formDetail?.ctaText,
                ),
                isViewMore = isViewMoreTemp != descriptionTemp,
                viewLink = this.viewMore,
                label = this.menuTabTitle
            ).apply {
                isResponseDataContain = true
            }
        }
        return null
    }


    internal fun mapBank(bank: Bank?): XidUiModel? {
        bank?.run {
            val bankItems = mutableListOf<UIBankLayerData.BankItem>()
            // Disclaimer and title are fixed texts, and date is shown as "Last updated on "
            // followed by the response date.
            return UIBankLayerData(
                heading = this.heading,
                subHeading = this.subHeading,
                disclaimer = "These banks have given approval to provide home loan on this project. Interest rates mentioned may vary depending on the individual’s eligibility or as per bank policies. We do not guarantee home loan to any individual.",
                date = "Last updated on ${this.date}",
                homeLoanUrl = this.homeLoanUrl,
                title = "Looking for home loan? Click here",
                bankDataList = bankItems,
                params = null,
                label = this.menuTabTitle
            ).apply {
                // Params are built with the inner BankParameter from the response params, and all
                // fields are null when that block is absent.
                params = this.BankParameter(
                    rescom = this@run.params?.rescom,
                    cityId = this@run.params?.cityId,
                    cityName = this@run.params?.cityName,
                    projectId = this@run.params?.projectId,
                    page = this@run.params?.page
                )
                //Filling bank Data
                this@run.bankData?.forEach {
                    // Interest text is the rate followed by "% Interest", e.g. 8.5 gives "8.5%
                    // Interest"; banks keep their response order.
                    bankItems.add(this.BankItem(
                        bankName = it.bankName,
                        bankId = it.bankId,
                        roi = "${it.roi}% Interest",
                        isFeatured = it.isFeatured,
                        colorCode = it.colorCode,
                        imageSmall = it.images?.variants?.small,
                        imageOriginal = it.images?.variants?.original,
                        imageMedium = it.images?.variants?.medium
                    ))

                }
                bankDataList = bankItems
            }.apply {
                isResponseDataContain = true
            }
        }
        return null
    }

    internal fun mapDocuments(documents: Documents?): XidUiModel? {
        documents?.run {
            // Maps the brochure block: small cover image, original brochure and price list
            // documents, plus separate EoI data for the main and detail actions.
            return UIBrochureLayerData(
                heading = this.heading,
                subHeading = this.subHeading,
                displayImage = this.displayCover?.variants?.small,
                brochureDocs = this.brochureDocument?.variants?.original,
                priceListDocs = this.priceListDocument?.variants?.original,
                brochureTabLabel = this.menuTabTitle,
                brochureLabel = this.infoLabel,
                paymentPlan = this.paymentPlanLink,
                ctaText = this.ctaText,
                eoiData = EoiData(
                    eoiType = this.eoi?.type,
                    eoiTitle = this.eoi?.title,
                    source = this.eoi?.source,
                    confIdProfileId = this.eoi?.params?.confIdProfileId,
                    eoiFormHeading = this.eoi?.formDetail?.heading,
                    eoiFormSubHeading = this.eoi?.formDetail?.subHeading,
                    eoiFormCtaText = this.eoi?.formDetail?.ctaText,
                ),
                detailEoi = EoiData(
                    eoiType = this.detailEoi?.type,
                    eoiTitle = this.detailEoi?.title,
                    source = this.detailEoi?.source,
                    confIdProfileId = this.detailEoi?.params?.confIdProfileId,
                    eoiFormHeading = this.detailEoi?.formDetail?.heading,
                    eoiFormSubHeading = this.detailEoi?.formDetail?.subHeading,
                    eoiFormCtaText = this.detailEoi?.formDetail?.ctaText,
                ),
                disclaimer = this.footer?.label,
                preDownload = this.preDownload
            ).apply { isResponseDataContain = true }
        }
        return null
    }
    /**
     * Maps the floor plan block into a map from option id to display rows, the BHK and area
     * selector lists, and up to two preference types. Groupable tuples are gathered under one
     * trailing holder row per option. The result is also stored in UIFloorPlanDataModel, and
     * REGULAR pages get a React Native extraBundle.
     */
    fun mapFloorPlan(
        res: FloorPlan?,
        muvaCababilityModel: GovtCharges?,
        params: BasicDetail?
    ): XidUiModel? {

        res?.let { it ->

            val heading = res.heading
            // The selected configuration falls back to res.selected when ScreenTracker.isEmpty
            // reports the configuration's own value as empty.
            val configurationTitle =
                if (ScreenTracker.isEmpty(res.configurations.selectedConfig)) res.selected else res.configurations.selectedConfig
            val selectedVariant = configurationTitle
            val selectedType = res.selectedType
            val configurationList = res.configurations.options
            val sellerDisclaimer = res.configurations.sellerDisclaimer
            var isTabView: Boolean? = false
            val bhkAreaList = ArrayList<XidPropertyConfigurationModel>()
            val bhkList = ArrayList<XidPropertyConfigurationModel>()
            val prefType = ArrayList<XidPropertyConfigurationModel>()
            val config = LinkedHashMap<String, ArrayList<UIFloorPlanData.PropertyConfiguration>>()
            val configurationModel = res.configurations
            // Government charges label of the first floor plan tuple, if present
            var type =
                if (configurationModel?.options.isNullOrEmpty()
                    || res.configurations?.options?.get(0)?.phase.isNullOrEmpty()
                    || res.configurations?.options?.get(0)?.phase?.get(0)?.floorPlanTuple.isNullOrEmpty()
                ) ""
                else res.configurations.options[0].phase[0].floorPlanTuple[0]?.govtChargesLabel
            val menuTabTitle = res.menuTabTitle

            // Positional arguments follow UIFloorPlanData's order; the lists and map passed here
            // are filled by the loop below, so the model sees them fill.
            val uiFloorPlanData = UIFloorPlanData(
                heading,
                PREFIX_SHOW_CONFIG_MSG,
                selectedVariant,
                menuTabTitle,
                selectedType,
                PREFIX_SHOW_CONFIG_SUB_MSG,
                NOTIFICATION_TEXT,
                PRICE_BREAKUP,
                config,
                bhkAreaList,
                bhkList,
                sellerDisclaimer,
                type,
                muvaCababilityModel,
                prefType
            )
            for (option in configurationList) {
                val id = option.id
                val phase = option.label
                // isTabView is overwritten on every option, so the tab flag set at the end comes
                // from the last option.
                isTabView = option.isTabView

                // An option without a tab flag gets its own header in the area list; its area rows
                // are added per tuple below.
                if (isTabView == null) {
                    bhkAreaList.add(XidPropertyConfigurationTypeModel(phase, id))
                }
                bhkList.add(
                    XidPropertyConfigurationSubTypeModel(
                        configLabel = phase,
                        configId = id
                    )
                )

                // Sync rows are displayed in order, while groupable rows are collected in the
                // async list and later attached under a single holder row.
                val listMapSync = ArrayList<UIFloorPlanData.PropertyConfiguration>()
                val listMapAsync = ArrayList<UIFloorPlanData.PropertyConfiguration>()
                option.phase?.forEach { el ->
                    val displayLabel = el.possessionDisplayLabel
                    val possessionDate = el.possessionDate
                    val actionTitle = el.redirection?.param

                    val prefTypeLabel = el.type?.value
                    val errorModel = el.error

                    // Preference types are capped at two across all options, taking the first two
                    // phases met.
                    if (prefType.size < 2) {
                        prefType.add(
                            XidPropertyConfigurationTypeModel(
                                configLabel = el.type?.label,
                                configId = el.type?.value
                            )
                        )
                    }

                    val floorPlans = el.floorPlanTuple
                    if (floorPlans != null && floorPlans.size > 0) {
                        floorPlans.forEach { floorPlan ->

                            val propertyCountLabel = floorPlan.propertyCountLabel
                            val detailCtaLabel = floorPlan.detailCtaLabel
                            val amenitiesList = ArrayList<String>()
                            val amenitiesKmlabelList = ArrayList<String>()

                            val eoiData = EoiData(
                                eoiType = floorPlan.eoi?.type,
                                eoiTitle = floorPlan.eoi?.title,
                                source = floorPlan.eoi?.source,
                                confIdProfileId = floorPlan.eoi?.params?.confIdProfileId,
                                eoiFormHeading = floorPlan.eoi?.formDetail?.heading,
                                eoiFormSubHeading = floorPlan.eoi?.formDetail?.subHeading,
                                eoiFormCtaText = floorPlan.eoi?.formDetail?.ctaText
                            )

                            // The tuple id joins option, phase and floor plan ids with "_", e.g.
                            // "c1", "p2" and "f3" give "c1_p2_f3".
                            val floorPlanId = joinWithSeparator(
                                id,
                                el.phaseId,
                                floorPlan.floorPlanId,
                                "_"
                            )
                            // Area rows are added only for phases without a type value, i.e. the
                            // untyped path that also gets per-option headers.
                            if (prefTypeLabel == null) {
                                val priceLabelText = XidHelper.buildPriceLabel(
                                    floorPlan.area?.min,
                                    floorPlan.area?.secondaryDisplay,
                                    el.possessionDisplayLabel,
                                    floorPlan.area?.unit
                                )


                                bhkAreaList.add(
                                    XidPropertyConfigurationSubTypeModel(
                                        configLabel = priceLabelText,
                                        configId = floorPlanId
                                    )
                                )
                            }

                            floorPlan.additionalInfo?.data?.forEach { additionalData ->
                                additionalData.label?.let { amenitiesList.add(it) }
                            }

                            floorPlan.featureList?.tuples?.forEach { feature ->
                                feature.label?.let { amenitiesKmlabelList.add(it) }
                            }
                            val roomLabel = option.label
                            // Every property receives the same listMapAsync reference as
                            // groupPropConfig, so groupable rows share one list with the holder
                            // row.
                            val property = uiFloorPlanData.PropertyConfiguration(
                                typeName = roomLabel,
                                typeId = floorPlanId,
                                constructionStatusLabel = displayLabel,
                                possessionDate = possessionDate,
                                tooltip = floorPlan.tooltip,
                                areaMin = floorPlan.area?.min,
                                areaMax = floorPlan.area?.max,
                                areaUnit = floorPlan.area?.unit,
                                areaType = floorPlan.area?.type?.label,
                                areaSecondUnit = floorPlan.area?.secondaryUnit,
                                areaDisplay = floorPlan.area?.display,
                                areaSecondDisplay = floorPlan.area?.secondaryDisplay?.let { "(${it})" },
                                imageUrl2D = floorPlan.image?.image2D?.get(0)?.variants?.original,
                                image2DThumbnail = floorPlan.image?.image2D?.get(0)?.variants?.small,
                                imageUrl3D = floorPlan.image?.image3D?.get(0)?.variants?.large,
                                image3DThumbnail = floorPlan.image?.image3D?.get(0)?.variants?.small,
                                priceHeading = floorPlan.price?.heading,
                                priceLabel = if (!(floorPlan.price?.label?.equals("0")).isNullOrFalse())
                                    PRICE_ON_REQUEST
                                else "\u20B9 ${floorPlan.price?.label}",
                                secondaryPriceLabel = floorPlan.price?.secondaryLabel,
                                priceMin = floorPlan.price?.min,
                                priceMax = floorPlan.price?.max,
                                isGroupable = floorPlan.isGroupable,
                                propCountLabel = propertyCountLabel,
                                detailCtaLabel = detailCtaLabel,
                                featureList = amenitiesKmlabelList,
                                prefType = prefTypeLabel,
                                params = actionTitle,
                                additionalSection = amenitiesList,
                                priceBreakUpData = buildBreakupPairs(floorPlan.price?.breakup),
                                sellers = mapAdvertisers(floorPlan.sellerInfo?.advertisers),
                                viewType = -1,
                                groupPropConfig = listMapAsync,
                                eoiData = eoiData,
                                otherFloorPlanCard = UIFloorPlanData.UIGroupCard.from(floorPlan.otherFloorPlanCard),
                                govtChargesLabel = floorPlan.govtChargesLabel,
                                govtCharges = muvaCababilityModel
                            )
                            // Groupable tuples take precedence over group cards; a tuple that is
                            // neither becomes a plain non-groupable row.
                            when {
                                floorPlan.isGroupable == true -> {
                                    property.viewType = FloorPlanViewType.GROUPABLE.value
                                    listMapAsync.add(property)
                                }
                                floorPlan.otherFloorPlanCard != null -> {
                                    property.viewType = FloorPlanViewType.GROUP_CARD.value
                                    listMapSync.add(property)
                                }

                                else -> {
                                    property.viewType = FloorPlanViewType.NON_GROUPABLE.value
                                    listMapSync.add(property)
                                }
                            }
                        }
                    } else {
                        // A phase without floor plans contributes one error row that carries its
                        // preference type.
                        val uiError = UIError(
                            icon = errorModel?.icon,
                            notifyCta = errorModel?.notifyText,
                            message = errorModel?.msg,
                            title = errorModel?.title
                        )
                        val erroEl = uiFloorPlanData.PropertyConfiguration()
                        erroEl.prefType = prefTypeLabel
                        erroEl.error = uiError
                        listMapSync.add(erroEl)
                    }
                }
                // The holder row is added only when this option has groupable tuples, and it
                // always comes after the option's sync rows.
                val groupModel = uiFloorPlanData.PropertyConfiguration()
                groupModel.groupPropConfig = listMapAsync
                if (listMapAsync.size > 0) listMapSync.add(groupModel)
                config[id] = listMapSync
            }
            // When no option produced area rows, the list is rebuilt from the transaction-type
            // sections via addConfigurationSections.
            if (bhkAreaList.size == 0) {
                addConfigurationSections(bhkAreaList, config, prefType)
            }
            uiFloorPlanData.bhkAreaConfigurationList = bhkAreaList
            uiFloorPlanData.bhkConfigurationList = bhkList
            uiFloorPlanData.configurationFloorMap = config
            uiFloorPlanData.preferenceTypeList = prefType
            // Stored on UIFloorPlanDataModel's type-level property as well as returned, so other
            // code can read the latest floor plan data.
            UIFloorPlanDataModel.uiFloorPlanData = uiFloorPlanData
            uiFloorPlanData.isResponseDataContain = true
            uiFloorPlanData.setShowTabView(isTabView ?: false)
            // REGULAR pages get a React Native bundle carrying the raw floor plan and charges as
            // JSON plus the selection state taken from the basic details.
            if (params != null && params.viewType == ViewType.REGULAR.name) {
                uiFloorPlanData.extraBundle = bundleOf(
                    "key_id" to ReactNativeScreen.SEARCH_EXPERIMENT.identifier,
                    "componentId" to "FLOOR_PLAN",
                    "page" to "XID",
                    "clientId" to ValriLix.getClientId(),
                    "profileId" to ValriLix.getProfileId(),
                    "floorPlans" to Gson().toJson(res),
                    "govtCharges" to Gson().toJson(muvaCababilityModel),
                    "selectedVariant" to res.selected,
                    "selectedAreaTupleId" to params.primaryAreaUnit,
                    "selectedBhk" to params.selectedConfigId,
                    "resComFlag" to params.rescom,
                    "projectId" to params.projectId,
                    "viewType" to "REGULAR",
                )
            }
            return uiFloorPlanData
        }

        return null
    }

    /**
     * Only heading and params are mapped; applyDataForBuilderProjects fills the project groups
     * later.
     */
    private fun mapProjectByBuilder(model: XidProjByBuilder?): UIProjectByBuilderModel? {
        model?.let {
            return UIProjectByBuilderModel(
                it.heading,
                it.params,
                null
            )
        }
        return null
    }

    /**
     * units is used as the key into XidConstants.areaUnitNames to get the unit name passed to
     * XidHelper.formatArea.
     */
    private fun formatAreaLabel(plan: String?, type: String?, area: Double, units: Int): String? {
        return XidHelper.formatArea(plan, type, area, XidConstants.areaUnitNames[units])
    }

    /**
     * Wraps text in parentheses, e.g. "120 sq.m." becomes "(120 sq.m.)".
     */
    private fun wrapInParens(plan: String?): String {
        return "(${plan})"
    }

    /**
     * A label compared unequal to "0" is prefixed with the rupee sign and a space, e.g. "45 L"
     * gives "₹ 45 L"; a null label compares unequal and yields null through let.
     */
    private fun formatPriceLabel(plan: String?): String? {
        return if (!(plan.equals("0")).isNullOrFalse()) PRICE_ON_REQUEST
        else plan?.let { "$RUPEE $it" }
    }
    /**
     * Concatenates the three parts with the separator between them, e.g. ("a", "b", "c", "_")
     * gives "a_b_c".
     */
    private fun joinWithSeparator(first: String?, second: String?, third: String?, separator: String?): String? {
        return first + separator + second + separator + third
    }

}
