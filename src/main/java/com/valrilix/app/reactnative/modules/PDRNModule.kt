/*
 * Lets React Native property detail screens open native screens and trigger native actions. For
 * the gallery, the JS media and header data become one flat list of header and media items. That
 * list is stored in the shared GalleryState, with a map from each category to its tab position and
 * the initial tab, before the gallery activity starts. Several methods start the property detail
 * activity with the same extras built from the message map; they differ in flags, result handling
 * and whether prefetched API data is attached. Other methods post events for the area unit sheet,
 * floor plans, marketing tracking and shortlisting, and shortlisting first loads the property over
 * the network in the current activity's lifecycle scope.
 */
package com.valrilix.app.reactnative.modules

import android.content.Intent
import android.net.Uri
import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.matchesKey
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.gallery.activity.NewGalleryActivity
import com.valrilix.app.gallery.model.GalleryHeaderItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.gallery.model.VideoItem
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ResultSetPropertyDetail
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.pd_revamp.model.Category
import com.valrilix.app.pd_revamp.model.Media
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.ppf_revamp.model.SrpTupleResponse
import com.valrilix.app.reactnative.toJsonObject
import com.valrilix.app.rei.localityzone.getOptionalBoolean
import com.valrilix.app.rei.localityzone.getOptionalString
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.trackingDataProviders.MarketingTrackingDataProvider
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.event.FloorPlanEvent
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import kotlinx.coroutines.launch

class PDRNModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * JS resolves this module by this literal name.
     */
    override fun getName(): String {
        return "PDRNModule"
    }

    /**
     * Reads categories from media to learn the header order, then walks each header key and
     * appends the image categories it matches, followed by the video categories it matches. A new
     * category gets a GalleryHeaderItem, and its items come right after it. pos counts every added
     * entry, so tabMap holds the index of each category's header in galleryItems. Example: header
     * keys PHOTO then VIDEO, two photos and one video give header 0, photos 1 and 2, header 3 and
     * video 4, with groupIndex 0 for the first group and 1 for the second.
     */
    private fun createGalleryData(media: ReadableArray, headers: ReadableMap, selectedMediaType: String) {
        val list = media.toArrayList().mapNotNull { item ->
            Gson().fromJson(item.toJsonString(), Category::class.java)
        }
        // associate keeps types in first-seen order and keeps one entry per repeated type, so each
        // header key is walked once.
        val headerMap = list.associate { it.type.value to it.type.label }

        // headers supplies both layers: lowerLayer feeds the images and upperLayer feeds the
        // videos.
        val photosData = Gson().fromJson(headers.toJsonObject(), Media::class.java)
        val images = PDMediaUiModel.getImageData(photosData.lowerLayer)
        val videos = PDMediaUiModel.getVideoData(photosData.upperLayer)

        val galleryItems = mutableListOf<GalleryItem2>()
        val tabMap = hashMapOf<GalleryKeyData, Int>()
        var pos = 0
        var groupIndex = -1

        // Iterate over the headers to preserve their order
        headerMap.keys.forEach { headerKey ->

            // Add all matching image categories
            images?.forEach { (galleryKeyData, gItems) ->
                if (headerKey.matchesKey( galleryKeyData.identifier)) {
                    // An image category already in tabMap gets no second header, and its items
                    // take the most recent groupIndex.
                    if (!tabMap.containsKey(galleryKeyData)) {
                        tabMap[galleryKeyData] = pos
                        galleryItems.add(GalleryHeaderItem(galleryKeyData.title).apply { this.groupIndex = ++groupIndex })
                        pos++
                    }

                    gItems.forEach { gItem ->
                        gItem.groupIndex = groupIndex
                        galleryItems.add(gItem)
                        pos++
                    }
                }
            }

            // Add all matching video categories
            videos?.forEach { (galleryKeyData, gItems) ->
                if (headerKey.matchesKey( galleryKeyData.identifier)) {
                    tabMap[galleryKeyData] = pos
                    galleryItems.add(GalleryHeaderItem(galleryKeyData.title).apply { this.groupIndex = ++groupIndex })
                    pos++

                    gItems.forEach { gItem ->
                        // rebuild video items, leaving their optional fields at the defaults
                        val item = if (gItem is VideoItem) {
                            VideoItem(
                                gItem.name,
                                gItem.url,
                                gItem.thumbnailUrl,
                                gItem.videoId,
                                gItem.caption,
                                gItem.mediaType,
                                category = gItem.category
                            )
                        } else {
                            gItem
                        }
                        // For a VideoItem, the groupIndex goes on the rebuilt copy, and the parsed
                        // item stays as it was.
                        item.groupIndex = groupIndex
                        galleryItems.add(item)
                        pos++
                    }
                }
            }
        }
        // These shared fields are the method's only output, and each call replaces all three.
        GalleryState.mList = galleryItems
        GalleryState.mTabList = tabMap
        GalleryState.mInitialTab = selectedMediaType
    }

    @ReactMethod
    fun openGallery(media: ReadableArray, headers: ReadableMap, selectedMediaType: String) {
        // Nothing happens if no activity hosts the JS code; the same guard opens each of the other
        // navigation methods.
        val activity = reactApplicationContext.currentActivity ?: return
        activity.apply {
            val intent = Intent(activity, NewGalleryActivity::class.java)
            intent.putExtra("page", "PD")
            intent.putExtra("CS_TRACKING_REFERRER", "PD")
            // Gallery state is written before startActivity, so it is in place before the new
            // activity is created.
            createGalleryData(media, headers, selectedMediaType)
            startActivity(intent)
        }
    }

    @ReactMethod
    fun openPdPage(message: ReadableMap) {
        val activity = reactApplicationContext.currentActivity ?: return

        activity.apply {
            val intent = Intent(activity, DeepLinkingActivity::class.java)
            // A missing url opens nothing, as Uri.parse would throw on null.
            val url = message.getOptionalString("url") ?: return
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    @ReactMethod
    fun openPdPageFromPropId(message: ReadableMap) {
        val activity = reactApplicationContext.currentActivity ?: return

        activity.apply {
            val intent = Intent(activity, PropertyDetailActivity::class.java)
            // The posting list always holds exactly one entry, and that entry is null when
            // propertyId is missing.
            val postingData = arrayListOf<String?>()
            val propId = message.getOptionalString("propertyId")
            val cstracking = message.getOptionalString("referrer")
            // referrerSection falls back to RESALE_PROPERTIES when JS omits it, and each
            // detail-page opener here uses the same default.
            val referrerSection = message.getOptionalString("referrerSection") ?: "RESALE_PROPERTIES"

            postingData.add(propId)

            intent.putExtra("initialItem", 0)
            intent.putExtra("mPostingData", postingData)
            intent.putExtra("CS_TRACKING_REFERRER", cstracking)
            intent.putExtra("REFERRER_SECTION", referrerSection)

            startActivity(intent)
        }
    }

    @ReactMethod
    fun openPdPageFromPropIdForPDRecommendation(message: ReadableMap) {
        val activity = reactApplicationContext.currentActivity ?: return

        activity.apply {
            val intent = Intent(activity, PropertyDetailActivity::class.java)
            val postingData = arrayListOf<String?>()
            val propId = message.getOptionalString("propertyId")
            val cstracking = message.getOptionalString("referrer")
            val referrerSection = message.getOptionalString("referrerSection") ?: "RESALE_PROPERTIES"

            postingData.add(propId)

            // CLEAR_TOP with NEW_TASK removes the activities above an existing
            // PropertyDetailActivity in its task instead of stacking another one on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("initialItem", "0")
            intent.putExtra("mPostingData", postingData)
            intent.putExtra("CS_TRACKING_REFERRER", cstracking)
            intent.putExtra("REFERRER_SECTION", referrerSection)

            startActivity(intent)
        }
    }

    @ReactMethod
    fun openPdPageFromPropIdForResult(message: ReadableMap) {

        // post a tracking event with the adapter position, then open the detail page for result
        val messageMap =  message.toHashMap()
        // The bridge delivers JS numbers as Double, so 3.0 becomes row 3. An Int is used as it is,
        // and any other value is cast to String and parsed, so "5" gives 5.
        val position = when {
            (messageMap["adapterPosition"] is Int) -> messageMap["adapterPosition"] as Int
            (messageMap["adapterPosition"] is Double) -> (messageMap["adapterPosition"] as Double).toInt()
            else -> (messageMap["adapterPosition"] as String).toInt()
        }
        // The tracking event is posted before the activity check, so it is sent even when no
        // activity is attached.
        TrackingEvent(viewType = 0, dataMap = messageMap, rowIndex = position).post()

        val activity = reactApplicationContext.currentActivity ?: return

        activity.apply {
            val intent = Intent(activity, PropertyDetailActivity::class.java)
            val postingData = arrayListOf<String?>()
            val propId = message.getOptionalString("propertyId")
            val cstracking = message.getOptionalString("referrer")
            val referrerSection = message.getOptionalString("referrerSection") ?: "RESALE_PROPERTIES"

            postingData.add(propId)

            intent.putExtra("initialItem", 0)
            intent.putExtra("mPostingData", postingData)
            intent.putExtra("CS_TRACKING_REFERRER", cstracking)
            intent.putExtra("REFERRER_SECTION", referrerSection)

            // Started for result with request code 126, so the hosting activity receives the
            // outcome in onActivityResult.
            startActivityForResult(intent, 126)
        }
    }

    @ReactMethod
    fun openPdPageWithApiData(message: ReadableMap, apiData: String) {
        val activity = reactApplicationContext.currentActivity ?: return

        activity.apply {
            val intent = Intent(activity, PropertyDetailActivity::class.java)
            val postingData = arrayListOf<String?>()
            val propId = message.getOptionalString("propertyId")
            val cstracking = message.getOptionalString("referrer")
            val referrerSection = message.getOptionalString("referrerSection") ?: "RESALE_PROPERTIES"
            // isPseudo is optional and is sent as false when it is absent.
            val isPseudo = message.getOptionalBoolean("isPseudo")
            val data = Gson().fromJson(apiData, ResultSetPropertyDetail::class.java)

            postingData.add(propId)

            intent.putExtra("initialItem", 0)
            intent.putExtra("mPostingData", postingData)
            intent.putExtra("CS_TRACKING_REFERRER", cstracking)
            intent.putExtra("REFERRER_SECTION", referrerSection)
            // A null parse of apiData adds no rnPdData extra, and the page opens with only the id
            // extras.
            data?.let {
                intent.putExtra("rnPdData", it)
            }
            intent.putExtra("isPseudo", isPseudo ?: false)

            startActivity(intent)
        }
    }

    @ReactMethod
    fun openAreaBottomSheet(selectedArea: Int?) {
        // A null selection from JS posts no event. Each entry of XidConstants.areaUnitNames
        // becomes an option whose id is the map key turned into a string.
        selectedArea?.let { area ->
            val areaData = ArrayList<XidPropertyConfigurationSubTypeModel>()
            XidConstants.areaUnitNames.onEach {
                val id = it.key
                val name = it.value
                areaData.add(XidPropertyConfigurationSubTypeModel(name, id.toString()))
            }

            val title = "Select Area Unit"

            // post event to open the area unit bottom sheet
            AreaUnitSheetEvent(
                area, areaData, title, SectionType.PRICE_CARD
            ).post()
        }
    }

    @ReactMethod
    fun sendMarketingTracking(clikstreamData : String) {
        val trackingData = Gson().fromJson(clikstreamData, PDMarketingModel::class.java)

        val updatedTrackingData = MarketingTrackingDataProvider().mapMarketingParams(trackingData, null)
        // mapMarketingParams may return null, and then nothing is tracked. Otherwise its entries
        // are sent as MAND_PD_PAGE_VIEW with a TrackingConfig that names four analytics providers.
        if (updatedTrackingData != null) {
            val trackingData = HashMap<String, Any>().apply {
                putAll(updatedTrackingData)
                put(
                    "tracking_manager", TrackingConfig(
                        trackers = listOf(
                            AnalyticsProvider.FACEBOOK,
                            AnalyticsProvider.GA,
                            AnalyticsProvider.FIREBASE,
                            AnalyticsProvider.APPS_FLYER
                        ),
                        null,
                        null
                    )
                )
                put("EVENT_NAME", "MAND_PD_PAGE_VIEW")
            }
            ValriLix.getDataFactory().trackingManager.trackEvent(eventData = trackingData)
        }
    }

    @ReactMethod
    fun shortlistProperty(propId: String, add: Boolean) {
        // Without a ComponentActivity host there is no scope and the shortlist is skipped; the
        // launched coroutine is cancelled when that activity's lifecycle ends.
        val lifecycleScope = (reactApplicationContext.currentActivity as? ComponentActivity)?.lifecycleScope
        lifecycleScope?.launch {
            shortlistPropertyAsync(propId, add)
        }
    }

    suspend fun shortlistPropertyAsync(propId: String, add: Boolean) {
        var propertyModel: PropertiesModel? = null
        try {
            // The first character of propId is dropped only for the lookup url, so X42 gives 42.
            val url = ApiUrls.getSrpByPropIdUrl(
                propId.drop(1),
            )
            // By position, as every caller passes it: the url first, the tag third.
            val tupleResponse = (ApiManager.INSTANCE.hitSuspendableApi(
                url,
                SrpTupleResponse::class.java,
                "PD_PAGE",
                102
            ) as? SrpTupleResponse)
            // Only the first property in the response is used. An exception, a missing response or
            // an empty list leaves propertyModel null, and the method returns without posting.
            propertyModel = tupleResponse?.properties?.firstOrNull()

        } catch (_: Exception) {
        }

        if (propertyModel == null)
            return

        // The action code is 1 when add is true and 2 otherwise, and propId goes in unchanged with
        // its first character kept.
        val shortlistRequestBuilder = ShortlistRequest.ShortlistRequestBuilder(
            propId,
            if (add) 1 else 2,
            "MAND_PDP",
            1,
            "PropertyDetailActivity",
            "PD",
        )
        val shortlistRequest = shortlistRequestBuilder
            .localResponse(false)
            .propertiesModel(propertyModel)
            .createShortlistRequest()
        ShortlistEvent(shortlistRequest).post()

    }

    @ReactMethod
    fun openFloorPlan(name: String) {
        // Only the selected name comes from JS; section id 0 and null section data are posted with
        // it.
        FloorPlanEvent(sectionId = 0, sectionData = null, selectedName = name).post()
    }
}
