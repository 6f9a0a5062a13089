package com.valrilix.app.srp.listing

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.orDefault
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SRPFlags
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.webinar.model.SrpWebinarUIModel
import com.valrilix.app.webinar.model.UIWebinarModel
import com.valrilix.app.webinar.model.WebinarModel

// This file holds part of the class SrpQuickFilterBuilder: the code that builds tuple bundles,
// card models, webinar models and the filter and widget entries for search result pages.
// Members this part calls but other parts declare:
// private fun indexAfterNthCard(list: List<ListItem>, index: Int): Int
// private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>)
// private fun addPropertyAlertWidget(state: SrpResultsState, index: Int)
// private fun addResultItems(list: ArrayList<PropertiesModel>, items: List<ListItem>?, bookedIds: List<String>, model: PropertiesSearchResultModel, state: SrpResultsState, isSab: Boolean, map: Map<String, SrpWidgetConfig.WidgetEntry>?, isVsp: Boolean)
// private fun buildLiveTourBadge(model: PropertiesModel, keys: List<String>): LiveTourBookingStatus
class SrpQuickFilterBuilder {

    private var currentPage: Int? = null
    private var idsPerPage: List<String>? = null
    private var tupleIndex: Int = 0
    private var searchId: String? = null
    private var enabled: Boolean = false
    private val adInterval: Int
    private var feedItems: List<ListItem>? = null

    companion object {
        const val SRP_PAGE = "SRP"

        private const val ITEMS_PER_PAGE = 10
    }

    fun setTupleIndex(index: Int) {
        tupleIndex = index
    }

    fun setSearchId(id: String?) {
        searchId = id
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun buildPropertyTuple(
        data: PropertiesModel,
        selectedCities: List<String>?,
        interestedBuilderIds: Map<String, List<String>>?,
        cityId: String?,
        intent: SRPFlags?,
        isSAB: Boolean,
        shouldHideTag: Boolean,
        sourceScreen: String?,
        logicString: String,
        typeString: String,
        filterCriteria: String?,
        index: Int,
        intentId: Boolean?,
        searchParams: SearchParamsModel?,
        selectedCity: BossBanner?,
        services: ArrayList<PropertiesModel>,
    ): PropertyDetailScreen {
        val json = Gson().toJson(data)
        val tag = SeenTagManager.getPropertyTag(data.property_id)
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.property_id])
        var visitId = ""
        // Window of up to two neighbours on each side of this tuple, clamped to the list bounds.
        // For example, index 1 in a list of 3 gives the range 0..2, which includes the tuple
        // itself.
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        // If services is empty, rs becomes -1 and the loop below does not run, so visitId stays
        // empty.
        if (rs >= services.size) rs = services.size - 1
        for (i in lf..rs) {
            // Non-project ids are joined into a comma-separated list, each with its first
            // character dropped, and the list keeps a trailing comma.
            if (services[i].entityType != "PROJECT") visitId += services[i].property_id.drop(1) + ","
        }
        var viewNumberDisable = ((data.property_owner_class_value == "Owner") &&
                (selectedCity != null && selectedCity.dealerAccount == true) &&
                (selectedCity.packAvailable == false))
        val params =
            bundleOf(
                "key_id" to ReactNativeScreen.SRP_RN_TUPLE.identifier,
                "CLIENT_ID" to ValriLix.clientId,
                "page" to SRP_PAGE,
                "propertiesModel" to json,
                "searchParams" to Gson().toJson(searchParams),
                "isSeen" to isSeenTag,
                "isContacted" to isContactedTag,
                "isShortlisted" to shortlisted,
                "rank" to (index + 1),
                "index" to index + (currentPage!! - 1) * 10,
                "viewNumberDisabled" to viewNumberDisable,
                "excludeFromVsp" to visitId,
                "isVspTuple" to isSAB
            )

        return PropertyDetailScreen(params).apply { applyBundle(params) }.apply {
            this.item = data
            this.verifiedCountLabel = filterCriteria
            this.bedroomCount = typeString
            this.banner = selectedCity
        }
    }

    fun onFetchSuccess(
        vm: SrpResultsState,
        searchResult: PropertiesSearchResultModel,
        isSAB: Boolean,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?,
        pageNumber: Int,
        intentId: Boolean
    ) {
        try {
            // Size before the insert, so pageRange can report only the newly added rows as the
            // start and count of the inserted range.
            val prevSize = vm.items.size
            // Set before addResultItems so that tuples built during this fetch use the page being
            // loaded.
            currentPage = pageNumber

            // Runs before addResultItems, which builds the tuples from these results.
            collectProjectUnitIds(searchResult.searchResultProperties)
            addResultItems(
                searchResult.searchResultProperties,
                feedItems,
                searchResult.vtBookedProperties,
                searchResult, vm, isSAB, bannerAssociations, intentId
            )
            // Runs after the result items are added, so the widget position is resolved against
            // the list that now includes the new page.
            addPropertyAlertFromConfig(vm, bannerAssociations)

            vm.pageRange = Triple(prevSize, vm.items.size - prevSize, ChangeType.INSERTED)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun shouldShowDealsSection(
        vm: SrpResultsState,
    ): Boolean = vm.resultCount >= 30

    private fun addPropertyAlertFromConfig(
        vm: SrpResultsState,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // A missing config or a missing "property_alert" entry passes -1 as the position.
        addPropertyAlertWidget(vm, bannerAssociations?.get("property_alert")?.zeroBasedPosition ?: -1)
    }

    fun onFetchSuggestionsSuccess(
        query: String?,
        data: ZoneSuggestionItem?,
        viewModel: SrpResultsState?,
        position: Int
    ): Boolean {
        // With no state there is nothing to insert into, and false tells the caller nothing was
        // added.
        if (viewModel == null) return false
        val idx = indexAfterNthCard(viewModel.items, position)
        val zone = LocalityZoneItem(query, data)
        // the result of this scan is not used
        viewModel.items.any { it.type == 13 }
        // When the computed index is at or past the end of the list, the zone item is appended
        // instead.
        if (idx < viewModel.items.size) {
            viewModel.items.add(idx, zone)
        } else {
            viewModel.items.add(zone)
        }
        // Reports a single inserted row at the position where the zone item went.
        viewModel.pageRange = Triple(idx, 1, ChangeType.INSERTED)
        return true
    }

    fun onWebinarListLoaded(webinarModel: WebinarModel): SrpWebinarUIModel {
        val uiWebinar = UIWebinarModel.convertWebinarDataToUIData(webinarModel)
        return SrpWebinarUIModel(heading = uiWebinar?.heading, subHeading = uiWebinar?.subHeading)
            .apply { uiWebinarModel = uiWebinar }
    }

    fun buildCardModel(
        item: PropertiesModel,
        selectedCities: List<String>,
        interestedBuilderIds: MutableMap<String, List<String?>>?,
        resCom: String?,
        intent: SRPFlags?,
        isSAB: Boolean,
        selectedId: Boolean,
        sourceScreen: String?,
        logicString: String?,
        typeString: String?,
        cityId: String?,
        position: Int,
        showTop: Boolean?,
        selectedCity: BossBanner?,
    ): PropertyCardItem =
        PropertyCardItem().apply {
            this.item = item
            this.title = item.propHeading
            this.url = sourceScreen
            this.typeString = logicString
            this.subtitle = item.property_price.formatPrice(resCom, item.sharingCount?.toInt())
            this.summaryText = item.buildPriceSubtitle()
            // Reads this.subtitle, so it must stay after the subtitle assignment above.
            this.priceDetails = buildPriceDetails(this.subtitle, item)
            this.depositText = formatDeposit(item.depositType, item.deposit)
            this.priceText = item.propDealerClassValue?.let { classValue ->
                if (resCom == "R") {
                    "by $classValue : ${item.propDealerCompanyName}"
                } else {
                    "by $classValue"
                }
            }
            this.locationText = item.propDealerCompanyName
            this.visible = !selectedId
            this.hasDiscount = item.propVerified == "Y"
            this.hasOffer = item.isTopDealer
            this.expanded = item.isPostedOnColored
            this.featured = item.propDealerClassCode == "O"
            this.registeredDays = item.registeredDays
            this.shortlisted = cityId
            this.showFilter = typeString
            this.showTop = showTop
            this.bossBanner = selectedCity
            // The posted or updated label is built only for resCom values "R" and "P". A type of
            // "P" gives "Posted", and any other type gives "Updated".
            this.userPostedDateStatus = if (resCom == "R" || resCom == "P") {
                if (item.registerDateFormat.value.isNullOrEmpty()) null else {
                    if (item.registerDateFormat.type == "P") "Posted ${item.registerDateFormat.value}" else "Updated ${item.registerDateFormat.value}"
                }
            } else null
            this.dealers = item.buildTags()
            this.isSAB = isSAB
            this.loading = item.isFeaturedDealer().equals("Y", true)
            this.localityLabel = "in ${item.propLocality}"
            this.tagRating = item.dealXidData?.projectRating
            if (!selectedId) {
                this.societyName = item.property_society_name
            }
            if (item.isTopDealer) {
                this.dealerType = FilterItemCard().apply {
                    this.infoIcon = orDefault(intent?.infoIcon)
                    this.companyName = item.propDealerCompanyName
                    this.reraStatus = item.reraInfo?.status
                }
            }
            if (item.propertyPhotosCount > 1) {
                // only the first photo is known up front, the rest are filled in later
                if (isNullOrFalse(interestedBuilderIds?.containsKey(item.spid)) && interestedBuilderIds != null) {
                    interestedBuilderIds[item.propId] =
                        List(item.propertyPhotosCount) { if (it == 0) item.propPhoto else null }
                }
            } else {
                this.singleImage = true
            }
            this.selected = isEqualTo(item.isDealerReraRegistered, "yes")
            this.liveTourBookingStatus = buildLiveTourBadge(item, selectedCities)
        }

    fun buildTuple(
        data: PropertiesModel,
        tagTypes: HashMap<String, PropertiesSearchResultModel.TagDetails>?,
        bedrooms: ArrayList<String>?,
        propertyTypes: ArrayList<String>?,
        index: Int,
        typeString: String?,
        sourceScreen: String?,
        searchParams: SearchParamsModel?,
        abThreshold: Int,
        abValueSrp: Int,
        dataList: ArrayList<PropertiesModel>,
        isSAB: Boolean,
        projectIds: String?,
    ): SrpBundleState {
        val json = Gson().toJson(data)
        val tag = SeenTagManager.getProjectTag(data.projectUnitId, data.rescom)
        val isBrochureDownloaded = tag?.status == PropTag.BR_DOWNLOADED
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.projectUnitId])
        var visitId = ""
        // Same two-neighbour window as buildPropertyTuple, but this one collects only PROJECT
        // entries, by projectUnitId.
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        if (rs >= dataList.size) rs = dataList.size - 1
        for (i in lf..rs) {
            if (dataList[i].entityType == "PROJECT") visitId += dataList[i].projectUnitId + ","
        }
        val params =
            bundleOf(
                "key_id" to ReactNativeScreen.SRP_RN_TUPLE.identifier,
                "CLIENT_ID" to ValriLix.clientId,
                "page" to SRP_PAGE,
                "propertiesModel" to json,
                "projectBrochureDownloaded" to isBrochureDownloaded,
                "isSeen" to isSeenTag,
                "isContacted" to isContactedTag,
                "isShortlisted" to shortlisted,
                "tagTypes" to Gson().toJson(tagTypes),
                "projectId" to data.projectUnitId,
                "resComFlag" to data.rescom,
                "pageNumber" to currentPage,
                "idsArray" to idsPerPage,
                "bedrooms" to bedrooms?.joinToString(),
                "propertyType" to propertyTypes?.joinToString(),
                "groupByConfigurations" to true,
                "rank" to (index + 1),
                "searchParams" to Gson().toJson(searchParams),
                "index" to index + ((currentPage!! - 1) * ITEMS_PER_PAGE),
                "abThreshold" to abThreshold,
                "abValueSrp" to abValueSrp,
                "excludeFromVsp" to visitId,
                "isSAB" to isSAB,
                "projectIds" to projectIds
            )
        return SrpBundleState(params)
            .apply { applyBundle(params) }
            .apply {
                this.item = data
                this.source_id = sourceScreen
                this.source_name = typeString
            }
    }

    fun buildPostedByText(
        data: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append("Posted by " + data.propDealerClassValue)

        // Throws when isTopDealer is null. Only top dealers get the green span on the days text.
        if (isTopDealer!!) {
            val greenColor = Color.parseColor("#28AD35")
            val daysSpan = ForegroundColorSpan(greenColor)
            val start = builder.length
            builder.append(" " + data.registeredDays)
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour,
            // but text inserted at its end does not.
            builder.setSpan(daysSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(" " + data.registeredDays)
        }
        return SpannedString(builder)
    }

    private fun findFilterByName(data: FilterFormUIData?, name: String): BaseFilterUI? {
        // Find BaseFilterUI in filterData by filterName
        return data?.filters
            ?.filterIsInstance<BaseFilterUI>()
            ?.firstOrNull { it.filterName == name }
    }

    fun buildLocalityText(
        item: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        // If either the locality or the dealer class is missing, an empty text is returned, even
        // though the dealer class is not used in the text.
        return if (item.propLocality == null || item.propDealerClassValue == null) {
            SpannedString(SpannableStringBuilder().apply { append("") })
        } else {
            val builder = SpannableStringBuilder()
            // For example, society "Green Park" gives "In Green Park, <locality>", and an empty
            // society gives "In <locality>".
            builder.append("${if (item.property_society_name.isNullOrEmpty()) "In" else "In ${item.property_society_name},"} ${item.localityWithoutCity}")
            SpannedString(builder)
        }
    }


    fun buildBhkLabel(item: PropertiesModel): String {
        // Builds the bed/bath label
        return if (item.propResCom == "R" && item.property_mode == "P") {
            val n = item.sharingCount?.toIntOrNull()
            // Sharing is shown only when there is a non-empty room type and a count other than 1.
            // For example, "2" gives "Shared by 2".
            if (n != null && isNullOrFalse(item.roomType?.isEmpty()) && n != 1) return "Shared by $n"
            if (isNullOrFalse(item.roomType?.isEmpty())) {
                item.roomType
            } else {
                val beds = item.propNumBeds?.toIntOrNull()
                if (beds != null) {
                    // Studio apartments are counted as RK, and all other types as BHK.
                    val label = if (item.propType == "Studio Apartment") "$beds RK" else "$beds BHK"
                    label
                } else ""
            }
        } else {
            val beds = item.propNumBeds?.toIntOrNull()
            val base = if (beds != null) {
                if (item.propType == "Studio Apartment") "$beds RK " else "$beds BHK "
            } else ""
            // The "Residential" or "Commercial" prefix is removed from the type. For example, 2
            // beds with "Residential Apartment" gives "2 BHK Apartment".
            val withType = when {
                item.propType.contains("Residential") -> base + item.propType.replace(
                    "Residential",
                    ""
                ).trim()

                item.propType.contains("Commercial") -> base + item.propType.replace("Commercial", "")
                    .trim()

                else -> base + item.propType
            }
            val baths = item.bathroomNumber.toIntOrNull()
            // Zero baths, or a bath count that does not parse as a number, leaves out the baths
            // suffix.
            if (baths != null && baths != 0) "$withType, $baths Baths" else withType
        }
    }

    private fun isFeaturedSearch(
        intent: java.util.ArrayList<String>?,
        type: String?,
        isSAB: Boolean
    ): Boolean {
        // True for a single intent of "3", for any type containing "PL", or for SAB searches.
        return (isTrue(intent?.contains("3")) && intent?.size == 1)  || isTrue(type?.contains("PL")) ||
                isSAB
    }

    private fun getVerifiedCount(facets: List<PropertiesSearchResultModel.Facet>?): Int =
        facets?.find { it.id == SearchFacetsServerKeyValue.VERIFIED.ids["yes"] }?.roundCount?.toIntOrNull() ?: 0

    /**
     * Position 0 with slot 0 is never an ad slot. Otherwise a slot falls on every multiple of
     * adInterval; for example, with an interval of 5, n 3 and slot 2 is a slot.
     */
    private fun isAdSlot(n: Int, slot: Int): Boolean = (n != 0 || slot != 0) && (n + slot) % adInterval == 0
}
