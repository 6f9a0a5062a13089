/*
 * Turns a locality or zone response into an ordered list of UI models, and later adapts those
 * models to a chosen transaction type. buildReiData converts each component in one of three ways:
 * raw models through their own mapper, JSON objects into React Native launch bundles, and web
 * responses into web launch bundles. It then appends a feedback model, stamps the shared basic
 * details and tracking fields onto every model, and sorts by the server's ordering tuples.
 * applyTrackingForType picks the per-type data and attaches tracking objects, and
 * copyWithTransactType switches a model to a new type. A single basicDetails instance is shared by
 * all models, so any branch that mutates it must restore it.
 */
package com.valrilix.app.rei.localityzone

import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.toBundle
import com.valrilix.app.rei.localityzone.models.rawmodels.OrderingItem
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityZoneResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBaseRawModel
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBasicDetails
import com.valrilix.app.rei.localityzone.models.rawmodels.ReactWebResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.toList
import com.valrilix.app.rei.localityzone.models.uimodels.BrowseByVariantTwoUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIBrowseByUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REICardWithContentUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIData
import com.valrilix.app.rei.localityzone.models.uimodels.REIDisclaimerUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIProjInvestmentOptionsUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.rei.localityzone.models.uimodels.ReactUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.ReactWebUIModel

import java.util.concurrent.TimeUnit

/**
 * Builds the screen data in four steps: convert the components, append the feedback model, stamp
 * shared fields, then sort. The srcPage and bottomSheetState values are only passed through to the
 * models and launch bundles.
 */
fun buildReiData(
    response: LocalityZoneResponse,
    srcPage: String? = null,
    bottomSheetState: Int? = null
): REIData {
    // A null components object gives an empty list. mapNotNull drops components whose type matches
    // no branch, and also drops React components that lack a componentId.
    val uiModels: List<REIBaseUIModel> =
        response.components?.toList()?.mapNotNull { componentData ->
            when {
                // A component must be both an API response and a raw model. uiModelOf returns a
                // mapping function, which is applied to the component itself.
                componentData is ApiBaseResponse && componentData is REIBaseRawModel -> {
                    componentData.uiModelOf().invoke(componentData)
                }

                componentData is JsonObject ->
                    buildReactUIModel(componentData, response.basicDetails, bottomSheetState)

                // Popular projects are passed along for every web component, but only the
                // LIFESTYLE_AND_FACILITIES branch reads them.
                componentData is ReactWebResponse ->
                    buildReactWebUIModel(
                        componentData,
                        response.basicDetails,
                        response.components?.popularProjects,
                    )

                else -> null
            }
        } ?: emptyList()

    // The feedback model is appended before stamping, so it also receives basic details, tracking
    // fields and a sort position.
    val finalList = addFeedbackModel(uiModels, response.basicDetails)

    finalList
        .forEach {
            it.basicDetails = response.basicDetails
            // Only identifiers present in clickstreamByKey get a tracking identifier. Other models
            // keep the value they already had.
            LocalityZoneHelper.clickstreamByKey[it.identifier]?.let { ps ->
                it.trackingIdentifier = ps
            }
            it.trackingPreference = response.basicDetails?.selectedTransactType
            it.trackingBHK = response.basicDetails?.selectedBHKConfig
            it.srcPage = srcPage
        }

    // associateBy keeps the last tuple when a componentId repeats. Missing ordering data gives an
    // empty map, so every model falls to the end of the list.
    val orderMap: Map<String, OrderingItem> =
        response.ordering?.tuples?.associateBy { orderingItem: OrderingItem -> orderingItem.componentId }
            ?: emptyMap()

    // sortedBy is stable, and models with no ordering entry sort last with Int.MAX_VALUE. For
    // example, with A=2, B=1 and FEEDBACK absent, the result is B, A, FEEDBACK.
    val orderBasedSortedItems = finalList.sortedBy {
        orderMap[it.identifier]?.order ?: Int.MAX_VALUE
    }

    return REIData(
        basicDetails = response.basicDetails,
        components = orderBasedSortedItems,
        orderingMap = orderMap
    )
}

/**
 * Returns a new list and leaves the input unchanged. The feedback component is always last before
 * sorting, and its timeout of 30 days is 2,592,000,000 ms.
 */
fun addFeedbackModel(
    currentList: List<REIBaseUIModel>,
    basicDetails: REIBasicDetails?
): List<REIBaseUIModel> {
    return currentList + listOf(
        ReactUIModel(
            componentId = "FEEDBACK",
            launchOptions = bundleOf(
                "key_id" to ReactNativeScreen.REI_PAGE.identifier,
                "componentId" to "FEEDBACK",
                "locationId" to basicDetails?.locationId,
                "entityType" to basicDetails?.entityType,
                "user" to bundleOf(
                    "clientId" to ValriLix.getClientId(),
                    "email" to ValriLix.getLoggedInEmail()
                ),
                "feedbackTimeout" to TimeUnit.DAYS.toMillis(30)
            )
        )
    )
}

/**
 * Builds the launch bundle for a React Native component. The keys common to all components are set
 * first, then a branch per componentId adds keys or overwrites them, since putString replaces an
 * existing key.
 */
private fun buildReactUIModel(
    productResponse: JsonObject,
    basicDetails: REIBasicDetails?,
    sheetState: Int?,
): ReactUIModel? {
    // A missing componentId becomes an empty string, and that component is dropped by returning
    // null.
    val componentId = productResponse["componentId"]?.asString.orEmpty()
    if (componentId.isEmpty()) return null
    val launchOptions = Bundle()
    launchOptions.putString("key_id", ReactNativeScreen.REI_PAGE.identifier)
    launchOptions.putString("componentId", componentId)
    launchOptions.putString("locationId", basicDetails?.locationId)
    launchOptions.putString("entityType", basicDetails?.entityType)
    when (componentId) {
        "RES_REI_MEDIA" -> {
            val extTool = Gson()
            val srpBundleData =
                extTool.toJsonTree(basicDetails?.srpCriteria) as? JsonObject
            val rLPBundleData =
                extTool.toJsonTree(basicDetails?.rlpUrls) as? JsonObject
            // Mutates the incoming JSON so that the serialised stringData below also carries
            // entityType.
            productResponse.addProperty("entityType", basicDetails?.entityType)
            launchOptions.putString("srpPageCriteria", srpBundleData.toString())
            launchOptions.putString("stringData", productResponse.toString())
            // rlpUrls is only put when basic details carry them, so the key is absent otherwise.
            if (basicDetails?.rlpUrls != null) {
                launchOptions.putString("rlpUrls", rLPBundleData.toString())
            }
        }

        "RECOM_PROP_TYPE" -> {
            val extTool = Gson()
            val shortlistedArray =
                ValriLix.getDataFactory().getShortlistManager().getShortlistedItems()
            val shortlistedIdsJsonArray =
                extTool.toJsonTree(shortlistedArray) as? JsonObject
            launchOptions.putString("cityId", basicDetails?.cityId)
            launchOptions.putString("locationId", basicDetails?.locationId)
            launchOptions.putString("cityName", basicDetails?.cityName)
            launchOptions.putString("title", basicDetails?.title)
            launchOptions.putString("clientId", ValriLix.getClientId())
            launchOptions.putString("shortlistArray", shortlistedIdsJsonArray.toString())
        }

        "OVERVIEW" -> {
            launchOptions.putString("stringData", productResponse.toString())
            // The shortlist flag is only sent for locality-level pages. It is looked up in the app
            // config map by locationId.
            if (basicDetails?.entityType == LocationLevel.LOCALITY.name) {
                launchOptions.putBoolean(
                    "isShortlisted",
                    AppState.getConfigMap()[basicDetails.locationId].isTrue()
                )
            }
        }

        "POPULAR_LOCALITIES", "SIMILAR_LOCALITIES" -> {
            // A null locationId is sent as an empty string, replacing the possibly null value put
            // earlier.
            launchOptions.putString(
                "locationId",
                if (basicDetails?.locationId != null) basicDetails.locationId else ""
            )
            launchOptions.putString("stringData", productResponse.toString())
        }

        "PRICE_TRENDS" -> {
            launchOptions.putString("cityId", basicDetails?.cityId)
            launchOptions.putString("entityType", basicDetails?.entityType)
            launchOptions.putString("locationId", basicDetails?.locationId)
            launchOptions.putString("zoneId", basicDetails?.rlpUrls?.zoneId)
            launchOptions.putString("stringData", productResponse.toString())
        }

        "REGISTRY_TRANSACTIONS" -> {
            // Single-letter preference codes become words: R becomes RENTAL and S becomes RESALE.
            // Any other value passes through unchanged, and null stays null.
            var preference = basicDetails?.custom_object?.get("preference")
            if (preference == "R") {
                preference = "RENTAL"
            } else if (preference == "S") {
                preference = "RESALE"
            }
            val isShowCta: Boolean = basicDetails?.rlpUrls?.zoneId != null
            launchOptions.putString("clientId", ValriLix.getClientId())
            launchOptions.putString("profileId", ValriLix.getEmptyUserProfile())
            // key_id and componentId are overwritten, so this component launches the registry
            // screen rather than the REI page. entityType is likewise forced to LOCALITY.
            launchOptions.putString("key_id", ReactNativeScreen.GOVT_REGISTRY.identifier)
            launchOptions.putString(
                "componentId",
                ReactNativeScreen.GOVT_REGISTRY_COMP.identifier
            )
            launchOptions.putString("preference", preference)
            launchOptions.putString("zoneId", basicDetails?.rlpUrls?.zoneId)
            launchOptions.putString("cityId", basicDetails?.cityId)
            launchOptions.putBoolean("isShowCTA", isShowCta)
            launchOptions.putString("entityType", "LOCALITY")
            launchOptions.putBoolean("isLocality", true)
            launchOptions.putBoolean("sendTrackCount", true)

            // The raw payload is wrapped under the key registryTransactions instead of being sent
            // bare.
            val registryProfileObject = JsonObject().apply {
                add("registryTransactions", productResponse)
            }
            launchOptions.putString("stringData", registryProfileObject.toString())
            launchOptions.putString("pageName", "REI")
        }

        "REI_SUPPLY", "REI_DEMAND" -> {

            // Supply and demand take their preference from the selected transaction type, not from
            // custom_object.
            launchOptions.putString(
                "preference",
                basicDetails?.selectedTransactType,
            )
            launchOptions.putString("locationId", basicDetails?.locationId)
            launchOptions.putString("localityName", basicDetails?.title)
            launchOptions.putString("stringData", productResponse.toString())
        }

        "POINTS_TO_CONSIDER" -> {
            // bottomSheetState is only put when the caller supplied one.
            sheetState?.let {
                launchOptions.putInt("bottomSheetState", it)
            }
            launchOptions.putString("stringData", productResponse.toString())
        }

        "LOCALITY_RATINGS_AND_REVIEWS" -> {
            if (basicDetails?.cityId != null) {
                // Keeps the part of cityId before the first underscore, so "12_3" becomes "12". An
                // id with no underscore is kept whole.
                val cityId: String? = basicDetails.cityId?.split("_")?.toTypedArray()?.get(0)
                productResponse.addProperty("cityId", cityId)
            }
            productResponse.addProperty("zoneId", basicDetails?.rlpUrls?.zoneId)
            productResponse.addProperty("cityName", basicDetails?.cityName)
            val preference: String? = basicDetails?.custom_object?.get("preference")
            // Uses the same R and S mapping as the registry branch, but writes the result into the
            // JSON payload. When there is no preference, no property is added.
            if (preference != null) {
                if (preference == "R") {
                    productResponse.addProperty("preference", "RENTAL")
                } else if (preference == "S") {
                    productResponse.addProperty("preference", "RESALE")
                } else {
                    productResponse.addProperty("preference", preference)
                }
            }
            launchOptions.putString("stringData", productResponse.toString())
        }

        "PRICE_INSIGHTS" -> {
            launchOptions.putString(
                "entityType",
                basicDetails?.entityType
            )
            launchOptions.putString(
                "stringData",
                productResponse.toString()
            )
        }
        else -> {
            launchOptions.putString("stringData", productResponse.toString())
        }
    }
    return ReactUIModel(componentId, launchOptions)
}

/**
 * Builds the launch bundle for a web-rendered component. Only LIFESTYLE_AND_FACILITIES and
 * PRICE_DISTRIBUTION get stringData, and other ids carry just the common keys.
 */
fun buildReactWebUIModel(
    productResponse: ReactWebResponse,
    basicDetails: REIBasicDetails?,
    popularProjectResponse: JsonObject?,

): ReactWebUIModel {
    val componentId: String = productResponse.componentId
    // The title is captured before any branch runs, because PRICE_DISTRIBUTION overwrites it and
    // restores it from this value.
    val title: String? = basicDetails?.title

    val launchOptions = Bundle()
    launchOptions.putString("key_id", ReactNativeScreen.REI_PAGE.identifier)
    launchOptions.putString("componentId", componentId)
    launchOptions.putString("clientId", ValriLix.getClientId())
    // getAbCookieValue throws for client ids it cannot parse, so this line can fail while building
    // any web component.
    launchOptions.putString("abCookie", getAbCookieValue())
    launchOptions.putBoolean("isInpageMMI", true)


    when (componentId) {
        "LIFESTYLE_AND_FACILITIES" -> {
            val extTool = Gson()
            val reiLifestyleFac =
                extTool.toJsonTree(productResponse) as? JsonObject
            val basicDetailsTree =
                extTool.toJsonTree(basicDetails) as? JsonObject
            launchOptions.putString("clientId", ValriLix.getClientId())
            launchOptions.putString("abCookie", getAbCookieValue())
            launchOptions.putBoolean("isInpageMMI", true)

            // The payload combines the component itself, the popular projects and the basic
            // details under three keys.
            val lifestyleProfileObject = JsonObject().apply {
                add("lifestyleAndFacilities", reiLifestyleFac)
                add("popularProjects", popularProjectResponse)
                add("basicDetails", basicDetailsTree)
            }
            launchOptions.putString("stringData", lifestyleProfileObject.toString())
        }

        "PRICE_DISTRIBUTION" -> {
            val savedSubTitle = basicDetails?.subTitle
            val savedHeaderType = basicDetails?.headerType
            // The response's header fields temporarily replace those in the shared basicDetails,
            // so its serialised form carries the component's own header.
            basicDetails?.title = productResponse.title
            basicDetails?.subTitle = productResponse.subTitle
            basicDetails?.headerType = productResponse.headerType
            val basicDetailsTree =
                JsonObject().apply {
                    add("basicDetails", Gson().toJsonTree(basicDetails) as? JsonObject)
                }
            launchOptions.putString("stringData", basicDetailsTree.toString())
            // The header fields are put back after serialising because basicDetails is the shared
            // object that buildReiData later assigns to every model.
            basicDetails?.title = title
            basicDetails?.subTitle = savedSubTitle
            basicDetails?.headerType = savedHeaderType
        }
    }

    return ReactWebUIModel(componentId, launchOptions)
}

/**
 * Maps each model to the item shown for [requestedType] and attaches its tracking data.
 */
fun applyTrackingForType(
    currentList: List<REIBaseUIModel>,
    requestedType: REITransactType,
): List<Any> {
    // The result mixes wrapper models, per-type data objects and placeholders. Any model with no
    // data for requestedType yields null and is dropped.
    return currentList.mapNotNull { aModel ->
        when (aModel) {
            is REIBrowseByUIModel -> {
                val browseByUiModel =
                    aModel.uiData[requestedType]
                // Returns the per-type data rather than the wrapper, after giving it and each item
                // a tracking object.
                browseByUiModel?.trackingCustomData = aModel.createTrackingCustomObj()
                browseByUiModel?.browseByItemList?.forEach {
                    it.trackingCustomObj = aModel.createTrackingCustomObj()
                }
                browseByUiModel
            }

            is BrowseByVariantTwoUIModel -> {
                val variantTwoUiModel = aModel.uiData[requestedType]
                variantTwoUiModel?.trackingIdentifier = aModel.trackingIdentifier
                variantTwoUiModel
                    ?.browseByItemList
                    ?.forEach {
                        it.trackingCustomObj = aModel.createTrackingCustomObj()
                    }
                // Unlike the first branch, this returns the wrapper model after updating its
                // per-type data.
                aModel
            }

            is REIProjInvestmentOptionsUIModel -> {
                if (requestedType == REITransactType.RESALE) { // supported only for resale
                    val uiData = aModel.uiData
                    uiData.trackingIdentifier = aModel.trackingIdentifier
                    uiData.trackingCustomData = aModel.createTrackingCustomObj()
                    uiData.contentList.forEach {
                        it.trackingCustomObj = aModel.createTrackingCustomObj()
                    }
                    uiData
                } else {
                    // Other types get a placeholder that carries only the id and title.
                    ProjectInvestmentUiModel(
                        id = aModel.identifier,
                        title = aModel.uiData.title,
                    )
                }
            }

            is REICardWithContentUIModel -> {
                // apply returns the per-type data, or null when the type is absent, in which case
                // the model is dropped.
                aModel.uiData[requestedType]?.apply {
                    trackingIdentifier = aModel.trackingIdentifier
                    trackingCustomData = aModel.createTrackingCustomObj()
                }
            }

            is ReactUIModel -> {
                // The tracking object is added to the launch options under custom_object. When it
                // is null, the bundle is left unchanged.
                aModel.createTrackingCustomObj()?.let {
                    aModel.launchOptions.putBundle(
                        "custom_object", it.toBundle()
                    )
                }
                aModel
            }

            is ReactWebUIModel -> {
                aModel.createTrackingCustomObj()?.let {
                    aModel.launchOptions.putBundle(
                        "custom_object", it.toBundle()
                    )
                }
                aModel
            }

            is REIDisclaimerUIModel -> {
                aModel.uiData
            }
            is ItemListUIModel -> {
                // The selected BHK is taken from the PRICE_TRENDS model in the same list. When
                // that model is absent, a null config id is passed to extractBhkCount.
                val priceTrendUiModel = currentList.find {it.identifier == "PRICE_TRENDS"} as? REIPriceTrendsUIModel
                aModel.selectedBHK = LocalityZoneHelper.extractBhkCount(priceTrendUiModel?.selectedConfigId).toString()
                aModel
             }

            else -> aModel
        }
    }
}

// Drops the last four and the first two characters of the client id and adds one to the number left.
fun getAbCookieValue(): String {
    val clientId = ValriLix.getClientId()
    // For example, "xx41abcd" loses its last four characters to give "xx41", then its first two to
    // give "41", and the result is "42". Ids shorter than seven characters, or ids whose middle
    // part is not an integer, throw.
    return (clientId.substring(0, clientId.length - 4)
        .substring(2).toInt() + 1).toString()
}

/**
 * Models whose type is INVALID are returned and mutated in place. All other models are copied
 * through asCopy and given the new type. In both cases, an ItemListUIModel has its
 * selectedConfigId cleared and the tracking preference is set to the new type's name.
 */
fun copyWithTransactType(
    model: REIBaseUIModel,
    newTransactType: REITransactType,
): REIBaseUIModel {
    return model.run {
        if (transactType != REITransactType.INVALID) {
            asCopy().also {
                it.transactType = newTransactType
            }
        } else {
            this
        }.also {
            if (it is ItemListUIModel)
                it.selectedConfigId = null
            it.trackingPreference = newTransactType.name
        }
    }
}
