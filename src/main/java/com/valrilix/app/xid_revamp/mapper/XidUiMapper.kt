package com.valrilix.app.xid_revamp.mapper

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.gallery.model.GalleryMediaItem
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

class XidUiMapper(private val cityName: String?, private val localityName: String?) {
    private var sectionOrders: List<SectionOrder> = emptyList()
    /**
     * sectionOrders is read by the companion functions through the mapper instance, which is why
     * it is an instance field and not passed per call.
     */
    private var orderIndexMap: HashMap<String, Int> = hashMapOf()

    private fun buildPlatformPhotosModel(raw: PlatformPhotos?): XidUiModel {
        val galleryDataMap = hashMapOf<String, HashMap<GalleryKeyData, GalleryConfigurationModel>>()
        val configTabList = arrayListOf<XidPropertyConfigurationModel>()
        raw?.mediaConfiguration?.forEach { mediaConfig ->
            configTabList.add(
                XidPropertyConfigurationSubTypeModel(
                    mediaConfig.label,
                    mediaConfig.id
                )
            )
            val groupMap = hashMapOf<GalleryKeyData, GalleryConfigurationModel>()
            mediaConfig.group.forEach { group ->
                val galleryKeyData = GalleryKeyData(
                    group.type.value,
                    group.type.label,
                    null, mediaConfig.id
                )
                val galleryConfig = GalleryConfigurationModel()
                val uiGalleryData = arrayListOf<GalleryMediaItem>()
                var uiError: UIError? = null
                // A group with no categories gets an error model and an empty list. A group with
                // categories gets a null error, so exactly one of the two carries content.
                if (group.category.isNullOrEmpty()) {
                    uiError = UIError(
                        icon = group.error?.icon,
                        notifyText = group.error?.notifyText,
                        title = group.error?.title,
                        msg = group.error?.msg
                    )
                } else {
                    group.category.forEach {
                        val type = it.type.value
                        val label = it.type.label
                        val count = it.count
                        // Every tuple copies the count of its parent category, so items from the
                        // same category share one count and not their own index.
                        it.tuples.forEach {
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
                galleryConfig.list = uiGalleryData
                galleryConfig.uiError = uiError
                // A repeated GalleryKeyData (same type value, label and config id) replaces the
                // earlier group's configuration.
                groupMap[galleryKeyData] = galleryConfig
            }
            // mediaConfig ids key both the tab list and this map. A repeated id adds a second tab
            // but overwrites the earlier group map.
            galleryDataMap[mediaConfig.id] = groupMap
        }
        // A null raw still yields a model with empty configList and galleryDataMap, and
        // responseDataContain is set to true regardless.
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
        ).apply { responseDataContain = true }
    }

    private fun buildPropInProjModel(raw: XidPropInProjModel?, xidSection: XidSection, zoneId: String?): XidUiModel? {
        if (raw == null) return null
        // The LinkedHashMap keeps configurations in server order, so configList below follows the
        // same order. A repeated id keeps its first position but takes the later label.
        val propInProjMap = LinkedHashMap<String, PropInProjConfigModel>()
        raw.configurationList?.forEach {
            // Entries without an id are skipped, because the id is the map key.
            if (it.id == null) return@forEach
            propInProjMap[it.id] = PropInProjConfigModel(it.id, it.label)
        }
        // Unlike the recommendation model, eoi is dereferenced without a null check here, so
        // raw.eoi must be non-null.
        val eoi = EoiData(
            type = raw.eoi.type,
            title = raw.eoi.title,
            source = raw.eoi.source,
            profileId = raw.eoi.params?.confIdProfileId,
            formTitle = raw.eoi.formDetail?.heading,
            subTitle = raw.eoi.formDetail?.subHeading,
            buttonText = raw.eoi.formDetail?.ctaText
        )
        val data = UIPropInProjData(
            heading = raw.heading,
            subHeading = "in this project for ",
            properties = raw.selected,
            sourceSection = xidSection,
            params = raw.params,
            footerLabel = "Select unit options",
            previewText = null,
            zoneId = zoneId,
            propInProjMap = propInProjMap,
            isBuyer = null,
            eoi = eoi,
            rlpUrls = null
        )
        // These flags are assigned after construction because they are not constructor parameters
        // of UIPropInProjData.
        data.threshhold = raw.viewThreshold
        data.shouldExpand = raw.isExpanded
        data.showTabView = raw.isTabView
        // configList receives copies, so changes to its entries do not alter the objects held in
        // propInProjMap.
        ArrayList(propInProjMap.values).forEach {
            data.configList.add(it.copy())
        }
        return data
    }

    private fun buildReactUiModel(reactData: JsonObject?, xidSection: XidSection, basicDetail: UIBasicDetail?, zoneId: String?, rlpUrls: RlpUrls?): XidUiModel? {
        // A missing react payload means no section model is produced, not an empty one.
        if (reactData == null) return null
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

    private fun buildRecommendationModel(raw: XidRecommModel?, xidSection: XidSection): XidUiModel? {
        if (raw == null) return null
        return UIRecommendationData(
            heading = raw.heading,
            subheading = null,
            eoi = EoiData(
                type = raw.eoi?.type,
                title = raw.eoi?.title,
                source = raw.eoi?.source,
                profileId = null,
                formTitle = raw.eoi?.formDetail?.heading,
                subTitle = raw.eoi?.formDetail?.subHeading,
                buttonText = raw.eoi?.formDetail?.ctaText
            ),
            sourceSection = xidSection,
            params = raw.params
        )
    }

    companion object {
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
                    bundleOf(
                        "key_id" to ReactNativeScreen.REI_PAGE.identifier,
                        "componentId" to ReactNativeScreen.REI_OVERVIEW.identifier,
                        "pageName" to "XID",
                        "stringData" to reactData.toString(),
                        "custom_object" to Bundle().apply {
                            // getAsJsonPrimitive throws ClassCastException if "cityId" or
                            // "locationId" is present but is an object or array. The value read
                            // from "locationId" is stored under the key "localityId".
                            val cityId = reactData.getAsJsonPrimitive("cityId")?.asString
                            val localityId = reactData.getAsJsonPrimitive("locationId")?.asString
                            // Each id is put only when it is present, so the widget never receives
                            // an explicit null for these keys.
                            cityId?.let { putString("cityId", it) }
                            localityId?.let { putString("localityId", it) }
                        }
                    )
                }
                XidSection.LOCALITY_RATING_AND_REVIEWS -> {
                    bundleOf(
                        "key_id" to ReactNativeScreen.RATINGS_WIDGET.identifier,
                        "pageName" to "XID",
                        "projectId" to basicDetail?.projectId,
                        "resComFlag" to basicDetail?.rescom,
                        "stringData" to JsonObject().apply {
                            this.add("response", reactData)
                            // Gson's add stores reactData itself, not a copy, so every addProperty
                            // through "response" also writes into the caller's reactData object,
                            // which XIDReactUiModel keeps as its reactData field.
                            this.getAsJsonObject("response")
                                .addProperty("cityId", basicDetail?.cityId)
                            this.getAsJsonObject("response")
                                .addProperty("cityName", basicDetail?.cityName)
                            this.getAsJsonObject("response")
                                .addProperty("zoneId", zoneId)
                            this.getAsJsonObject("response")
                                .addProperty("preference", "RESALE")

                            // isSocietyReviewExist is true only if sectionOrders holds a
                            // RATINGS_AND_REVIEWS entry. The result depends on sectionOrders at
                            // the moment the bundle is built, so sections built before
                            // sectionOrders is set will always see false here.
                            val socRvObject =
                                mapper.sectionOrders.find { it.componentId == XidSection.RATINGS_AND_REVIEWS.name }
                            this.getAsJsonObject("response")
                                .addProperty("isSocietyReviewExist", socRvObject != null)
                        }.toString()
                    )
                }
                XidSection.RATINGS_AND_REVIEWS -> {
                    bundleOf(
                        "key_id" to ReactNativeScreen.RATINGS_WIDGET.identifier,
                        "pageName" to "XID",
                        "projectId" to basicDetail?.projectId,
                        "resComFlag" to basicDetail?.rescom,
                        "showInlineFeedback" to shouldShowInlineFeedback(mapper),
                        "stringData" to JsonObject().apply {
                            // The same shared-reference rule applies: cityId, cityName, zoneId and
                            // preference are written into reactData itself, and then the whole
                            // wrapper is serialized to a string.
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
                            // toJsonTree on a null rlpUrls gives JsonNull, not a JsonObject. In
                            // that case rlpUrlDataObject stays null, and add() with null stores
                            // JsonNull under "rlpUrls".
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
                    bundleOf(
                        "key_id" to ReactNativeScreen.APP_RATING_WIDGET.identifier,
                        "page" to "XID",
                        "visitorId" to ValriLix.getClientId(),
                        "isLoggedIn" to ValriLix.isUserLoggedIn()
                    )
                }
                XidSection.ARTICLES -> {
                    bundleOf(
                        "key_id" to ReactNativeScreen.ARTICLES.identifier,
                        "componentId" to ReactNativeScreen.ARTICLES.identifier,
                        "pageName" to "XID",
                        "tuples" to reactData.getAsJsonArray("articles")?.toString()
                    )
                }
                else -> {
                    // Sections without a widget mapping get an empty Bundle, not null.
                    Bundle()
                }
            }
        }

        // Inline feedback is shown only when the page has no locality review section.
        private fun shouldShowInlineFeedback(mapper: XidUiMapper): Boolean {
            // This returns true when sectionOrders is empty. When either locality review component
            // is present, it returns false.
            return !(mapper.sectionOrders.any { it.componentId == XidSection.LOCALITY_RATING_AND_REVIEWS.name } ||
                    mapper.sectionOrders.any { it.componentId == XidSection.LOCALITY_REVIEW_CARD.name })
        }

    }
}
