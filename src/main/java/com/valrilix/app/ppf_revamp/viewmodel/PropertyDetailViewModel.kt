/*
 * Drives the Property Detail step of a listing form. It fills the address levels of the LOCATION
 * field from search suggestions, location lookups and recent addresses, fills floor plan, room,
 * area and furnishing fields from project data, and loads picker lists from bundled JSON assets.
 * Most methods take a field model out of sectionMap under the PROPERTY_DETAIL or BASIC_DETAIL
 * section, change it in place, and then publish the changed field types on fieldTypesLiveData,
 * often also posting an AmenitiesSelectedEvent that carries the changed field. Each address level
 * keeps its shown label in value and its id in displayText, and several checks treat an id of "0"
 * like an empty one. Network work only starts repository requests. handleSearchResult records the
 * search type that applyLocationSelection later reads, and applySocietySelection sets the
 * locationSet flag that applyFloorPlanConfig consumes.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.CityModel
import com.valrilix.app.ppf_revamp.model.LocationDetail
import com.valrilix.app.ppf_revamp.model.LocationItem
import com.valrilix.app.ppf_revamp.model.NearbyPlaceModelItem
import com.valrilix.app.ppf_revamp.model.PossessionTimeValue
import com.valrilix.app.ppf_revamp.model.PpfDataResponse
import com.valrilix.app.ppf_revamp.model.ProjectDetails
import com.valrilix.app.ppf_revamp.model.SubTypeItem
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FieldUiState
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanItemUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.GroupFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.ADDRESS
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.CITY
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.HOUSE_NUMBER
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.LOCALITY
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.LOCALITY_INSIDE
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.SOCIETY
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.STATE
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.SUB_LOCALITY
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.TOWER_NAME
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2.AddressLevel.ZONE_TYPE
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.CityListUtils
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import java.io.IOException
import java.util.Calendar

/**
 * sectionMap, repository, navigator, fieldTypesLiveData, currentSection and the getFieldModel
 * helpers are not declared here, so they come from PpfBaseViewModel.
 */
class PropertyDetailViewModel(application: Application) : PpfBaseViewModel(application) {

    /**
     * City entries handed in through setLocations. applyCitySuggestion searches them for a
     * locationId of the form "<city id>_LOCATION" to pick a label. The value stays null until
     * setLocations is called, and in that case the suggestion's own name is used.
     */
    private var locationList: List<CityModel>? =null
    /**
     * Search type from the most recent handleSearchResult call. applyLocationSelection reads it to
     * decide which dependent address levels to reset, so a search result must be handled before
     * the matching location detail is applied.
     */
    private var searchType: SearchType? = null

    var enabled: Boolean = true

    override val flowKey: String
        get() = "Property Detail"


    /**
     * Returned unchanged as currentSectionKey, and it matches the "PROPERTY_DETAIL" key that the
     * lookups below hard-code.
     */
    private var screenKey = "PROPERTY_DETAIL"
    override val currentSectionKey: String
        get() = screenKey

    /**
     * Comma-separated list of project attributes that requestLocationSuggestions passes to every
     * configuration URL it builds.
     */
    private val requestedFields: String
        get() = "floorInfo,name,amenities,constructionStatus,media,floorPlanDetails,completionDate,phaseFloorPlanMappingDetails,listingTransactions,status,isPreLaunch"

    override fun showBottomSheet(data: BottomSheetUiData.BaseData) {

    }

    /**
     * Builds a fresh list each call with three help entries, keyed CARPET_AREA, BUILT_UP_AREA and
     * SUPERBUILTUP_AREA, each pairing an explanation with its title.
     */
    fun getSummaryInfoTexts(): ArrayList<SummaryUiInfoText> {
        return arrayListOf(
            SummaryUiInfoText(
                "CARPET_AREA",
                "Carpet area is the area that can be used to spread a carpet inside the house. It is the net usable area of the apartment. It does not include the common areas like stairs, lobby, lift etc",
                "Carpet Area"
            ),
            SummaryUiInfoText(
                "BUILT_UP_AREA",
                "Total carpet area + wall area",
                "Built-up Area"
            ),
            SummaryUiInfoText(
                "SUPERBUILTUP_AREA",
                "Built-up area + common areas (lift, lobby, stairs, shaft, elevator etc.)",
                "Super Built-Up Area"
            )
        )
    }

    /**
     * Returns the first address entry whose fieldType equals the level, taken from the
     * PROPERTY_DETAIL section's LOCATION field. It returns null when the section, the field or
     * that level is absent. Nearly every setter below goes through it with ?., so a missing level
     * is skipped without error.
     */
    private fun findLocationItem(level: LocationUiModel2.AddressLevel): LocationUiModel2.AddressField? {
        val locationField = sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2
        return locationField?.addressFields?.firstOrNull { it.fieldType == level }
    }

    /**
     * Applies a chosen city. Suggestions not in the database only set the hint and look the city
     * up by name. Known cities may request subscription packs, set the city label and id (or
     * replay a recent address), and then reorder the society, locality and state levels by
     * property type.
     */
    private fun applyCitySuggestion(suggestions: Suggestions?) {


        // The property type is read from the BASIC_DETAIL section before anything changes; it
        // picks the society text and which levels are reordered at the end.
        val propTypeModel =
            getFieldModelIn("BASIC_DETAIL", FieldType.PROP_TYPE.name)
        val propType = propTypeModel?.getSelectedValue()

        val parent = sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2

        // Coordinates are copied even when the suggestion carries none, so a null suggestion
        // clears both.
        parent?.latitude = suggestions?.latitude
        parent?.longitude = suggestions?.longitude


        // Here the city is only named: the hint shows the typed name and
        // repository.fetchCityByName is given that name, while value and displayText stay as they
        // were.
        if (isTrue(suggestions?.isSuggestionNotInDb)) {
            val cityLevelItem = findLocationItem(CITY)

            cityLevelItem?.hint = suggestions?.name
            repository.fetchCityByName(suggestions?.name)
        } else {
            val cityLevelItem = findLocationItem(CITY)
            // The current city id is read before it is overwritten below, so packs are requested
            // only on a real change. For example, a stored id 7 and a suggested city 9 triggers a
            // request, while 7 and 7 does not.
            val displayValue = cityLevelItem?.displayText

            if (!suggestions?.city.isNullOrEmpty() && suggestions?.city != displayValue)
                requestSubscriptionPacks(suggestions?.city)


            // Recent addresses carry the whole chain at once, so they go through
            // applyRecentAddress instead of setting the city label here.
            if (isTrue(suggestions?.isFromRecentAddress)) {
                applyRecentAddress(suggestions)
            } else {
                findLocationItem(CITY)?.let { cityItem ->
                    var cityLabel = suggestions?.name
                    val cityId = suggestions?.city
                    // prefer the label of the known city location when one matches
                    if (locationList != null && suggestions != null && cityId != null && cityId != "0") {
                        locationList?.firstOrNull { it.locationId == (suggestions.city + "_LOCATION") }
                            ?.let { cityLabel = it.label }
                    }
                    // value holds the visible label and displayText the city id, which
                    // requestSubscriptionPacks, needsLocationRefresh and later city comparisons
                    // read.
                    cityItem.value = cityLabel
                    cityItem.displayText = suggestions?.city
                }
            }


            // Property type "1" gives the society level the R.string.apartment_society resource.
            // Every other type gets the optional variant and also sets the locality order to 0;
            // all types set the state order to 8.
            if (propType == "1") {
                findLocationItem(SOCIETY)?.apply {
                    displayOrder = 0
                    minLength = R.string.apartment_society
                }
                findLocationItem(STATE)?.displayOrder = 8
            } else {
                findLocationItem(SOCIETY)?.apply {
                    displayOrder = 0
                    minLength = R.string.apartment_society_optional
                }
                findLocationItem(LOCALITY)?.displayOrder = 0
                findLocationItem(STATE)?.displayOrder = 8
            }
        }
    }

    /**
     * Unknown localities are written straight into the LOCALITY level, after which the levels
     * below it are reset and LOCATION is republished. Known ones only start a location detail
     * fetch through postSearchResult, and that fetch does not touch the fields here.
     */
    private fun applyLocalitySuggestion(suggestions: Suggestions?) {

        if (isTrue(suggestions?.isSuggestionNotInDb)) {
            findLocationItem(LOCALITY)?.apply {
                value = suggestions?.name
                displayText = suggestions?.locality
            }

            resetLocalityFields()
            fieldTypesLiveData.value = listOf(FieldType.LOCATION)

        } else
            postSearchResult(SearchType.LOCALITY, suggestions
            )
    }

    /**
     * Fills a recent address by setting the city and then replaying the same suggestion as a
     * SOCIETY search and then a LOCALITY search through handleSearchResult. Each replay overwrites
     * the searchType field, so after this returns the field holds LOCALITY.
     */
    private fun applyRecentAddress(suggestions: Suggestions?) {
        // The city label is the text before the first comma of the suggestion name; "Pune,
        // Maharashtra" gives "Pune". The id is set to "0" because the name alone carries none.
        val cityName = suggestions?.name?.split(",")?.first()
        findLocationItem(CITY)?.apply {
            value = cityName
            displayText = "0"
        }

        // Order matters: the SOCIETY replay runs first, and the LOCALITY replay then applies the
        // locality and, under the new location flow, the project again.
        Bundle().apply {
            putSerializable("KEY_SEARCH_TYPE", SearchType.SOCIETY)
            putParcelable("intent_data", suggestions)
        }.let { bundle ->
            handleSearchResult(bundle)
        }

        Bundle().apply {
            putSerializable("KEY_SEARCH_TYPE", SearchType.LOCALITY)
            putParcelable("intent_data", suggestions)
        }.let { bundle ->
            handleSearchResult(bundle)
        }

    }

    /**
     * A new project invalidates any floor plan chips built from the previous project, so the floor
     * plan is cleared before either branch runs.
     */
    private fun applyProjectSuggestion(suggestions: Suggestions?) {


        // Runs even for suggestions not in the database, so choosing an unknown society also
        // leaves the floor plan empty.
        clearFloorPlan()
        if (isTrue(suggestions?.isSuggestionNotInDb)) {
            findLocationItem(SOCIETY)?.apply {
                value = suggestions?.name
                displayText = suggestions?.project
            }

            // resetLocOnly is true, so for property types 91, 92 and 93 only the tower name order
            // is reset, while the other types get the house number and address handling.
            resetSocietyFields(resetLocOnly = true)
            fieldTypesLiveData.value = listOf(FieldType.LOCATION)
        } else
            postSearchResult(SearchType.SOCIETY, suggestions
            )
    }

    /**
     * Sub-localities need no lookup: the suggestion name becomes the label and its locality id
     * becomes the displayText.
     */
    private fun applySubLocalitySuggestion(suggestions: Suggestions?) {
        findLocationItem(SUB_LOCALITY)?.apply {
            value = suggestions?.name
            displayText = suggestions?.locality
        }
        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * Sets displayOrder to 0 on the levels below a locality. Types 91, 92 and 93 also include
     * locality inside and zone type; the others reset only sub-locality and address.
     */
    private fun resetLocalityFields() {
        when (PpfHelpers.getPropertyType(sectionMap)) {
            "91",
            "92",
            "93"
            ->{
                findLocationItem(SUB_LOCALITY)?.displayOrder=0
                findLocationItem(LOCALITY_INSIDE)?.displayOrder=0
                findLocationItem(ZONE_TYPE)?.displayOrder=0
                findLocationItem(ADDRESS)?.displayOrder=0
            }
            else -> {
                findLocationItem(SUB_LOCALITY)?.displayOrder=0
                findLocationItem(ADDRESS)?.displayOrder=0
            }
        }
    }

    /**
     * Always resets the locality order. For types 91, 92 and 93, resetLocOnly limits the reset to
     * the tower name; otherwise sub-locality, tower, locality inside, zone type and address are
     * reset. Other types reset the house number and address.
     */
    private fun resetSocietyFields(resetLocOnly: Boolean) {
        findLocationItem(LOCALITY)?.displayOrder=0

        val propType = PpfHelpers.getPropertyType(sectionMap)
        when (propType) {
            "91",
            "92",
            "93"
            -> {
                if (resetLocOnly) {
                    findLocationItem(TOWER_NAME)?.apply {
                        displayOrder=0
                    }
                }
                else {
                    findLocationItem(SUB_LOCALITY)?.displayOrder=0
                   findLocationItem(TOWER_NAME)?.displayOrder=0
                   findLocationItem(LOCALITY_INSIDE)?.displayOrder=0
                    findLocationItem(ZONE_TYPE)?.displayOrder=0
                   findLocationItem(ADDRESS)?.displayOrder=0
                }

            }
            else -> {
               // Property type "3" gives the house number level the plot number string resource;
               // any other type gets the house number one.
               findLocationItem(HOUSE_NUMBER)?.apply {
                   displayOrder=0
                   minLength =
                       if (propType == "3")
                           R.string.plot_no else R.string.house_no
               }
                findLocationItem(ADDRESS)?.displayOrder=0
            }

        }

    }

    /**
     * Empties the floor plan chips and groups and drops the selected category, then hands the
     * emptied field to navigator.applyFieldToRequest and republishes FLOOR_PLAN.
     */
    private fun clearFloorPlan() {

        (sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.FLOOR_PLAN.name) as? FloorPlanFieldUiModel)?.run {
            (values as MutableList).clear()
            groupedItems.clear()
            category = null
            navigator?.applyFieldToRequest(this)
        }
        fieldTypesLiveData.value = listOf(FieldType.FLOOR_PLAN)
    }

    /**
     * Builds a subscription pack request from the chosen city and the BASIC_DETAIL res/com and
     * preference selections. It does nothing when ValriLix.getStoredClass() returns "O".
     */
    private fun requestSubscriptionPacks(cityId: String?) {
        if (ValriLix.getStoredClass() != "O") {
            val resComField = getFieldModelIn("BASIC_DETAIL", FieldType.RES_COM.name)
            val resCom = resComField?.getSelectedValue()
            val prefField = getFieldModelIn("BASIC_DETAIL", FieldType.PREFERENCE.name)
            val preference = prefField?.getSelectedValue()
            // A null, empty or "0" city id is sent as an empty string; "12" is sent as "12".
            val city = if (cityId.isNullOrEmpty() || cityId == "0")
                ""
            else
                "$cityId"

            val jsonRaw = SubscriptionPacksRequest(
                "",
                city,
                true,
                resCom,
                true, listOfNotNull(preference)
            ).toJsonString()

            val submitStatusLiveData = navigator?.submitStatusLiveData
            // The submit status is switched to loading before the fetch starts, so observers of
            // that LiveData see the pending state first.
            submitStatusLiveData?.value = OneShotValue(NetworkState.loading)
            repository.fetchSubscriptionPacks(mapOf("RAW_POST_JSON" to jsonRaw))

        }

    }

    /**
     * Looks the id up in CityListUtils.getCityList3 and returns the first match's name, or "0"
     * when nothing matches or the id is null.
     */
    private fun getCityName(cityId: String?): String {
        return CityListUtils.getCityList3(mApplicationContext)
            .firstOrNull { it.id == cityId }?.name ?: "0"
    }

    /**
     * Parses the location_types.json asset with Gson into SubTypeItem entries and converts each
     * one, in file order, with toXidModel.
     */
    fun loadLocationTypes(): ArrayList<XidPropertyConfigurationModel> {
        val typesStr = AppUtils2.readAssetJson("location_types.json")
        val type = object : TypeToken<List<SubTypeItem>>() {}.type
        val gson = Gson()
        var propertyLocationTypes =
            ArrayList<SubTypeItem>(gson.fromJson<List<SubTypeItem>>(typesStr, type))
        val list = ArrayList<XidPropertyConfigurationModel>()
        propertyLocationTypes.forEach { list.add(it.toXidModel()) }
        return ArrayList(list)
    }

    /**
     * Stores the coordinates as strings on the LOCATION field, so null stays null, and then
     * requests the coordinate URL, asking for the response as PpfDataResponse.
     */
    fun updateCoordinates(latitude: Double?, longitude: Double?) {
        (sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2)?.let {
            it.longitude = longitude?.toString()
            it.latitude = latitude?.toString()
        }

         // The URL is built from latitude.toString() and longitude.toString() as given.
         repository.fetchResponse(
            ApiUrls.getCoordinateUrl(
                latitude.toString(),
                longitude.toString()
            ), PpfDataResponse::class.java
        )
    }

    /**
     * Each item yields one model whose title and id list society, locality and city in the same
     * order. For example, Green Park, Sector 5, Pune with ids 12, 45, 7 gives title "Green Park,
     * Sector 5, Pune" and id "12, 45, 7"; the tag repeats the title.
     */
    fun toSubTypeModels(list: ArrayList<NearbyPlaceModelItem>): ArrayList<XidPropertyConfigurationModel> {
        val models = ArrayList<XidPropertyConfigurationModel>()
        list.forEach {
            val subTitle = "${it.societyName}, ${it.localityName}, ${it.cityName}"
            val subId = "${it.societyId}, ${it.localityId}, ${it.cityId}"
            val model = XidPropertyConfigurationSubTypeModel(subTitle, subId)
            model.tag = subTitle
            models.add(model)
        }
        return models
    }

    /**
     * Matches the label against localized string resources and returns the stored label of that
     * address level. An unknown label gives an empty string, and a missing level gives null.
     */
    fun getFieldValueForLabel(label: String): String? {
        return when (label) {
            mApplicationContext.getString(R.string.city) -> findLocationItem(CITY)?.value
            mApplicationContext.getString(R.string.apartment_society) -> findLocationItem(SOCIETY)?.value
            mApplicationContext.getString(R.string.locality) -> findLocationItem(LOCALITY)?.value
            mApplicationContext.getString(R.string.label_sub_locality) -> findLocationItem(SUB_LOCALITY)?.value
            else -> ""
        }
    }

    /**
     * The remote config flag chooses between newStateList.json and stateList.json; entries are
     * parsed as LocationItem and converted in file order.
     */
    fun loadStateList(): ArrayList<XidPropertyConfigurationModel> {

        val fileName = if (RemoteConfigManager.isNewLocationFlowEnabled())
            "newStateList.json"
        else
            "stateList.json"

        val typesStr = AppUtils2.readAssetJson(fileName)
        val type = object : TypeToken<List<LocationItem>>() {}.type
        val gson = Gson()
        var stateList =
            ArrayList<LocationItem>(gson.fromJson<List<LocationItem>>(typesStr, type))
        val list = ArrayList<XidPropertyConfigurationModel>()
        stateList.forEach { list.add(it.toXidModel()) }
        return ArrayList(list)
    }



    /**
     * Same parsing as loadLocationTypes, but reading zone_types.json.
     */
    fun loadZoneTypes(): ArrayList<XidPropertyConfigurationModel> {
        val typesStr = AppUtils2.readAssetJson("zone_types.json")
        val type = object : TypeToken<List<SubTypeItem>>() {}.type
        val gson = Gson()
        var zoneTypes =
            ArrayList<SubTypeItem>(gson.fromJson<List<SubTypeItem>>(typesStr, type))
        val list = ArrayList<XidPropertyConfigurationModel>()
        zoneTypes.forEach { list.add(it.toXidModel()) }
        return ArrayList(list)
    }



    /**
     * Entry point for a search screen result. It records the search type, applies the suggestion
     * for that level, under the new location flow also cascades into the next level or clears it,
     * and tracks the choice. Every call, even one with an unknown type, ends by republishing
     * LOCATION and posting the location field.
     */
    fun handleSearchResult(bundle: Bundle?) {
        searchType = bundle?.getSerializable("KEY_SEARCH_TYPE") as? SearchType
        val suggestions = bundle?.getSerializable("intent_data") as? Suggestions
        when (searchType) {
            SearchType.CITY ->
            {
                applyCitySuggestion(suggestions)
                // With the new flow, a city suggestion that also names a locality applies it too;
                // a missing locality or a locality of "0" clears the LOCALITY sub-fields instead.
                if (RemoteConfigManager.isNewLocationFlowEnabled()){
                    if (suggestions?.locality.isNullOrEmpty() || suggestions?.locality == "0"){
                        resetSubFields(listOf(AddressLevel.LOCALITY.name))
                    }
                    else{
                        applyLocalitySuggestion(suggestions)
                    }
                }
                navigator?.trackEvent("CITY_CHOICE", "CLICK")
            }

            SearchType.LOCALITY ->
            {
                applyLocalitySuggestion(suggestions)
                if (RemoteConfigManager.isNewLocationFlowEnabled()){
                    // Cascades to the project the same way: no project, or "0", clears SOCIETY,
                    // while a named project is applied, which also clears the floor plan.
                    if (suggestions?.project.isNullOrEmpty() || suggestions?.project == "0")
                        resetSubFields(listOf(AddressLevel.SOCIETY.name))
                    else{
                        applyProjectSuggestion(suggestions)
                    }

                }
                else{
                    // Under the old flow, a society that is already set (displayText other than
                    // "0") is cleared whenever the locality changes.
                    if (findLocationItem(SOCIETY)?.displayText != "0")
                        resetSubFields(listOf(AddressLevel.SOCIETY.name))
                }

                navigator?.trackEvent("LOCALITY_CHOICE", "CLICK")
            }
            SearchType.SUB_LOCALITY -> applySubLocalitySuggestion(suggestions)
            SearchType.SOCIETY ->
            {
                applyProjectSuggestion(suggestions)
                navigator?.trackEvent("PROJECT_CHOICE", "CLICK")
            }
            else -> {

            }
        }

        // Runs after any nested handleSearchResult calls made through applyRecentAddress, so
        // observers see the final state last.
        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
        val locationField = sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2
        locationField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Puts the hint back as the city label, sets the id to "0", and swaps orders so that locality
     * and house number get 8 and state gets 0.
     */
    fun resetCity() {
        findLocationItem(AddressLevel.CITY)?.let {
            it.value = it.hint
            it.displayText = "0"
        }

        findLocationItem(LOCALITY)?.displayOrder=8
        findLocationItem(HOUSE_NUMBER)?.displayOrder=8
        findLocationItem(STATE)?.displayOrder=0

        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * Rebuilds the floor plan chips and groups from project details and copies the amenities and
     * medium images onto the location field. When a society was just set, it also fills floors,
     * availability and possession. A null projectDetails changes nothing and publishes nothing.
     */
    fun applyFloorPlanConfig(projectDetails: ProjectDetails?) {
        val locationField = sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2

        if (projectDetails != null) {

            // A plain as cast is used, so whenever project details are present the FLOOR_PLAN
            // field must exist as a FloorPlanFieldUiModel, or the call throws.
            val floorPlanField =
                sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.FLOOR_PLAN.name)
                            as FloorPlanFieldUiModel


            val chipsList = ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()
            val groupedItems = LinkedHashMap<String, ArrayList<FloorPlanItemUiModel>>()
            // One chip and one group are made per config key, in map order. For example, keys "2"
            // and "3" give chips "2 BHK" and "3 BHK", each group ending with an extra item flagged
            // other.
            projectDetails.floorMapConfigs?.entries?.forEach {
                val chip = PPFChipsFieldUiModel.PPFChipUIModel(it.key,
                    "${it.key} BHK", false)
                chipsList.add(chip)
                val groupItems = ArrayList<FloorPlanItemUiModel>()
                it.value.forEach { floorPlan ->
                    val itemUiModel = floorPlan.toUiModel(it.key)
                    // An item whose id equals the stored category, set earlier by
                    // applyRoomDetails, is marked selected together with its chip, so a rebuild
                    // keeps the user's earlier choice.
                    if (floorPlanField.category == itemUiModel.id) {
                        itemUiModel.isSelected = true
                        chip.isSelected = true
                    }
                    groupItems.add(itemUiModel)
                }


                // Every group gets a trailing item with other set to true, after the project's own
                // plans.
                val other = FloorPlanItemUiModel().apply { this.other=true }
                groupItems.add(other)

                groupedItems[it.key] = groupItems
            }



            floorPlanField.trackingData.clear()
            // The "Other" chip with id "0" is appended only when the project had at least one
            // config, so an empty config map leaves no chips.
            if (chipsList.isNotEmpty()) {
                AppLog.logDebug(FieldType.FLOOR_PLAN.name, "Configuration fetched")
                chipsList.add(PPFChipsFieldUiModel.PPFChipUIModel("0", "Other"))

            }
            // trackingData is cleared above and then gets one entry per chip, the Other chip
            // included; two configs give three entries.
            chipsList.forEach {
                floorPlanField.trackingData.add(ViewTrackingData(SectionType.CONFIG_OPTIONS.sectionName))
            }

            floorPlanField.groupedItems.clear()
            floorPlanField.groupedItems.putAll(groupedItems)

            (floorPlanField.values as MutableList).clear()
            (floorPlanField.values as MutableList).addAll(chipsList)


            // Only the two known construction statuses map to availability values; anything else
            // gives null, and the availability chips are then left as they were.
            val availabilityStatus = when (projectDetails.constructionStatus) {
                "UNDER_CONSTRUCTION" -> "UC"
                "READY_TO_MOVE" -> "R"
                else -> null
            }

          locationField?.let {
              // The project's amenities list replaces subFieldNames on the location field,
              // including when it is null.
              it.subFieldNames = projectDetails.amenities
          }



            // For each media entry, the first variant of type MEDIUM with a URL is added to
            // matchedPlaces, with the variant kept as its model; entries without such a variant
            // add nothing.
            projectDetails.media?.forEach {
                it.variants?.run {
                    find { it.type == "MEDIUM" }?.url?.let { url ->
                        locationField?.let { field ->
                            field.matchedPlaces?.add(FieldUiState(url).apply { model=it })

                        }

                    }
                }
            }


            val locField = sectionMap?.get("PROPERTY_DETAIL")
                ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2
            // locationSet is set by applySocietySelection and cleared here, so the floor,
            // availability and possession defaults are applied once per society choice.
            if (isTrue(locField?.locationSet)) {
                locField?.locationSet=false
                val floors = sectionMap?.get("PROPERTY_DETAIL")
                    ?.fields?.get(FieldType.FLOOR_DETAILS.name) as? PPFFloorFieldUiModel
                floors?.inputField?.updateSelectedValue(projectDetails.totalFloor)

                val availability = sectionMap?.get("PROPERTY_DETAIL")
                    ?.fields?.get(FieldType.AVAILABILITY.name) as? PPFChipsFieldUiModel
                // Other availability chips are deselected only when a status is known, so an
                // unknown status keeps any existing selection.
                if (!availabilityStatus.isNullOrEmpty())
                    availability?.values?.forEach {
                        it.isSelected=false
                    }


                availability?.values?.find { it.serverValue == availabilityStatus }?.isSelected = true

                val possessionField =
                    sectionMap?.get("PROPERTY_DETAIL")
                        ?.fields?.get(FieldType.POSSESSION_TIME.name) as? DatePickerUiModel

                // possessionDate is taken as epoch milliseconds. The current year is read before
                // the calendar is moved to that date, so cYear is the year of the current time.
                projectDetails.possessionDate?.toLong()?.let {
                    val calendar = Calendar.getInstance()
                    val cYear = calendar.get(Calendar.YEAR)
                    calendar.timeInMillis = it
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    // For example, a date in June of the current year or a later year Y selects
                    // "By Y" and the month name at index 5. For an earlier year, month index 0 to
                    // 3 selects the 3-month value, 4 to 6 the 6-month value, and later months
                    // leave the field unchanged.
                    if (year >= cYear) {
                        possessionField?.selectedYear = PossessionTimeValue(year, "By $year")
                        possessionField?.selectedMonth =
                            PossessionTimeValue(month, FurnishConstants.getMonthNames()[month])
                    } else if (month <= 3) {
                        possessionField?.selectedYear = PossessionTimeValue(3, "Within 3 months")
                    } else if (month <= 6)
                        possessionField?.selectedYear = PossessionTimeValue(6, "Within 6 months")
                }
            }

            // Publishes the dependents of the location field's own type rather than FLOOR_PLAN.
            fieldTypesLiveData.value = locationField?.fieldType?.dependents()

        }
    }

    @Throws(IOException::class)
    fun applyRoomDetails(item: FloorPlanItemUiModel) {

        val roomDetailGroup =
            sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.ADD_ROOM_DETAIL.name) as? GroupFieldUiModel

        val floorPlanField =
            sectionMap?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.FLOOR_PLAN.name) as? FloorPlanFieldUiModel

        val appliedValues = arrayListOf<FormFieldUiModel>()
        // The floor plan field is posted before any room field changes.
        floorPlanField?.let { AmenitiesSelectedEvent(it).post() }

        roomDetailGroup?.children?.forEach { formFieldUiModel ->
            when (formFieldUiModel.fieldName) {
                "NO_OF_BEDROOM" -> {
                    val bhkField = formFieldUiModel as PPFChipsFieldUiModel
                    // A chip group counts as applied only when the plan has a value for it; an
                    // empty bedroom value leaves the chips untouched and out of selectedItems.
                    if (!item.bedrooms.isNullOrEmpty()) {
                        bhkField.values?.forEach { it.isSelected = false }
                        val bhkChip = bhkField.values?.find { it.serverValue == item.bedrooms }
                        if (bhkChip != null) {
                            bhkChip.isSelected = true
                            // A matching chip above four keeps the plan's text as its label;
                            // bedrooms "6" selects the chip whose server value is "6" and relabels
                            // it "6". Bathrooms use the same rule above three.
                            if (item.bedrooms != null && item.bedrooms?.filter { it.isDigit() }?.toInt()!! > 4) {
                                bhkChip.label = "${item.bedrooms}"
                            }
                        }
                        appliedValues.add(formFieldUiModel)
                    }
                }
                "NO_OF_BATHROOM" -> {
                    val bathroomField = formFieldUiModel as PPFChipsFieldUiModel
                    if (!item.bathrooms.isNullOrEmpty()) {
                        bathroomField.values?.forEach { it.isSelected = false }
                        val bathChip =
                            bathroomField.values?.find { it.serverValue == item.bathrooms }
                        if (bathChip != null) {
                            bathChip.isSelected = true
                            if (item.bathrooms != null && item.bathrooms?.filter { it.isDigit() }?.toInt()!! > 3) {
                                bathChip.label = "${item.bathrooms}"
                            }
                        }
                        appliedValues.add(formFieldUiModel)
                    }
                }
                "NO_OF_BALCONY" -> {
                    val balconyField = formFieldUiModel as PPFChipsFieldUiModel
                    if (!item.balconies.isNullOrEmpty()) {
                        balconyField.values?.forEach { it.isSelected = false }

                        // Balcony counts above three are clamped to "4" on the item itself before
                        // matching, so "5" selects the chip with server value "4" and the item
                        // keeps "4".
                        if (item.balconies?.filter { it.isDigit() }?.toInt()!! > 3) {
                            item.balconies = "4"
                        }

                        val balChip =
                            balconyField.values?.find { it.serverValue == item.balconies }
                        balChip?.isSelected = true
                        appliedValues.add(formFieldUiModel)
                    }
                }
            }
        }

        // Only the groups filled above end up in selectedItems, in the order of the group's
        // children.
        roomDetailGroup?.selectedItems = appliedValues


        (sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.AREA.name) as? AreaDetailsField).let { area ->
            area?.carpetArea?.updateSelectedValue(item.carpetArea?.filter { it.isDigit() || it == '.' }?.trimEnd('.'))
            // Each area keeps only digits and dots, and trailing dots are then dropped; "1,250.50
            // sq.ft." gives "1250.50". All three inputs are made visible even when the plan has no
            // value.
            area?.superBuiltUpArea?.updateSelectedValue(item.superBuiltUpArea?.filter { it.isDigit() || it == '.' }?.trimEnd('.'))
            area?.builtUpArea?.updateSelectedValue(item.builtUpArea?.filter { it.isDigit() || it == '.' }?.trimEnd('.'))
            area?.carpetArea?.isVisible = true
            area?.superBuiltUpArea?.isVisible = true
            area?.builtUpArea?.isVisible = true
        }

        (sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.ADDITIONAL_ROOM.name) as? PPFChipsFieldUiModel)?.run {
            // Each room name selects at most one chip, found by label keyword. Chips already
            // selected are never deselected here.
            item.otherRooms?.forEach { room ->
                AppLog.logDebug("FLOOPR_PLAN_OTHER_ROOM", "$room - $values")
                // Branches are tried in order, so a name containing both "pooja" and "study"
                // selects only the pooja chip; any other non-empty name selects the chip whose
                // label contains "other".
                when {
                    room.contains("pooja", true) -> {

                        values?.find { it.label.contains("pooja", true) }?.isSelected = true
                    }
                    room.contains("servant", true) -> {

                        values?.find { it.label.contains("servant", true) }?.isSelected=true
                    }
                    room.contains("study", true) -> {

                        values?.find { it.label.contains("study", true) }?.isSelected=true
                    }
                    room.isNotEmpty() -> {

                        values?.find { it.label.contains("other", true) }?.isSelected = true
                    }
                    else -> {

                    }
                }
            }
        }

        // This id is what applyFloorPlanConfig compares against when it rebuilds the chips.
        floorPlanField?.category = item.id
        fieldTypesLiveData.value = floorPlanField?.fieldType?.dependents()

    }

    /**
     * The IS_COMMON_AREA_FURNISH flag decides which list the result replaces; the other furnishing
     * list is kept. A missing list key sets that list to null.
     */
    fun applyFurnishing(furnishingResult: Bundle) {

        val furnishingField =
            currentSection?.fields?.get(FieldType.FURNISHING.name) as? FurnishFieldUiModel

        if (furnishingResult.getBoolean("IS_COMMON_AREA_FURNISH", false)) {
            furnishingField?.selectedFurnishModels =
                furnishingResult.getParcelableArrayList("SELECTED_COMMON_AREA_FURNISH")

        } else
            furnishingField?.furnishModels =
                furnishingResult.getParcelableArrayList("SELECTED_IN_ROOM_FURNISH")

        furnishingField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * The visible name goes to value and the id to displayText, the same split used for the other
     * address levels.
     */
    fun applyLocalityInside(localityInsideId: String?, localityInside: String?) {
        findLocationItem(LOCALITY_INSIDE)?.apply {
            value = localityInside
            displayText = localityInsideId
        }

        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
        val locationField = getFieldModel(FieldType.LOCATION)
        locationField?.let { AmenitiesSelectedEvent(it).post() }

    }

    /**
     * Replaces the floor selections with the given map, and republishes FLOOR_DETAILS with
     * postValue instead of the value setter used elsewhere.
     */
    fun applyFloorDetails(map: Map<String, String>) {

        val floorDetails =
            currentSection?.fields?.get(FieldType.FLOOR_DETAILS.name) as? PPFFloorFieldUiModel
        floorDetails?.let { it.selectedValues = map }
        fieldTypesLiveData.postValue(listOf(FieldType.FLOOR_DETAILS))
    }

    /**
     * Sets the society from a location detail, marks the location as set so the next
     * applyFloorPlanConfig fills its project defaults, and starts a lookup of the society's
     * parent.
     */
    fun applySocietySelection(cityLocation: LocationDetail?) {
        // The parent id gets a "_LOCALITY" suffix; a parentId of 45 gives key 45_LOCALITY.
        val url =
            ApiUrls.getLocationDetailUrl("${cityLocation?.parentId}_LOCALITY")
        repository.fetchLocationDetail(url, SearchType.LOCALITY)

        val locationField =  sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2

        // longLat.x is used as longitude and longLat.y as latitude.
        locationField?.longitude = cityLocation?.longLat?.x
        locationField?.latitude = cityLocation?.longLat?.y
        locationField?.locationSet=true

        locationField?.addressFields
            ?.find { it.fieldType == SOCIETY }?.let { addressField ->
                addressField.value = cityLocation?.displayLabel
                addressField.displayText = cityLocation?.id
                addressField.displayOrder=0
            }

        locationField?.let { AmenitiesSelectedEvent(it).post() }

    }

    /**
     * Applies a chosen state and its coordinates, then empties the society label and id so that no
     * society from another state stays selected.
     */
    fun applyStateSelection(locationItem: LocationItem?) {


        val  locationField =  sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2

        locationField?.latitude = locationItem?.longLat?.y
        locationField?.longitude = locationItem?.longLat?.x

        findLocationItem(STATE)?.apply {
            displayText = locationItem?.locationKey
            value = locationItem?.label
        }


        findLocationItem(SOCIETY)?.apply {
            displayOrder=0
            displayText = ""
            value = ""
        }


        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
        val locField = getFieldModel(FieldType.LOCATION)
        locField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Zone label goes to value and zone id to displayText, then LOCATION is republished and
     * posted.
     */
    fun applyZoneType(zoneTypeId: String?, zoneType: String?) {
        findLocationItem(ZONE_TYPE)?.apply {
            value= zoneType
            displayText = zoneTypeId
        }

        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
        val locationField = getFieldModel(FieldType.LOCATION)
        locationField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Delegates the clearing to the field's resetUserSelection and republishes LOCATION.
     */
    fun resetLocationSelection() {
        val locationField =
            getFieldModel(FieldType.LOCATION)
        locationField?.resetUserSelection()
        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * Passes level names such as "LOCALITY" or "SOCIETY" to the field's resetSubFields and
     * republishes LOCATION.
     */
    fun resetSubFields(fieldsToReset: List<String>) {
        val locationField = getFieldModel(FieldType.LOCATION)
        locationField?.resetSubFields(fieldsToReset)
        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * After the base handling, a previous state tagged LOCATION has its stored Bundle replayed
     * through handleSearchResult. Any other second value becomes a null bundle.
     */
    override fun onResetFieldEvent(appliableState: FieldsToResetWithAppliableState?) {
        super.onResetFieldEvent(appliableState)
        if (appliableState?.prevState?.first==FieldType.LOCATION){
            handleSearchResult(appliableState.prevState.second as? Bundle
            )
        }
    }


    /**
     * Decides whether a new location key differs from the chosen city. Under the new flow, a
     * society search with no society id answers true as soon as the city id differs.
     */
    fun needsLocationRefresh(newSectionKey: String?, searchType: SearchType): Boolean {


        val cityLevelItem = findLocationItem(CITY)
        val localityLevelItem = findLocationItem(LOCALITY)
        val societyLevelItem = findLocationItem(SOCIETY)



        // This check runs first, so it can answer true even while the locality id is still empty.
        if (RemoteConfigManager.isNewLocationFlowEnabled()){
            if (searchType == SearchType.SOCIETY && societyLevelItem?.displayText.isNullOrEmpty()){
                if (cityLevelItem?.displayText != newSectionKey)
                    return true
            }
        }


    // Otherwise any empty city, locality or society id, or an empty key, answers false.
    if (localityLevelItem?.displayText.isNullOrEmpty() ||
            societyLevelItem?.displayText.isNullOrEmpty() ||
        cityLevelItem?.displayText.isNullOrEmpty() ||
            newSectionKey.isNullOrEmpty()
        )
            return false
    // Sub-locality searches always answer false. For other types, city id 7 with key 9 answers
    // true, and 7 with 7 answers false.
    return if (searchType == SearchType.SUB_LOCALITY)
            return false
    else
         cityLevelItem?.displayText != newSectionKey
}

    /**
     * Applies a locality detail. It sets the coordinates, the city name resolved from parentId and
     * the locality label and id, then resets dependent levels according to the last recorded
     * searchType.
     */
    fun applyLocationSelection(cityLocation: LocationDetail?) {
        val locationField =  sectionMap?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.LOCATION.name) as? LocationUiModel2

        locationField?.longitude = cityLocation?.longLat?.x
        locationField?.latitude = cityLocation?.longLat?.y

        findLocationItem(CITY)?.let { field ->
            field.value = getCityName(cityLocation?.parentId)
            // Compares against the old city id before overwriting it, so subscription packs are
            // requested only when the city changes.
            if (field.displayText != cityLocation?.parentId)
                requestSubscriptionPacks(cityLocation?.parentId)
            field.displayText = cityLocation?.parentId
            field.displayOrder=0
        }

        findLocationItem(LOCALITY)?.let { locality ->
            locality.value = cityLocation?.displayLabel
            locality.displayOrder=0
            locality.displayText = cityLocation?.id
        }

        // A SOCIETY search resets with resetLocOnly false, which clears the widest set of levels;
        // any other type resets nothing.
        if (searchType == SearchType.LOCALITY){
            resetLocalityFields()
        }
        if (searchType == SearchType.SOCIETY){
            resetSocietyFields(false)
        }

        locationField?.let { AmenitiesSelectedEvent(it).post() }
        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * Fills society, locality and city from two parallel comma-separated strings, in society,
     * locality, city order, and resets the lower levels by property type. Missing positions give
     * null.
     */
    fun applyLocationIds(locationIds: String?, displayTexts: String?) {


        val propType =
            sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()

        val placesStr = displayTexts?.split(",")
        // Each id keeps only its text before the first underscore and is trimmed later. For
        // example, "12_PROJECT,45_LOCALITY,7_CITY" with "Green Park,Sector 5,Pune" gives society
        // 12 "Green Park", locality 45 "Sector 5" and city 7 "Pune".
        val locationIds = locationIds?.split(",")?.map {
            it.split("_")[0]
        } ?: emptyList()
        AppLog.logDebug("ids:::", "${locationIds.toString()}")
        findLocationItem(CITY)?.let { city ->
            city.value = placesStr?.getOrNull(2)
            city.displayOrder=0
            city.displayText = locationIds.getOrNull(2)?.trim()
        }

        findLocationItem(LOCALITY)?.let { locality ->
            locality.value = placesStr?.getOrNull(1)
            locality.displayOrder=0
            locality.displayText = locationIds.getOrNull(1)?.trim()
        }

        findLocationItem(SOCIETY)?.let { society ->
            society.value = placesStr?.getOrNull(0)
            society.displayOrder=0
            society.displayText = locationIds.getOrNull(0)?.trim()
        }

        // Same split as resetSocietyFields with resetLocOnly false, except that sub-locality is
        // not reset here.
        when (propType) {
            "91",
            "92",
            "93"
            ->{
                findLocationItem(TOWER_NAME)?.displayOrder=0
                findLocationItem(LOCALITY_INSIDE)?.displayOrder=0
                findLocationItem(ZONE_TYPE)?.displayOrder=0
                findLocationItem(ADDRESS)?.displayOrder=0
            }
            else -> {
                findLocationItem(HOUSE_NUMBER)?.let {
                    it.displayOrder =0
                    it.minLength =
                        if (propType == "3")
                            R.string.plot_no
                        else R.string.house_no
                }
                findLocationItem(ADDRESS)?.displayOrder=0
            }

        }


        fieldTypesLiveData.value = listOf(FieldType.LOCATION)
    }

    /**
     * Builds the project configuration URL from the BASIC_DETAIL res/com value, the location key
     * and requestedFields, and asks the repository for project details.
     */
    fun requestLocationSuggestions(quickSearchKey: String?) {
        // A key such as "123" becomes "123_PROJECT", while a key that already contains PROJECT is
        // passed through unchanged.
        val locationKey =
            if (quickSearchKey?.contains("PROJECT").isNullOrFalse()) "${quickSearchKey}_PROJECT" else quickSearchKey
        val resCom =
            sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()
        val url = ApiUrls.getPpfConfigurationUrl(resCom, locationKey, requestedFields)
        repository.fetchProjectDetails(url
        )
    }

    /**
     * Turns a suggestion into a location detail key: LOCALITY uses "<locality>_LOCALITY" and
     * SOCIETY uses "<project>_PROJECT". Every other type starts no request.
     */
    fun postSearchResult(searchType: SearchType?, suggestions: Suggestions?) {

        when (searchType) {
            SearchType.LOCALITY ->{
                val  url = ApiUrls.getLocationDetailUrl("${suggestions?.locality}_LOCALITY")
                repository.fetchLocationDetail(url, SearchType.LOCALITY)
            }
            SearchType.SOCIETY ->{
                val  url = ApiUrls.getLocationDetailUrl("${suggestions?.project}_PROJECT")
                repository.fetchLocationDetail(url, SearchType.SOCIETY)
            }
            else -> Unit
        }

    }

    /**
     * The query map only shapes the version URL; nothing is stored on the fields.
     */
    fun applyQueryParams(picMap: HashMap<String, String?>) {
        val url = ApiUrls.getPpfVersionUrl(picMap)
        repository.fetchPpfVersion(url)
    }

    /**
     * Replaces the list used by applyCitySuggestion for label lookups; passing null turns that
     * lookup off.
     */
    fun setLocations(locations: List<CityModel>?) {
        this.locationList=locations
    }

    /**
     * True only when the BASIC_DETAIL property type selection is "7"; a missing field gives false.
     */
    fun isPlotProperty() : Boolean{
        val field = getFieldModelIn("BASIC_DETAIL", FieldType.PROP_TYPE.name)
        return field?.getSelectedValue() == "7"
    }


}
