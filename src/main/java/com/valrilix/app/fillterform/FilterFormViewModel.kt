/*
 * Drives a property search filter form: it builds the filter rows through FilterFormBuilder and
 * publishes them as one-shot LiveData events. It also keeps the chosen location suggestions,
 * rescom and preference in step with those rows. setupView rebuilds the whole form in a coroutine
 * from FilterFormRepo data and the search params. Most user actions end in either a full rebuild
 * through setupView or a row-level event whose listUpdate triple names the affected position,
 * count and change type. Rows past the form's threshold are moved into hiddenFilters behind a
 * MORE_FILTER row until expandMoreFilters appends them again. Count requests are debounced through
 * a Handler message and sent with the shared searchRequest, facet results return through
 * onPropertiesSearched, and suggestion results return through searchResult.
 */
package com.valrilix.app.fillterform

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Message
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.SearchBottomSheet
import com.valrilix.app.bottomSheet.CoworkingSuggestionSheet
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.Filter
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.GroupSubFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.models.SearchFilterUI
import com.valrilix.app.fillterform.models.SearchInterimLayer
import com.valrilix.app.fillterform.models.ToggleFilterUI
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.Suggestions
import com.valrilix.app.srp.listing.ChangeType
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.NnaLogger
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.homepage_v2.repository.HomePageRepo
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isTrueValue
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.R
import kotlinx.coroutines.launch

/**
 * formSource is passed to FilterFormHelper.isNewFilterForm throughout to pick between the two form
 * layouts. searchParams wins over the saved form state whenever setupView runs with isLs true.
 * facetsMap is read only by updateFacetVisibility. The view model registers itself as the
 * FilterFormRepo listener, so count and property results come back into onCountFetched and
 * onPropertiesSearched.
 */
class FilterFormViewModel (
    application: Application,
    private val formSource:String,
    private val pageIdentifier: PageIdentifierModel,
    private val searchParams: SearchParamsModel?,
    private val facetsMap: HashMap<String, List<PropertiesSearchResultModel.Facet>>?,
): BaseViewModel2(application),FilterFormRepo.FilterFormListener {


    /**
     * Setting the city through updateCity also schedules a count. doCount and fetchFacets do
     * nothing while it is null.
     */
    var city:String ?= null

    /**
     * Compared against "R" and "C" across the visibility logic; together with preference "L" it
     * marks the lease-commercial paths. setupView overwrites both fields on every rebuild.
     */
    var rescom:String ?= null
    var preference:String ?= null
    /**
     * Held as text because they are copied straight into the search request and search params.
     * They come from updateLocation, the activity-result extras or the search params, and also
     * feed near-me suggestion fetches.
     */
    private var latitude:String ?= null
    private var longitude:String?= null
    private var latLongDistance:String?=null
    private var poiLabel:String?=null
    /**
     * True when the search is around a point rather than a city. onActivityResult and setupView
     * set it, updateSuggestions clears it, and it switches both doCount and getSuggestionText into
     * point mode.
     */
    private var latLongSearch:Boolean = false
    /**
     * Remembered separately so getSuggestionText can still show the landmark after the suggestion
     * list no longer holds a "km from" entry.
     */
    var landmarkSuggestion:Suggestions?=null
    private var formModified = false
    /**
     * Template for the MORE_FILTER row, taken from the repo data in setupView and handed to
     * addLoadMoreFilter whenever rows are collapsed.
     */
    private var moreFilter: Filter?=null
    private var searchDirty = false

    /**
     * Re-emits the home page repository results, so callers observe suggestion searches here
     * instead of on the repository.
     */
    private var searchResult = MediatorLiveData<Pair<DataRequest, ApiBaseResponse>>()
    /**
     * Shared by doCount, buildSearchRequest, fetchFacets and updateAreaUnit, so each of them sees
     * the changes the others made. setupView replaces it with a fresh instance, which drops any
     * area unit or point settings written earlier.
     */
    private var searchRequest = SearchRequest()
    /**
     * Rows collapsed past the threshold, kept in their original order. getAllFilters and
     * getFilterCount include them, but findFilter and filtersList only see the visible rows.
     */
    private var hiddenFilters = mutableListOf<BaseFilterUI>()
    /**
     * Constructed with this view model as its listener, so its results arrive in onCountFetched
     * and onPropertiesSearched.
     */
    private val searchUpdater = FilterFormRepo(this)
    private val homepageRepository = HomePageRepo()
    /**
     * Besides building rows, the builder owns the current suggestion list and search params that
     * getSuggestions and setupView read and write.
     */
    private val formDataBuilder = FilterFormBuilder(formSource)

    /**
     * Row updates follow one pattern: listUpdate on the current content is set to a position, a
     * count and a ChangeType, and the same content is then wrapped in a new OneShotValue. The new
     * wrapper makes observers receive a fresh event, and the triple tells them which rows to
     * redraw.
     */
    private var filterFormLiveData: MutableLiveData<OneShotValue<FilterFormUIData?>> = MutableLiveData()
    var countLiveData: MutableLiveData<OneShotValue<Int>> = MutableLiveData()

    val interimLayerLiveData:MutableLiveData<OneShotValue<SearchInterimLayer>> =
        MutableLiveData()

    /**
     * Request code that onActivityResult expects back from the suggestion screen;
     * getSuggestionRequestCode exposes it to callers that launch that screen.
     */
    val requestCode  = 1000

    /**
     * Debounce window in milliseconds. For example, three calls to requestCount within 100 ms each
     * cancel the previous message, so doCount runs once, 100 ms after the last call.
     */
    private val handlerDelay = 100L

    /**
     * Last value passed to setupView. It gates the interim layer in showFormData and is passed on
     * again by the category and rescom rebuilds.
     */
    private var shouldRefresh = true

    private val countRequestTag = "COUNT_REQUEST_TAG"

    /**
     * Read once when the view model is built. While it is false, requestCount never schedules
     * anything and shouldShowLatLongCount always returns false.
     */
    private val featureEnabled = AppUtils.isFilterCountEnabled()

    // Message 1 triggers a delayed count request for the current form state
    private val handler = Handler(Handler.Callback { message ->
        val what = message.what
        // Returning false for any other code lets the Handler pass the message on to its own
        // handleMessage.
        if(what == 1){
            doCount()
            true
        }else{
            false
        }
    })

    /**
     * The interim-layer key is added to the page's custom tracking data once, so every tracking
     * model that shares customData carries it.
     */
    init {
        pageIdentifier.customData.putAll(
            mapOf(
                ListingParamKeys.getInterimLayerKey() to
                        FilterFormHelper.getInterimLayerFilterValue()
            )
        )
        // Any value posted by homePageLiveData is copied into searchResult unchanged.
        searchResult.addSource(homepageRepository.homePageLiveData) { value ->
            searchResult.value = value
        }
    }

    /**
     * Runs on the handler after the debounce delay. A count is fetched only when city, rescom and
     * suggestions are all set and the form rows exist.
     */
    private fun doCount() {
        if(getCityValue() != null &&
            rescom !=null && getSuggestions() != null){
            val list = filtersList()?:return
            val repo = searchUpdater
            val request = searchRequest

            // When the search is not point-based, landmark parameters left from an earlier point
            // search are removed before the request is filled.
            if(!latLongSearch){
                request.removeLandmarkSearchParams()
            }

            // In point mode the count display is reset to 0 first, and the City key is removed so
            // the map centre, module name, POI label and distance define the area instead.
            if(latLongSearch){
                countLiveData.value = OneShotValue(0)
                request.map.remove("City")
                request.setMapCenterLat(latitude)
                request.setMapCenterLong(longitude)
                request.setModuleName("ANDROID_SRP")
                request.setPoiLabel(poiLabel)
                request.setLatLongSearchDistance(latLongDistance)
            }

            // The request is then filled from the suggestions and current rows. The tag lets
            // cancelPendingCount abort this fetch if a newer count is requested.
            request.updateSearchRequestFromFFD(getSuggestions(),rescom, list, false,preference)
            repo.fetchCount(request, countRequestTag)
        }else if (latLongSearch) {
            countLiveData.value = OneShotValue(0)
            val request = searchRequest
            request.map.remove("City")
            request.setMapCenterLat(latitude)
            request.setMapCenterLong(longitude)
            request.setModuleName("ANDROID_SRP")
            request.setPoiLabel(poiLabel)
            request.setLatLongSearchDistance(latLongDistance)
        }
    }

    /**
     * Message code 1 is the only code the handler callback acts on.
     */
    private fun scheduleCount(){
        val message = Message.obtain()
        message.what = 1
        handler.sendMessageDelayed(message, handlerDelay)
    }

    private fun cancelCountRequest(){
        searchUpdater.cancelRequests(countRequestTag)
    }

    /**
     * Call this from any state change that affects the count. A pending message is removed or the
     * in-flight request cancelled before a new message is queued, so only the newest form state is
     * counted.
     */
    private fun requestCount() {
        if (featureEnabled) {
            cancelPendingCount()
            scheduleCount()
        }
    }

    /**
     * Builds a final-stage CLICK event for the given section, with the page's referrer section and
     * referrer. getClickModel and getActionClickModel build the same model.
     */
    fun getFilterClickModel(actionName:String?): TrackingModel2 {
        val event = CsAction
            .ActionBuilder(pageIdentifier.pageName, "CLICK")
            .withReferrerSection(pageIdentifier.referrerSection)
            .withSection(actionName)
            .withStage("FINAL").build()
        val trackingModel = TrackingModel2(event)
        trackingModel.setReferrer(pageIdentifier.referrer)
        return trackingModel
    }


    /**
     * With isLS true the custom tracking is a new map holding a copy of the page data plus
     * search_type "LS". Otherwise it is the page's own customData map, so later updateTrackingData
     * writes also show up in the returned model.
     */
    fun getSearchClickModel(actionName:String?, isLS:Boolean = false): TrackingModel2 {
        val event = CsAction
            .ActionBuilder(pageIdentifier.pageName, "CLICK")
            .withReferrerSection(pageIdentifier.referrerSection)
            .withSection(actionName)
            .withStage("FINAL").build()
        val trackingModel = TrackingModel2(event)
        trackingModel.setReferrer(pageIdentifier.referrer)
        trackingModel.customTracking = HashMap()
        if(isLS){
            trackingModel.customTracking.putAll(pageIdentifier.customData)
            trackingModel.customTracking.put("search_type", "LS")
        } else{
            trackingModel.customTracking = pageIdentifier.customData
        }
        return trackingModel
    }

    fun getClickModel(actionName:String?): TrackingModel2 {
        val event = CsAction
            .ActionBuilder(pageIdentifier.pageName, "CLICK")
            .withReferrerSection(pageIdentifier.referrerSection)
            .withSection(actionName)
            .withStage("FINAL").build()
        val trackingModel = TrackingModel2(event)
        trackingModel.setReferrer(pageIdentifier.referrer)
        return trackingModel
    }

    /**
     * Same builder chain as the click models, but the event is PAGE_VIEW and has no section.
     */
    fun getPageViewModel(): TrackingModel2 {
        val event = CsAction
            .ActionBuilder(pageIdentifier.pageName, "PAGE_VIEW")
            .withReferrerSection(pageIdentifier.referrerSection)
            .withStage("FINAL").build()
        val trackingModel = TrackingModel2(event)
        trackingModel.setReferrer(pageIdentifier.referrer)
        return trackingModel
    }

    fun getActionClickModel(action: String?): TrackingModel2 {
        val event = CsAction
            .ActionBuilder(pageIdentifier.pageName, "CLICK")
            .withReferrerSection(pageIdentifier.referrerSection)
            .withSection(action)
            .withStage("FINAL").build()
        val trackingModel = TrackingModel2(event)
        trackingModel.setReferrer(pageIdentifier.referrer)
        return trackingModel
    }

    /**
     * Public entry point to the debounced count.
     */
    fun refreshCount(){
        requestCount()
    }

    /**
     * Called at the end of the setupView coroutine. It either offers the interim layer, using the
     * form built without search params, or applies the full form and its suggestions directly.
     */
    private fun showFormData(
        data: FilterFormUIData,
        newFilterData: FilterFormUIData?,
        searchParams: SearchParamsModel?
    ) {
        val config = ValriLix.getInstance().getAppState()
        val filtersList = FilterFormHelper.getSelectedValues(data.filters, source = formSource)
        val list = getSuggestions()?.toMutableList()

        // The layer shows only on the old form layout, while the config flag is still on, when
        // shouldShowInterimLayer accepts the selected values and the rebuild was asked to refresh.
        if (!FilterFormHelper.isNewFilterForm(formSource) && config.getFilterConfig().isInterimLayerEnabled() &&
            shouldShowInterimLayer(filtersList, searchParams) && shouldRefresh) {
            interimLayerLiveData.value = OneShotValue(
                SearchInterimLayer(
                    true, data, list
                )
            )
            // The flag is switched off so the layer appears once. The plain form is shown behind
            // it with suggestions and city cleared until the user answers the layer in
            // onBottomSheetAction.
            config.getFilterConfig().setInterimLayerEnabled(false)
            updateFormData(newFilterData)
            saveSuggestions(null)
            updateCity(null)
        } else {
            // City comes from the first suggestion before the rows are published, so the count it
            // schedules runs against the new rows after the debounce.
            updateCity(getSuggestionCity())
            updateFormData(data)
            updateSuggestionFilter()
        }
    }

    /**
     * Clears the applied-filter flag and rebuilds the form without search params (isLs false). On
     * the new form layout, the property types from the saved form state are passed as the selected
     * ids.
     */
    fun refreshForm() {
        SrpHelper.setFilterApplied(false)
        var searchLocality: String? = null
        if (FilterFormHelper.isNewFilterForm(formSource)) {
            val searchmodel = FilterFormHelper.getFormState(rescom, preference)
            val searchParam = searchmodel?.searchParams
            if (searchParam != null) {
                searchLocality = FilterFormHelper.getSelectedPropertyTypes(
                    searchParam, isLeaseCommercial(), FilterFormHelper.isNewFilterForm(
                        formSource
                    )
                )
            }
        }
        setupView(rescom, preference, false, shouldRefresh,searchLocality)
        // Suggestions of type 2 or 3 are removed from the shared list after the rebuild is
        // started.
        removeLocationSuggestions()
    }

    /**
     * Arrives after fetchFacets. Facets prefill every row, including hidden ones, and then
     * locality and society rows are matched against the current suggestions, with each row redrawn
     * individually.
     */
    override fun onPropertiesSearched(formData: PropertiesSearchResultModel) {
        val facetsValue = FilterFormHelper.toFacets(formData.facets)
        val facetMap = getAllFilters()
        formDataBuilder.preFillFormData(facetsValue,facetMap)
        val localities = findFilter("LOCALITIES")
        // Marks locality values whose city, label and id match an existing suggestion as selected;
        // societies go the other way, adding their selected values to the suggestions.
        markSelectedSuggestions(localities?.second)
        if(localities!=null){
            val value = filterFormLiveData.value?.peekContent()
            value?.listUpdate= Triple(localities.first,1,ChangeType.CHANGE)
            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
        }
        val societies = findFilter("SOCITIES")
        syncSuggestionsWithFilter(societies?.second)
        if(societies!=null){
            val value = filterFormLiveData.value?.peekContent()
            value?.listUpdate= Triple(societies.first,1,ChangeType.CHANGE)
            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
        }
    }

    /**
     * Writes the picked distance key into the first value of the DISTANCE group as both server id
     * and label, and marks it selected. Nothing happens when the rows, the key or that group are
     * missing.
     */
    private fun onDistanceChanged(key: String?) {
        if (this.filtersList() != null && key != null) {
            val filterUI = this.filtersList()?.firstOrNull { it.filterName == "DISTANCE" }
            if (filterUI is GroupFilterUI) {
                filterUI.groupFilterValues?.get(0)?.apply {
                    this.serverId = key
                    this.label = key
                    this.isSelected = true
                }
            }
        }
    }


    /**
     * Only the first comma-separated value counts: "R,P" becomes "R". It is written into
     * searchParams, and updatePreference rebuilds the form with it.
     */
    private fun onPreferenceChanged() {
        if (this.filtersList() != null) {
            val filterUI = this.filtersList()?.firstOrNull { it.filterName == "PREFERENCE" }
            if (filterUI is GroupFilterUI) {
                val value = filterUI.getServerValue()
                val splitValue = value?.split(",")
                val preference = splitValue?.get(0)

                this.searchParams?.setPreference(preference)
                updatePreference(preference)
            }
        }
    }

    /**
     * Rebuilds the commercial form with the mapped office sub-type id when any of "91", "92" or
     * "93" is selected.
     */
    private fun onOfficeSpaceSubTypeChanged() {
        if (isLeaseCommercial()) {
            var propID: String? = null
            val filterUI = this.filtersList()
                ?.firstOrNull { it.filterName == "OFFICE_SPACE_SUB_TYPES" }
            if (filterUI is GroupFilterUI) {
                val value = filterUI.getServerValue()
                val valueList = value?.split(",")?.toMutableList()
                if (!valueList.isNullOrEmpty() &&
                    (valueList.contains("91") ||
                            valueList.contains("93") ||
                            valueList.contains("92"))
                ) {
                    val search = FilterFormHelper.getOfficeSpaceSubTypeIds()
                    // The checks run in a fixed order, so "93,92" maps through "92", and any list
                    // containing "91" maps through "91".
                    if (valueList.contains("91")) {
                        propID = search["91"]
                    } else if (valueList.contains("92")) {
                        propID = search["92"]
                    } else if (valueList.contains("93")) {
                        propID = search["93"]
                    }
                    setupView("C", this.preference, shouldRefresh = shouldRefresh, selectedIds = propID)
                }
            }
        }
    }

    /**
     * Skips filters that are already hidden. Otherwise it hides the row, clears its selection and
     * sends a CHANGE event for its position, so hidden rows never keep values that would reach the
     * search request.
     */
    private fun hideFilter(it: Pair<Int, BaseFilterUI?>?) {
        val onCommercialj = it?.second
        if (!(onCommercialj != null && !onCommercialj.shouldShowFilter)) {
            onCommercialj?.shouldShowFilter = false
            onCommercialj?.setSelected(false)
            if (it != null) {
                val value = filterFormLiveData.value?.peekContent()
                value?.listUpdate = Triple(it.first, 1, ChangeType.CHANGE)
            }
            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
        }
    }

    /**
     * TYPES_PLOT_LANDS is marked selected on every call, even when it is already visible. The row
     * event is sent only when the visibility actually changes.
     */
    private fun showFilter(it: Pair<Int, BaseFilterUI?>?) {
        if(it?.second?.filterName == "TYPES_PLOT_LANDS"){
            it.second?.setSelected(true)
        }
        if (!(it?.second != null && (it.second?.shouldShowFilter == true))) {
            it?.second?.shouldShowFilter = true

            if(it!=null){
                val value = filterFormLiveData.value?.peekContent()
                value?.listUpdate = Triple(it.first,1,ChangeType.CHANGE)
            }

            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
        }
    }

    /**
     * For lease commercial, the first of "CS", "OS" and "PL" found in the selected categories, in
     * that order, is passed as the selected ids to a commercial rebuild.
     */
    private fun onCommercialCategoryChanged() {
        if (isLeaseCommercial()) {
            val filterUI = this.filtersList()
                ?.firstOrNull { it.filterName == "COMMERCIAL_CATEGORY" }
            if (filterUI is GroupFilterUI) {
                val value = filterUI.getServerValue()
                val valueList = value?.split(",")?.toList()
                if (valueList?.contains("CS") == true) {
                    setupView(
                        "C",
                        preference,
                        shouldRefresh = shouldRefresh,
                        selectedIds = "CS"
                    )
                } else if (valueList?.contains("OS") == true) {
                    setupView(
                        "C",
                        preference,
                        shouldRefresh = shouldRefresh,
                        selectedIds = "OS")
                } else if (valueList?.contains("PL") == true) {
                    setupView(
                        "C",
                        preference,
                        shouldRefresh = shouldRefresh,
                        selectedIds = "PL")
                }
            }
        }
    }

    /**
     * Used on the new form layout before rows are published. The steps run in order for each row:
     * plot rows are first shown for the rescom, then updateFacetVisibility narrows them by facet,
     * and then the rescom checks run last.
     */
    private fun updatePlotFilterVisibility(filtersList: MutableList<BaseFilterUI>?, s: String?){
        filtersList?.forEach{
            if ( rescom == "C" ) {
                if ( FilterFormHelper.getCommercialPlotFilters().contains( it.filterName ) ) {
                    it.shouldShowFilter = true
                }
                if ( it.filterName == "TYPES_PLOT_LANDS" ) {
                    it.shouldShowFilter = true
                }
            } else if ( FilterFormHelper.getResidentialPlotFilters().contains( it.filterName ) ) {
                it.shouldShowFilter = true
            }
            updateFacetVisibility( it, s )

            // These last checks override the earlier steps. For "R", any row in the residential
            // plot or non-plot lists ends hidden; for "C", the commercial lists and
            // TYPES_PLOT_LANDS end hidden.
            if (rescom == "R" && ( FilterFormHelper.getResidentialNonPlotFilters().contains(it.filterName) ||
                        FilterFormHelper.getResidentialPlotFilters().contains(it.filterName)).isTrueValue()) {
                it.shouldShowFilter = false
                return@forEach
            }

            if (rescom == "C") {
                if (( FilterFormHelper.getCommercialNonPlotFilters().contains(it.filterName) ||
                            FilterFormHelper.getCommercialPlotFilters().contains(it.filterName) ||
                            it.filterName == "TYPES_PLOT_LANDS").isTrueValue()) {
                    it.shouldShowFilter = false
                }
            }
         }
    }

    /**
     * Collects rows to show and rows to hide, then applies all shows before all hides. A row that
     * lands in both lists therefore ends hidden.
     */
    fun showNonPlotFilters(selectedIds:String?) {
        val filters = this.filterFormLiveData.value?.peekContent()?.filters
        val toShow = arrayListOf<Pair< Int, BaseFilterUI?>?>()
        val toHide = arrayListOf<Pair< Int, BaseFilterUI?>?>()

        // On the new form layout, every row named in the rescom's plot or non-plot lists is queued
        // for showing first.
        if (FilterFormHelper.isNewFilterForm(formSource)) {

            filters?.forEach {
                if (rescom == "R") {
                    if (( FilterFormHelper.getResidentialNonPlotFilters().contains(it.filterName) ||
                                FilterFormHelper.getResidentialPlotFilters().contains(it.filterName)).isTrueValue()) {
                        toShow.add(findFilter(it.filterName))
                    }
                } else if (rescom == "C") {
                    if ((FilterFormHelper.getCommercialNonPlotFilters().contains(it.filterName) ||
                                FilterFormHelper.getCommercialPlotFilters().contains(it.filterName) ||
                                it.filterName == "TYPES_PLOT_LANDS").isTrueValue()) {
                        toShow.add(findFilter(it.filterName))
                    }
                }
            }
        }
        FilterFormHelper.getNonPlotFilters().forEach {
            toShow.add(findFilter(it))
        }

        // For commercial, TYPES_PLOT_LANDS is hidden when the selected ids contain a plot id and
        // shown otherwise. For example, "9,4" hides it and "4" shows it.
        if (rescom == "C") {
            FilterFormHelper.getCommercialPlotFilters().forEach {
                toHide.add(findFilter(it))
            }
            if (hasPlotType(selectedIds).isTrueValue()) {
                toHide.add(findFilter("TYPES_PLOT_LANDS"))
            } else {
                toShow.add(findFilter("TYPES_PLOT_LANDS"))
            }
        } else {
            FilterFormHelper.getResidentialPlotFilters().forEach {
                toHide.add(findFilter(it))
            }
        }

        toShow.forEach {
            if (it != null) {
                showFilter(it)
            }
        }

        toHide.forEach {
            if (it != null) {
                hideFilter(it)
            }
        }

        // The old layout collapses rows past the threshold again once the visibility changes are
        // done.
        if(!FilterFormHelper.isNewFilterForm(formSource)){
           collapseFilters()
        }

    }

    /**
     * True when any comma-separated id is one of "9", "16", "20", "3" or "PL". For example, "5,16"
     * gives true, and null or "" gives false.
     */
    fun hasPlotType(selectedIds: String?): Boolean {
        var hasPlot = false
        if (selectedIds != null) {
            val plotIds = selectedIds.split(",")
                .filter { it == "9" || it == "16" || it == "20" || it == "3" || it == "PL" }
            if (plotIds.isNotEmpty()) {
                hasPlot = true
            }
        }
        return hasPlot
    }

    /**
     * Unlike hasPlotType, every id must be a plot id. For example, "PL" and "3" are true on their
     * own, "9,20" is true, and "9,5" is false.
     */
    private fun isPlotSelection(selectedIds: String?): Boolean {
        if(selectedIds == "PL"){
            return true
        }

        val tempList = selectedIds?.split(",")?.toMutableList()
        val newList =   tempList?.filter { it == "9" ||  it == "16" || it == "20"}
        if(tempList?.size == 1 && selectedIds == "3"){
            return true
        }
        // Compares the list size with the count of plot ids. With null input both sides are null,
        // so the method returns true; with "" the list holds one empty id and the method returns
        // false.
        return !(tempList?.size!=newList?.size)
    }

    /**
     * Mirrors showNonPlotFilters: shows the plot rows and hides the rest, with shows applied
     * before hides.
     */
    fun showPlotFilters(selectedIds: String?) {
        val filters = this.filterFormLiveData.value?.peekContent()?.filters
        val notSelected = arrayListOf<Pair<Int, BaseFilterUI?>?>()
        var selected: MutableList<Pair<Int, BaseFilterUI?>?> = arrayListOf()

        if ( FilterFormHelper.isNewFilterForm( formSource ) ) {
            if ( rescom == "R" ) {
                filters?.forEach {
                    if ( ( FilterFormHelper.getResidentialNonPlotFilters().contains( it.filterName ) || FilterFormHelper.getResidentialPlotFilters().contains( it.filterName ) ).isTrueValue() ) {
                        notSelected.add( findFilter( it.filterName ) )
                    }
                }
                FilterFormHelper.getResidentialPlotFilters().forEach {
                    selected.add( findFilter( it ))
                }

            }
            if ( rescom == "C" ) {
                filters?.forEach {
                    if ( ( FilterFormHelper.getCommercialNonPlotFilters().contains( it.filterName ) || FilterFormHelper.getCommercialPlotFilters().contains( it.filterName ) || it.filterName == "TYPES_PLOT_LANDS" ).isTrueValue()) {
                        notSelected.add( findFilter( it.filterName ) )
                    }
                }
                FilterFormHelper.getCommercialPlotFilters().forEach {
                    selected.add( findFilter( it ))
                }
                selected.add(findFilter("TYPES_PLOT_LANDS"))
            }
        } else {
            // On the old layout, hidden rows are first expanded when a MORE_FILTER row exists and
            // is not itself hidden, so the plot rows can be found by findFilter.
            val more = findFilter("MORE_FILTER")
            if ( more != null && !( more.second != null && !( more.second?.shouldShowFilter ?: true ))) {
                expandMoreFilters()
            }
            FilterFormHelper.getNonPlotFilters().forEach {
                notSelected.add( findFilter( it ) )
            }

            selected = mutableListOf(findFilter("PLOT_PREFERENCE"),findFilter("FACING_DIRECTION"))
            if ( rescom == "C" ) {
                selected.add( findFilter( "TYPES_PLOT_LANDS" ) )
                // Removal works because findFilter returns pairs that compare equal by index and
                // row. This keeps AREA and INVESTMENT_OPTIONS visible for commercial plots.
                notSelected.remove( findFilter( "AREA" ) )
                notSelected.remove(findFilter("INVESTMENT_OPTIONS"))
            }

        }

        selected.forEach {
            if (it != null) {
                showFilter(it)

                // On the new layout each shown plot row is then narrowed to its enabled facet
                // options, which can hide it again.
                if ( FilterFormHelper.isNewFilterForm( formSource ) ) {
                    it.second?.let {
                        updateFacetVisibility( it, selectedIds )
                    }
                }
            }
        }

        notSelected.forEach {
            if (it != null) {
                hideFilter( it )
            }
        }
    }

    // Shows only the options that the search facets mark as enabled
    private fun updateFacetVisibility(
        filter: BaseFilterUI,
        selectedIds: String?
    ) {
        // Only plot rows built as GroupFilterUI are touched.
        if (!(FilterFormHelper.getCommercialPlotFilters().contains(filter.filterName) ||
                    FilterFormHelper.getResidentialPlotFilters().contains(filter.filterName)) || filter !is GroupFilterUI) {
            return
        }
        var isSelected = false

        // PLOT_PREFERENCE options map to yes/no facets. Option "1" is visible only when
        // IS_CORNER_PROPERTY has a "Y" facet that is not disabled, and option "2" likewise with
        // IN_GATED_SOCIETY; other options are left as they are.
        if (filter.filterName == "PLOT_PREFERENCE"){
            filter.groupFilterValues?.forEach { groups ->
                if(  groups.serverId == "1" ){
                    val list =
                        facetsMap?.get("IS_CORNER_PROPERTY")?.filter { it.id == "Y" }?.toMutableList()
                    if((list?.size ?: 0) <= 0){
                        groups.isVisible = false
                        return@forEach
                    }
                    val yesOption = list?.firstOrNull()
                    if(yesOption?.isDisabled != false ) {
                        groups.isVisible = false
                        return@forEach
                    }
                    groups.isVisible = true
                }
                else {
                    if (groups.serverId != "2") {
                        return@forEach
                    }
                    val list =
                        facetsMap?.get("IN_GATED_SOCIETY")?.filter { it.id == "Y" }?.toMutableList()
                    if((list?.size ?: 0) <= 0){
                        groups.isVisible = false
                        return@forEach
                    }
                    val yesOption = list?.firstOrNull()
                    if(yesOption?.isDisabled != false ) {
                        groups.isVisible = false
                        return@forEach
                    }
                    groups.isVisible = true
                }
                // Reached only after an option was made visible, so the row stays shown only when
                // at least one option survives.
                isSelected = true
            }
        } else {
            // Other rows match each option to the facet with the same id. For example, facets A
            // enabled and B disabled, with options A, B and C, leave only A visible and the row
            // shown.
            val map = HashMap<String, PropertiesSearchResultModel.Facet>()
            val facets = facetsMap?.get(filter.filterName)
            facets?.forEach {
                map[it.id] = it
            }
            filter.groupFilterValues?.forEach { groups ->
                val key = map[groups.serverId]
                if (key?.isDisabled == false) {
                    groups.isVisible = true
                    isSelected = true

                } else {
                    groups.isVisible = false
                }
            }
        }

        // APPROVED_FOR_INDUSTRY is hidden whenever the selected-ids text contains "20"; every
        // other row follows whether any option stayed visible.
        filter.shouldShowFilter =
            if (filter.filterName != "APPROVED_FOR_INDUSTRY" ||
                !(selectedIds?.contains("20")).isTrue()) isSelected else false
    }

    /**
     * Units come from the first range row that FilterFormHelper.isAreaFilter accepts, or null when
     * there is none.
     */
    fun getAreaUnits(): List<AreaUnit>? {
        val filterUI = this.filtersList()
            ?.firstOrNull { FilterFormHelper.isAreaFilter(it.filterName) }

        var unitList: List<AreaUnit>? = null
        if (filterUI is RangeFilterUI) {
            unitList = filterUI.rangeFilterValues?.unitsList
        }
        return unitList
    }


    /**
     * Tries AREA first, then AREA_CL. The found row must be a RangeFilterUI, because the cast
     * throws otherwise.
     */
    fun updateAreaUnit(unit: AreaUnit?) {
        var list: Pair<Int, BaseFilterUI?>? = findFilter("AREA")
        if (list == null) {
            list = findFilter("AREA_CL")
        }
        list?.let {
            val tempRangeFilterValue = (list.second as RangeFilterUI).rangeFilterValues
            tempRangeFilterValue?.selectedUnit = unit
            val value = filterFormLiveData.value?.peekContent()
            value?.listUpdate = Triple(list.first, 1, ChangeType.CHANGE)
            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
            // The unit id also goes into the shared searchRequest, where it stays until setupView
            // replaces the request.
            searchRequest.setAreaUnit(unit?.id?.toString())
        }
    }

    private fun getCityValue(): String? {
        return city
    }

    /**
     * The row is returned with its position; the second part is null when the SUGGESTIONS row is
     * not a SearchFilterUI.
     */
    fun getSuggestionFilter(): Pair<Int, SearchFilterUI?>? {
        val pair =  findFilter("SUGGESTIONS")
        return pair?.let {
            it.first to it.second as? SearchFilterUI
        }
    }

    fun getSelectedCity(): String ? {
        return city
    }

    /**
     * Counts visible plus collapsed rows, so the MORE_FILTER row itself is included when it is
     * present.
     */
    fun getFilterCount(): Int? {
        return filtersList()?.let { it.size +hiddenFilters.size }
    }

    fun getFilterSource(): String {
        return formSource
    }

    /**
     * Returns a heading only on the new layout for lease commercial. It asks for a category when
     * none is selected, and asks again for OS when neither the form nor the saved state holds one.
     */
    fun getCommercialHeading(): String? {

        if (FilterFormHelper.isNewFilterForm(formSource) && isLeaseCommercial()) {
            val comm = findFilter("COMMERCIAL_CATEGORY")
            val commercialCategory = comm?.second?.getServerValue()
            if (commercialCategory.isNullOrEmpty()) {
                return getMApplicationContext().getString(R.string.choose_commercial_category)
            }
            if (commercialCategory.split(",").contains("OS").isTrue()) {
                val commercialOfc = findFilter("OFFICE_SPACE_SUB_TYPES")
                val officeProps = commercialOfc?.second?.getServerValue()

                // With OS selected but no office sub-type, and with the saved state also on OS,
                // only the sub-type row's miscHeading is set and null is returned.
                if (officeProps.isNullOrEmpty()) {
                    val searchParams = FilterFormHelper.getFormState(rescom, preference)?.searchParams
                    if (!searchParams?.commercialCategory.isNullOrEmpty()) {
                        if (searchParams?.commercialCategory == "OS") {
                            if (commercialOfc?.second is GroupFilterUI) {
                                val groupFilter = commercialOfc.second as GroupFilterUI
                                groupFilter.miscHeading =
                                    getMApplicationContext().getString(R.string.choose_commercial_office_space)
                            }
                        }
                    } else {
                        return getMApplicationContext().getString(R.string.choose_commercial_category)
                    }
                } else {
                    // A selected sub-type gives its heading, checked in the order "91", "92",
                    // "93", and hides the sub-type row, since the heading then names it.
                    val propsList = officeProps.split(",")
                    if (propsList.contains("91").isTrue()) {
                        commercialOfc?.second?.shouldShowFilter = false
                        return getMApplicationContext().getString(R.string.r2m_office_space)
                    } else if (propsList.contains("92").isTrue()) {
                        commercialOfc?.second?.shouldShowFilter = false
                        return getMApplicationContext().getString(R.string.bs_office_space)
                    } else if (propsList.contains("93").isTrue()) {
                        commercialOfc?.second?.shouldShowFilter = false
                        return getMApplicationContext().getString(R.string.cw_office_space)
                    }
                }
            }
            return null
        }
        return null
    }

    /**
     * Replacing the suggestions ends any point search. updateCity then takes the city from the
     * first new suggestion and schedules a count.
     */
    fun updateSuggestions(it: List<Suggestions>?) {
        landmarkSuggestion = null
        latLongSearch = false
        formDataBuilder.suggestions = it
        updateCity(getSuggestionCity())
    }


    /**
     * Only the first suggestion's city is used; an empty or missing list gives null.
     */
    private fun getSuggestionCity(): String? {
        val list = getSuggestions()
        if(list?.isNotEmpty() == true){
            return getSuggestions()?.get(0)?.city
        }
        return null
    }



    /**
     * In point mode only "km from" entries count, and the first one is remembered. If none is
     * left, the remembered landmark is shown instead. Outside point mode, "km from" entries are
     * skipped.
     */
    private fun getSuggestionText(): String? {
        val localityList = getSuggestions()
        val localityListValues = localityList?.toMutableList()
        val landmarks : MutableList<Suggestions>?

        if(latLongSearch){
            landmarks = localityListValues?.filter { it.name.contains("km from") }?.toMutableList()
            if (!landmarks.isNullOrEmpty()) {
                landmarkSuggestion = landmarks[0]
            }
            else {
                val suggestion = landmarkSuggestion
                if(suggestion != null && landmarks != null){
                    landmarks.add(suggestion)
                }
            }
        }
        else{
            landmarks = localityListValues?.filter { !it.name.contains("km from")}?.toMutableList()
        }

        if(!landmarks.isNullOrEmpty()){
            // A single entry is shown as is in point mode, and otherwise prefixed with "in "
            // unless it is the user's own location.
            if(landmarks.size == 1) {
                return if (latLongSearch) {
                    landmarks.joinToString(prefix = "") {
                        it.name
                    }
                } else {
                    val isUserLoc = isUserLocation(landmarks[0])
                    landmarks.joinToString(prefix = if (isUserLoc) "" else "in ") {
                        it.name
                    }
                }
            }
            else{
                // The user's own location is moved to the end of the text
                val splitIndex = landmarks.indexOfFirst { isUserLocation(it) }
                var split : Suggestions? = null
                if (splitIndex != -1) {
                    split = landmarks.removeAt(splitIndex)
                }
                // Example: [A, B, Me] loses Me, the rest reverses to [B, A], Me is appended, and
                // the text reads "in B, A, Me".
                val ordered = landmarks.reversed().toMutableList()
                split?.let { ordered.add(it) }
                return ordered.joinToString(prefix = "in "){
                    it.name
                }
            }
        }
        return null
    }

    /**
     * An entry with no project, city or locality is treated as the user's own location.
     */
    private fun isUserLocation(user : Suggestions): Boolean {
        val isLocalties = user.project.isNullOrEmpty() && user.city.isNullOrEmpty() && user.locality.isNullOrEmpty()
        return isLocalties
    }


    /**
     * A null Location stores the text "null" in both fields, because toString is called on the
     * null value.
     */
    fun updateLocation(it: Location?) {
        this.latitude = it?.latitude.toString()
        this.longitude = it?.longitude.toString()
    }

    /**
     * One probe Suggestions object is reused for every option, and its fields are overwritten
     * before each contains check. Matching therefore relies on the equality of Suggestions, and
     * only sets options to selected, never clears them.
     */
    private fun markSelectedSuggestions(it: BaseFilterUI?) {
        if (it != null) {
            val location = it as GroupFilterUI
            val zones = getSuggestions()
            val suggest = Suggestions()
            suggest.city = city
            val filterName = it.filterName
            location.groupFilterValues?.forEach {
                if (filterName == "LOCALITIES") {
                    suggest.name = it.label
                    suggest.locality = it.serverId
                } else if (filterName == "SOCITIES") {
                    suggest.name = it.label
                    suggest.project = it.serverId
                }
                if (zones != null && zones.contains(suggest)) {
                    it.isSelected = true
                }
            }
        }
    }

    /**
     * Edits the builder's list in place, removing every entry whose type is 2 or 3.
     */
    private fun removeLocationSuggestions() {
        val list = getSuggestions()
        if (list != null) {
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val suggestionType = Suggestions.getSuggestionType(iterator.next())
                if (suggestionType == 2 || suggestionType == 3) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Removes every entry equal to the given one, not just the first.
     */
    private fun removeSuggestion(it: Suggestions) {
        val list = getSuggestions()
        if(list!=null){
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if(it==next){
                    iterator.remove()
                }
            }
        }
    }

    /**
     * A queued message means no request has started yet, so removing it is enough. Otherwise the
     * in-flight count request with the tag is cancelled.
     */
    private fun cancelPendingCount(){
        if(handler.hasMessages(1)){
            handler.removeMessages(1)
        }else{
            cancelCountRequest()
        }
    }

    /**
     * Both values are needed: "L" with rescom "R" is not lease commercial.
     */
    private fun isLeaseCommercial(): Boolean {
        val toBoolean = (preference == "L" && rescom == "C")
        return toBoolean
    }

    fun getInterimLayerData(): MutableLiveData<OneShotValue<SearchInterimLayer>> {
        return interimLayerLiveData
    }

    /**
     * Counts selected values, not rows: a row with three ticked options adds 3.
     */
    private fun getAppliedFilterCount(filtersList: List<BaseFilterUI>): Int {
        return FilterFormHelper.getSelectedValues(filtersList, source = formSource).size
    }

    /**
     * Returns null until rows and suggestions exist. Otherwise it fills and returns the shared
     * request with the flag false, as doCount does, while fetchFacets passes true.
     */
    fun buildSearchRequest(): SearchRequest? {
        val filters = this.filtersList() ?: return null
        val zones = getSuggestions() ?: return null
        val searchRequest = searchRequest
        searchRequest.updateSearchRequestFromFFD(zones, rescom, filters, false,preference)
        return searchRequest
    }

    fun isFormModified(): Boolean {
        return formModified
    }

    /**
     * Null outside lease commercial. An empty id falls back to the types in searchParams. The old
     * layout further turns "OS" into an office sub-type id, unless searchParams itself has
     * category OS.
     */
    private fun getSelectedIds(s: String?, searchParams: SearchParamsModel?): String? {
        if (!(isLeaseCommercial())) {
            return null
        }
        if ( FilterFormHelper.isNewFilterForm( formSource ) ) {
            if (( s == null ||  s.isEmpty() ) && searchParams != null ) {
                return FilterFormHelper.getSelectedPropertyTypes( searchParams, isLeaseCommercial(),  FilterFormHelper.isNewFilterForm( formSource ) )
            } else {
                return s
            }
        } else {
                if ( ( s == null ||  s.isEmpty() )  && searchParams != null ) {
                    return FilterFormHelper.getSelectedPropertyTypes( searchParams, isLeaseCommercial(),  FilterFormHelper.isNewFilterForm( formSource ) )
                } else {
                    if ( searchParams != null) {
                        return if ( s == "OS" ) {
                            if ( searchParams.commercialCategory == "OS" ) {
                                FilterFormHelper.getSelectedPropertyTypes( searchParams, isLeaseCommercial(),  FilterFormHelper.isNewFilterForm( formSource ) )
                            } else {
                                mapOfficeSpaceId(s)
                            }
                        } else {
                            s
                        }

                    } else {
                        // Example without params: "OS" becomes the id mapped for "91", "CS" passes
                        // through unchanged, and null stays null.
                        return s.takeUnless {  it == "OS" } ?: mapOfficeSpaceId(s)
                    }
                }
        }
    }

    /**
     * On the lease-commercial path only "OS" is rewritten, to the entry mapped for "91".
     */
    private fun mapOfficeSpaceId(s: String?): String? {
        if (!(isLeaseCommercial())) {
            return null
        }

        return if ( s == "OS" ) {
            val spaceValueMap = FilterFormHelper.getOfficeSpaceSubTypeIds()
            spaceValueMap["91"]
        } else {
            s
        }
    }



    /**
     * The cast lets callers add and remove entries in place; the builder's own list object is what
     * changes.
     */
    fun getSuggestions(): MutableList<Suggestions>? {
        return formDataBuilder.suggestions as MutableList<Suggestions>?
    }

    fun getCurrentPoiLabel(): String? {
        return poiLabel
    }

    fun getSearchResultLiveData(): MediatorLiveData<Pair<DataRequest, ApiBaseResponse>> {
        return searchResult
    }

    fun getPropertyTypeValue(): String? {
        val list = findFilter( getPropertyTypeFilterName() )
        return list?.second?.getServerValue()
    }

    /**
     * Dismissing the interim layer counts as cancelling it, and dismissing the coworking sheet
     * counts as declining it. Both of these, and the property-type sheet, log a click for their
     * section.
     */
    fun onBottomSheetDismissed(filterFormTag: String?, data: BottomSheetUiData.BaseData) {
        if(filterFormTag == "TAG_INTERIM_LAYER_FRAGMENT"){
            onBottomSheetAction( R.id.cancelAction,data )
        }
        if(filterFormTag == "TAG_PROP_TYPE_BOTTOMSHEET"){
            val t = PageIdentifierModel(this.pageIdentifier)
            t.sectionName = SectionType.SEARCH_FORM
                    .sectionName
                    .append(SectionType.VIEW_MORE_DONE_TAPPED.sectionName).name
            AppUtils.trackClickStream(
                t,
                "CLICK",
                SearchBottomSheet::class.java.simpleName
            )
        }
        if(filterFormTag == "COWORKING"){
            onBottomSheetAction( R.id.NoButton,data )
            val t = PageIdentifierModel(this.pageIdentifier)
            t.sectionName = SectionType.CW_CONFIRM
                    .sectionName
                    .append(SectionType.CANCEL.sectionName).name
            AppUtils.trackClickStream(
                t,
                "CLICK",
                CoworkingSuggestionSheet::class.java.simpleName
            )
        }
    }

    /**
     * Applies a bottom sheet's result to the rows or settings, depending on the button id.
     */
    fun onBottomSheetAction(actionId:Int, sheetData : BottomSheetUiData.BaseData) {
        when (actionId) {
            // Declining coworking turns the sheet off in the config and stores the time in
            // preferences.
            R.id.NoButton -> {

                ValriLix.getInstance().getAppState().getFilterConfig().setCoworkingSheetEnabled( false )
                AppUtils.putLongPreference(
                    getMApplicationContext(),
                    "FILTER_INCLUDE_COWORKING_BOTTOMSHEET",
                    System.currentTimeMillis()
                )
            }
            R.id.buttonDone -> {
                var updatedFilterPosition = -1
                val opList : MutableList<GroupFilterUiValue> = mutableListOf()
                // For list sheets the group's options are replaced by the sheet's checkbox items,
                // reordered by sortBySelection and synced into the suggestions, and the row's
                // index is remembered for the event.
                if (sheetData.type == BottomSheetUiData.SheetType.LOCALITY) {
                    val loc =
                        this.filtersList()
                            ?.firstOrNull { it.filterName == "LOCALITIES" } as? GroupFilterUI
                    val parameter = sheetData as? BottomSheetUiData.ListData
                    parameter?.items?.forEach {
                        if (it is BottomSheetUiData.CheckboxItem)
                            opList.add( GroupFilterUiValue(it.serverId, it.label, it.checked) )
                    }
                    loc?.groupFilterValues = opList
                    FilterFormHelper.sortBySelection( loc?.groupFilterValues as? MutableList<GroupFilterUiValue> )
                    syncSuggestionsWithFilter( loc )
                    indexOfFilter( loc?.filterName )?.let { updatedFilterPosition = it }
                } else if (sheetData.type == BottomSheetUiData.SheetType.SOCIETY) {
                    val soc =
                        this.filtersList()?.firstOrNull { it.filterName == "SOCITIES" } as? GroupFilterUI
                    val parameter = sheetData as? BottomSheetUiData.ListData
                    parameter?.items?.forEach {
                        if (it is BottomSheetUiData.CheckboxItem)
                            opList.add( GroupFilterUiValue(it.serverId, it.label, it.checked) )
                    }
                    soc?.groupFilterValues = opList
                    FilterFormHelper.sortBySelection( soc?.groupFilterValues as? MutableList<GroupFilterUiValue> )
                    syncSuggestionsWithFilter( soc )
                    indexOfFilter( soc?.filterName )?.let { updatedFilterPosition = it }
                } else if (sheetData.type == BottomSheetUiData.SheetType.PROPERTY_TYPE) {
                    val t = PageIdentifierModel(this.pageIdentifier)
                    t.sectionName = SectionType.SEARCH_FORM.sectionName.append(SectionType.VIEW_MORE_DONE_TAPPED.sectionName).name
                    AppUtils.trackClickStream(t, "CLICK", SearchBottomSheet::class.java.simpleName)
                    val parameter = sheetData as? BottomSheetUiData.ListData
                    // Only the ids of the checked items are applied to the current property-type
                    // row. onPropertyTypeChanged then switches between plot and non-plot layouts.
                    val newSelectedProperties = parameter?.items?.mapNotNull {
                        if (it is BottomSheetUiData.CheckboxItem && it.checked) {
                            it.serverId
                        } else null
                    }
                    val serverSideId = getPropertyTypeFilterName()
                    formDataBuilder.applyGroupSelection(this.filtersList(),serverSideId,newSelectedProperties)
                    val propTypeParam = this.filtersList()
                        ?.firstOrNull { it.filterName == serverSideId } as? GroupFilterUI
                    FilterFormHelper.sortBySelection( propTypeParam?.groupFilterValues as? MutableList<GroupFilterUiValue> )
                    indexOfFilter( serverSideId )?.let { updatedFilterPosition = it }
                    onPropertyTypeChanged(serverSideId)
                } else if (sheetData.type == BottomSheetUiData.SheetType.INDUSTRY_TYPES) {
                    val industrialApprovalsParam =
                        this.filtersList()?.firstOrNull { it.filterName == "APPROVED_FOR_INDUSTRY" } as? GroupFilterUI
                    val parameter = sheetData as? BottomSheetUiData.ListData
                    parameter?.items?.forEach {
                        if (it is BottomSheetUiData.CheckboxItem)
                            opList.add( GroupFilterUiValue(it.serverId, it.label, it.checked) )
                    }
                    industrialApprovalsParam?.groupFilterValues = opList
                    FilterFormHelper.sortBySelection( industrialApprovalsParam?.groupFilterValues as? MutableList<GroupFilterUiValue> )
                    syncSuggestionsWithFilter( industrialApprovalsParam )
                    indexOfFilter( industrialApprovalsParam?.filterName )?.let { updatedFilterPosition = it }
                }
                // The event uses index -1 when the row was not found.
                if (this.filtersList() != null) {
                    val value = filterFormLiveData.value?.peekContent()
                    value?.listUpdate = Triple(updatedFilterPosition, 1, ChangeType.CHANGE)
                    filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                }
            }
            // Only the time of cancelling is stored, under the interim-layer key.
            R.id.cancelAction -> {

                AppUtils.putLongPreference(
                    getMApplicationContext(),
                    "FILTER_INTERIM_LAYER_TIMESTAMP",
                    System.currentTimeMillis()
                )

            }
            // The sheet must carry the form to apply at item 0 and the interim-layer form at item
            // 1, whose first row must be a SearchFilterUI; the casts throw otherwise.
            R.id.doneAction -> {
                val data = (sheetData as BottomSheetUiData.ListData)
                val filtersFormItem = data.items?.get(0) as? BottomSheetUiData.FilterFormItem
                updateCity( getSuggestionCity() )
                updateFormData( filtersFormItem?.filterForm )
                val interimLayerValue = data.items?.get(1) as? BottomSheetUiData.FilterFormItem
                val afterLayerData = interimLayerValue?.filterForm?.filters?.get(0) as SearchFilterUI
                val afterLayerSuggestions = afterLayerData.suggestionList
                    ?.filter { it.isSelected == true }
                    ?.toMutableList()

                // The ticked suggestions become the new list, and the city and suggestion row are
                // recomputed from them.
                saveSuggestions(afterLayerSuggestions)
                updateCity(getSuggestionCity())
                updateSuggestionFilter()
            }
            R.id.switch_to_commercial_prop -> {
                switchRescom("C")
            }
            R.id.switch_to_residentail_prop -> {
                switchRescom("R")
            }
            else -> {}
        }
    }


    /**
     * Compares the incoming rows with the current ones before replacing them, applies the
     * threshold, fixes plot visibility, publishes the rows, and then runs the steps that read the
     * published rows.
     */
    private fun updateFormData(it: FilterFormUIData?) {
        it?.let {

            var officePropertyTypeChanged:Boolean = false
            val isLeaseCo = isLeaseCommercial()
            // For lease commercial, a change is flagged when the category text differs or when the
            // first office sub-type differs. For example, "91,92" changed to "92" compares "91"
            // with "92" and is flagged.
            if (isLeaseCo) {
                val commercialCategoty =
                    this.filtersList()?.firstOrNull { it.filterName == "COMMERCIAL_CATEGORY" }

                val latestCommercialCategoty =
                    it.filters?.firstOrNull { it.filterName == "COMMERCIAL_CATEGORY" }

                if(commercialCategoty!= null && latestCommercialCategoty!=null) {
                    val previousCategory = commercialCategoty.getServerValue()
                    val latestCategory = latestCommercialCategoty.getServerValue()
                    if (previousCategory != latestCategory)
                        officePropertyTypeChanged = true
                }

                val prevFilter = this.filtersList()?.firstOrNull { it.filterName == "OFFICE_SPACE_SUB_TYPES" }
                val currFilter =   it.filters?.firstOrNull { it.filterName == "OFFICE_SPACE_SUB_TYPES" }
                if(prevFilter!=null && currFilter!=null){
                    val previousSpaces = prevFilter.getServerValue()
                    val currentSpaces = currFilter.getServerValue()

                    val previouSpacesList = previousSpaces?.split(",")?.toList()
                    val currentSpacesList = currentSpaces?.split(",")?.toList()

                    val previousSpace = previouSpacesList?.getOrNull(0)
                    val currentSpace = currentSpacesList?.getOrNull(0)
                    if(previousSpace!= currentSpace){
                        officePropertyTypeChanged = true
                    }
                }


            }



            // Plot detection reads the commercial category for lease commercial and the property
            // types otherwise.
            val propTypes = it.filters?.firstOrNull { it.filterName == "TYPES_PLOT_LANDS" }?.getServerValue()
            val commercialCategory = (
                    if (isLeaseCommercial())
                        it.filters?.firstOrNull { it.filterName == "COMMERCIAL_CATEGORY" }?.getServerValue()
                    else it.filters?.firstOrNull { it.filterName == "PROPERTY_TYPES" }?.getServerValue())

            applyThreshold(it.filters, it.threshold,commercialCategory)

            // The new layout fixes plot visibility on the incoming rows before they are published.
            if (isPlotSelection(commercialCategory) && FilterFormHelper.isNewFilterForm(formSource)) {
                updatePlotFilterVisibility(it.filters,propTypes)
            }

           // The full-set marker is written to the outgoing content before the new rows replace
           // it.
           val value = filterFormLiveData.value?.peekContent()
            value?.listUpdate = Triple(-1,-1,ChangeType.SET_CHANGE)
            filterFormLiveData.value = OneShotValue(it)


            // The old layout's plot handling runs after publishing, because showPlotFilters finds
            // rows through the live data.
            if (isPlotSelection(commercialCategory) && !FilterFormHelper.isNewFilterForm(formSource)) {
                showPlotFilters(propTypes)
            }

            // May rebuild the form again through setupView when a mapped office sub-type is
            // selected.
            if(officePropertyTypeChanged){
                onOfficeSpaceSubTypeChanged()
            }

        }
    }

    /**
     * Stamps the row's update time, then runs the side effect for that filter; names not listed
     * are only stamped.
     */
    fun onFilterSelected(filterName: String?,selectedIds: String?) {
        val pair = findFilter(filterName)
        val filterUI = pair?.second
        filterUI?.lastUpdateTimeStamp =  System.currentTimeMillis()
        when (filterName) {
            "LOCALITIES", "SOCITIES" -> syncSuggestionsWithFilter(filterUI)
            "OFFICE_SPACE_SUB_TYPES" -> onOfficeSpaceSubTypeChanged()
            "PREFERENCE" -> onPreferenceChanged()
            "COMMERCIAL_CATEGORY" -> onCommercialCategoryChanged()
            "APPROVED_FOR_INDUSTRY", "APPLIED" -> {}
            "PROPERTY_TYPES" -> {
                this.onPropertyTypeChanged(getPropertyTypeFilterName())
            }
            "DISTANCE" -> {
                onDistanceChanged(selectedIds)
            }
        }
    }

    /**
     * The Boolean says whether the row opens a bottom sheet; the type is null when it does not.
     */
    fun getBottomSheetType(filterName: String?): Pair<Boolean, BottomSheetUiData.SheetType?> {
        return when (filterName) {
            "INCLUDE_COWORKING" -> Pair(true, BottomSheetUiData.SheetType.INCLUDE_COWORKING)
            "APPROVED_FOR_INDUSTRY" -> Pair(true, BottomSheetUiData.SheetType.INDUSTRY_TYPES)
            "PROPERTY_TYPES", "COMMERCIAL_SPACE_SUB_TYPES" -> Pair(true, BottomSheetUiData.SheetType.PROPERTY_TYPE)
            "LOCALITIES" -> Pair(true, BottomSheetUiData.SheetType.LOCALITY)
            "SOCITIES" -> Pair(true, BottomSheetUiData.SheetType.SOCIETY)
            else -> Pair(false, null)
        }
    }

    /**
     * Requires the MORE_FILTER row, because the non-null assertion throws when it is missing.
     * Example: with MORE_FILTER at 6 of 7 rows and 4 hidden, the events are DELETED(6, 1), then
     * INSERTED(6, 4).
     */
    fun expandMoreFilters() {
        val list = this.filtersList() ?: return
        val pair = findFilter("MORE_FILTER")!!
        val updatePosition = pair.first

        list.removeAt(updatePosition)

        val value = filterFormLiveData.value?.peekContent()
        value?.listUpdate = Triple(updatePosition, 1, ChangeType.DELETED)
        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
        val first = list.size
        list.addAll(hiddenFilters)
        hiddenFilters.clear()
        val second = list.size

        val newValue = filterFormLiveData.value?.peekContent()
        newValue?.listUpdate = Triple(first, second-first, ChangeType.INSERTED)
        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
    }

    /**
     * Selected options are added as suggestions built from the label, city and id, skipping
     * duplicates. Unselected options are removed through a reused probe carrying the city, label
     * and id. Other filter names only refresh the suggestion row.
     */
    private fun syncSuggestionsWithFilter(social: BaseFilterUI?) {
        if (social != null) {
            val socFilter = social as GroupFilterUI
            val zones = getSuggestions()
            val filterName = social.filterName
            val suggest =  Suggestions()
            suggest.city = city
            val list = socFilter.groupFilterValues
            list?.forEach {
                if (it.isSelected) {
                    if (filterName == "LOCALITIES") {
                        val suggestion =  Suggestions(it.label,city,it.serverId,null,false)
                        if(zones!=null && !zones.contains(suggestion)){
                            zones.add(suggestion)
                        }
                    } else if (filterName == "SOCITIES") {
                        val suggestion =  Suggestions(it.label,city,null,it.serverId,false)
                        if(zones!=null && !zones.contains(suggestion)){
                            zones.add(suggestion)
                        }
                    }
                } else {
                    if (filterName == "LOCALITIES") {
                        suggest.name = it.label
                        suggest.locality = it.serverId
                    } else if (filterName == "SOCITIES") {
                        suggest.name = it.label
                        suggest.project = it.serverId
                    }
                    removeSuggestion(suggest)
                }
            }
            // The suggestion row text is rebuilt after every sync, even when nothing changed.
            updateSuggestionFilter()
        }
    }

    // Moves the filters past the threshold into the hidden list behind "MORE_FILTER"
    private fun applyThreshold(filters: MutableList<BaseFilterUI>?, thresholdValue: Int, commercialCategoryProps: String?) {
        this.hiddenFilters.clear()

        // The category text counts as a plot selection only as exactly "3", "9,16,20" or "PL";
        // "16,9,20" does not.
        val isPlot = (commercialCategoryProps != null && commercialCategoryProps == "3") ||
                commercialCategoryProps == "9,16,20" || commercialCategoryProps == "PL"

        // Rows are collapsed only when the threshold is positive, there are more rows than the
        // threshold, and no row past it has a selected value.
        if (!shouldShowAllFilters(thresholdValue, filters) && thresholdValue > 0 && filters != null) {
            // Walking backwards keeps the lower indices valid while rows are removed. For example,
            // 10 rows with threshold 6 move rows 9 to 6, and reverse restores them to the order 6
            // to 9.
            for (index in filters.size - 1 downTo thresholdValue) {
                // For plot selections, collapsed rows keep visibility only for the plot-related
                // ones (and AREA for preference S commercial). Otherwise the plot rows are marked
                // hidden and the rest shown.
                if (isPlot){
                    filters[index].shouldShowFilter = filters[index].filterName == "PLOT_PREFERENCE" ||
                            filters[index].filterName == "FACING_DIRECTION" ||
                            filters[index].filterName == "POSTED_BY" ||
                            (if (preference == "S" && rescom == "C") filters[index].filterName == "AREA" else false)
                } else {
                    filters[index].shouldShowFilter = filters[index].filterName != "PLOT_PREFERENCE" &&
                            filters[index].filterName != "FACING_DIRECTION" &&
                            filters[index].filterName != "TYPES_PLOT_LANDS"
                }

                hiddenFilters.add(filters.removeAt(index))
            }
            hiddenFilters.reverse()
            formDataBuilder.addLoadMoreFilter(filters, moreFilter)
        }
    }

    /**
     * A null list gives false. Any selected value in the rows past the threshold keeps everything
     * visible, so hidden rows never hide an applied value.
     */
    private fun  shouldShowAllFilters(thresholdValue: Int, filters: List<BaseFilterUI>?): Boolean {
        return filters != null &&
                (thresholdValue <= 0 || filters.size <= thresholdValue ||
                        getAppliedFilterCount( filters.subList(thresholdValue, filters.size ) ) > 0)
    }

    // Hides the filters past the threshold when no "MORE_FILTER" entry is shown yet
    private fun collapseFilters() {
        // Does nothing when the rows are already collapsed behind a MORE_FILTER row.
        val moreFilterUI = this.filtersList()?.firstOrNull { it.filterName == "MORE_FILTER" }
        if (moreFilterUI != null) {
            return
        }
        hiddenFilters.clear()
        val threshold = filterFormLiveData.value?.peekContent()?.threshold
        if (threshold != null) {
            if (!shouldShowAllFilters(threshold, filtersList()) && threshold > 0) {
                val list = filtersList()
                if (list != null) {
                    // Each removed row sends its own DELETED event at its index, from the bottom
                    // up, so observers' positions stay valid.
                    for (i in list.size - 1 downTo threshold) {
                        list[i].shouldShowFilter = list[i].filterName != "PLOT_PREFERENCE" &&
                                list[i].filterName != "FACING_DIRECTION" &&
                                list[i].filterName != "TYPES_PLOT_LANDS"
                        hiddenFilters.add(list.removeAt(i))
                        val value = filterFormLiveData.value?.peekContent()
                        value?.listUpdate = Triple(i, 1, ChangeType.DELETED)
                        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                    }
                    hiddenFilters.reverse()
                    // The MORE_FILTER row is appended after the collapse, and its insert event
                    // uses the position findFilter reports.
                    formDataBuilder.addLoadMoreFilter(list, moreFilter)
                    val pair = findFilter("MORE_FILTER")
                    if (pair != null) {
                        val value = filterFormLiveData.value?.peekContent()
                        value?.listUpdate = Triple(pair.first, 1, ChangeType.INSERTED)
                        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                    }
                }
            }
        }
    }


    fun getSuggestionRequestCode() = requestCode

    /**
     * A null count is ignored, leaving the last value shown.
     */
    override fun onCountFetched(count: Int?) {
        count?.let {
            countLiveData.value = OneShotValue(it)
        }
    }

    /**
     * Accepts results only for the suggestion request code with RESULT_OK. A distance extra
     * switches to point mode and takes the optional coordinates; its absence ends point mode.
     */
    fun onActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val result =
                data?.getParcelableArrayListExtra<Suggestions>("KEY_SUGGESTIONS")
            val latLongDistance = data?.extras?.get("LAT_LONG_DISTANCE")
            if (latLongDistance != null) {
                latLongSearch = true
                val lat = data?.extras?.get("LAT")
                val long = data?.extras?.get("LONG")
                if (lat != null) {
                    latitude = lat.toString()
                }
                if (long != null) {
                    longitude = long.toString()
                }
                val distance = data?.extras?.get("LAT_LONG_DISTANCE").toString()
                this.latLongDistance = distance
            } else{
                latLongSearch = false
                landmarkSuggestion = null
            }
            // The new suggestions drive the city, the debounced count, the suggestion row and a
            // facet fetch, in that order.
            saveSuggestions(result)
            updateCity(getSuggestionCity())
            updateSuggestionFilter()
            fetchFacets()
        }
        // Request code 99 rebuilds the form without search params or refresh, whatever the result
        // code.
        if(requestCode == 99){
            setupView(rescom, preference, true, false)
        }

    }

    /**
     * On the new layout, a change event is posted for each row named in the list and for each
     * group whose sub-rows are named. A row can receive both.
     */
    fun notifyFiltersChanged(filterNames: List<String?>) {
        if (FilterFormHelper.isNewFilterForm(formDataBuilder.formType)) {
            filtersList()?.forEachIndexed { index, filter ->
                if (filter is GroupSubFilterUI) {
                    val subFilters = FilterFormHelper.getSubFilters(filter)
                    if (subFilters.any { filterNames.contains(it.filterName) }) {
                        // Posting delays the event until the current message on this thread's
                        // Looper is done.
                        Handler().post {
                            val value = filterFormLiveData.value?.peekContent()
                            value?.listUpdate = Triple(index, 1, ChangeType.CHANGE)
                            filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                        }
                    }
                }
                if (filterNames.contains(filter.filterName)) {
                    Handler().post {
                        val value = filterFormLiveData.value?.peekContent()
                        value?.listUpdate = Triple(index, 1, ChangeType.CHANGE)
                        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                    }
                }
            }
        }
    }

    /**
     * Only these three names flip between "R" and "C"; any other name is ignored.
     */
    fun onSwitchPropertyCategory(filterName: String?) {
        if (filterName == "PROPERTY_TYPES" || filterName == "COMMERCIAL_CATEGORY" ||
            filterName == "INVESTMENT_OPTIONS") {
            switchRescom(if (rescom == "C") "R" else "C")
        }
    }

    /**
     * Only PG_PREFERENCE has an effect, setting "P" when on and "R" when off, which rebuilds the
     * form; the other listed toggles are only stamped.
     */
    fun onToggleChanged(filterName: String) {
        val toggle = findFilter(filterName)?.second as? ToggleFilterUI
        toggle?.lastUpdateTimeStamp = System.currentTimeMillis()
        if (toggle != null) {
            when (filterName) {
                "PG_PREFERENCE" -> {
                    if (toggle.toggleFilterValue?.toggleSelection.isTrue()) {
                        updatePreference("P")
                    } else {
                        updatePreference("R")
                    }
                }
                "ATTACHED_BATHROOM", "PRE_LEASED", "ZERO_BROKERAGE", "GIRLS_PG_ONLY",
                "LIVE_VIDEO_TOUR", "WITH_PHOTOS", "WITH_VIDEOS", "VERIFIED_ONLY" -> {}
            }
        }
    }

    /**
     * Near-me searches use the stored coordinates, and others use the given city id. Results
     * arrive through searchResult.
     */
    fun fetchSuggestions(query: String?, cityId: String? = "", isNearMe: Boolean = false) {
        if (isNearMe) {
            homepageRepository.fetchSearchResults(query ?: "", latitude, longitude)
        } else {
            homepageRepository.fetchSearchResults(query ?: "", city = cityId)
        }
    }

    fun cancelSuggestionRequest(tag: String?) {
        DataFetcher.cancelRequests(tag)
    }

    private fun saveSuggestions(result: List<Suggestions>?) {
        formDataBuilder.suggestions = result
    }

    fun getCountData(): MutableLiveData<OneShotValue<Int>> {
        return countLiveData
    }

    fun getSelectedRescom(): String? {
        return rescom
    }

    fun getSelectedPreference(): String? {
        return preference
    }

    fun getFormLiveData(): MutableLiveData<OneShotValue<FilterFormUIData?>> = filterFormLiveData

    fun getCountTag(): String {
        return countRequestTag
    }

    fun getFilter(sectionType: String?): Pair<Int, BaseFilterUI?>? {
        return findFilter(sectionType)
    }

    fun getCurrentLatitude(): String? {
        return latitude
    }

    fun getCurrentLongitude(): String? {
        return longitude
    }

    fun getCurrentDistance(): String? {
        return latLongDistance
    }

    fun getCurrentLandmark(): Suggestions? {
        return landmarkSuggestion
    }

    private fun indexOfFilter(sectionType: String?): Int? {

        var position: Int? = null
        val filters = this.filtersList()
        filters?.forEachIndexed { index, filter ->
            if(filter.filterName == sectionType){
                position = index
                return position
            }
        }
        if(filters == null){
            position = null

        }
        else position = -1
        return position
    }


    /**
     * Preference "S" is kept across switches; otherwise "C" sets "L" and "R" sets "R". Empty or
     * null input is ignored.
     */
    fun switchRescom(newSource: String?) {
            if(newSource.isNullOrEmpty()){
                return
            }
            if(newSource == "C") {
                if (this.preference != "S") {
                    this.preference = "L"
                }
            }
            else if (this.preference != "S") {
                this.preference = "R"
            }
            val updatedPreference = this.preference
            if (updatedPreference != null) {
                setupView(newSource, updatedPreference, shouldRefresh = shouldRefresh)
            }

    }

    /**
     * Empty values are ignored. Otherwise the tracking data is updated and the form rebuilt with
     * refresh on.
     */
    private fun updatePreference(preference: String?) {
        if (!preference.isNullOrEmpty()) {
            this.preference = preference
            updateTrackingData()
            setupView(rescom, preference, shouldRefresh = true)
        }
    }

    /**
     * Rebuilds the whole form for a rescom and preference. It resets the request, works out
     * point-search state from the suggestions and params, then builds rows in a coroutine and
     * hands them to showFormData.
     */
    fun setupView(
        rescom: String?,
        preference: String?,
        isLs: Boolean = true,
        shouldRefresh: Boolean,
        selectedIds: String? = null
    ) {
        // Only logged; the rebuild still runs, and the coroutine later skips building when either
        // value is null.
        if (rescom.isNullOrEmpty() || preference.isNullOrEmpty()) {
            NnaLogger.logError("Rescom and Preference could not be null")
        }
        searchRequest = SearchRequest()
        this.preference = preference
        this.rescom = rescom
        this.shouldRefresh = shouldRefresh
        updateTrackingData()
        // Point mode is assumed when a suggestion contains "km from" or a landmark is remembered.
        val checkLandmarkSearch = getSuggestions()?.filter { it.name.contains("km from") }?.toMutableList()
        latLongSearch = checkLandmarkSearch.isNullOrEmpty().not() || landmarkSuggestion!= null
        val searchModel = FilterFormHelper.getFormState(this.rescom, this.preference)
        // With isLs true the constructor params win over the saved form state; with false no
        // params are used.
        val searchParams :SearchParamsModel? = if(isLs){
            this.searchParams?:searchModel?.searchParams
        }else{
            null
        }
        // An "LS" search rebuilds the landmark entry. For example, distance "5" with POI label "X"
        // is named "in 5 Km from X", and a missing label gives "Near Me".
        if(searchParams != null && searchParams.search_type == "LS") {
            if(!searchParams.latlongsearchdistance.isNullOrEmpty()) {

                val landmarkSuggestions = Suggestions()
                if(!searchParams.poiLabel.isNullOrEmpty()) {
                    landmarkSuggestions.landmarkLat = searchParams.latitude
                    landmarkSuggestions.landmarkLong = searchParams.longitude
                    landmarkSuggestions.setEType("Landmark")
                    landmarkSuggestions.name =
                        "in ${searchParams.latlongsearchdistance} Km from ${searchParams.poiLabel}"
                }
                else{
                    landmarkSuggestions.landmarkLat = searchParams.latitude
                    landmarkSuggestions.landmarkLong = searchParams.longitude
                    landmarkSuggestions.name =
                        "in ${searchParams.latlongsearchdistance} Km from Near Me"
                }
                landmarkSuggestion = landmarkSuggestions
            }
            latLongSearch = true
        }

        // Point settings are copied from the params only when a distance is present and point mode
        // is on or the source is "FF". The stored coordinates are kept when the params lack them,
        // and the params are then marked "LS".
        val latLongSearchCriteria = searchParams?.let { it.latlongsearchdistance?.isNotEmpty() == true } ?: false
        if(latLongSearchCriteria && (latLongSearch || formSource == "FF")){
            latLongSearch = true
            latLongDistance = searchParams?.latlongsearchdistance
            poiLabel = searchParams?.poiLabel
            latitude = searchParams?.latitude ?: latitude
            longitude = searchParams?.longitude?:longitude

            searchParams?.latitude = latitude
            searchParams?.longitude = longitude
            searchParams?.poiLabel = poiLabel
            searchParams?.setLatLongSearchDistance(latLongDistance)
            searchParams?.setSearch_type("LS")
        }
        val fetchPropType = searchModel?.fects
        // Only the new layout seeds the request and the builder from the params.
        if (FilterFormHelper.isNewFilterForm(formSource) && searchParams != null) {
            searchRequest.updateSearchRequestFromSearchParams(searchParams)
            formDataBuilder.searchParams = searchParams
        }

        // The current rows are cleared first, so helpers that read rows through filtersList or
        // findFilter see null until the rebuild publishes new ones.
        filterFormLiveData.value?.peekContent()?.filters = null
        viewModelScope.launch {
            PerformanceTraceManager.INSTANCE.startTrace("SEARCH_FORM_SETUP")
            val lateListUIData = searchUpdater.getFilterFormUIData()
            moreFilter = lateListUIData?.filters?.get("MORE_FILTER")
            if (lateListUIData != null && rescom != null && preference != null) {
                searchParams?.setPreference(preference)
                // The old layout also builds a form without params; showFormData shows it behind
                // the interim layer. rescom and preference here are the method parameters.
                val newFilterList = if (!FilterFormHelper.isNewFilterForm(getFilterSource())) {
                    formDataBuilder.buildFilterFormData(
                        lateListUIData,
                        null,
                        null,
                        rescom,
                        preference,
                        mapOfficeSpaceId(selectedIds),
                        isFormModified()
                    )
                } else {
                    null
                }

                // The main form uses the params, the saved facets and the selected ids adjusted by
                // getSelectedIds.
                val defferedData: FilterFormUIData? =
                    formDataBuilder.buildFilterFormData(
                        lateListUIData,
                        searchParams,
                        fetchPropType,
                        rescom,
                        preference,
                        getSelectedIds(selectedIds, searchParams),
                        isFormModified(),
                        searchModel?.facetsForPropTypeCount
                    )

                defferedData?.let {
                    showFormData(it, newFilterList, searchParams)
                }
            }
            PerformanceTraceManager.INSTANCE.stopTrace("SEARCH_FORM_SETUP")
        }
    }

    /**
     * Checks both visible and collapsed rows for a locality or society row.
     */
    private fun hasLocalityFilter(): Boolean {
        var isLocalityOrProject = false

        val preData = getAllFilters()
        preData.forEach {
            if(it.filterName == "LOCALITIES" || it.filterName == "SOCITIES"){
                isLocalityOrProject = true
                return@forEach
            }
        }
        return isLocalityOrProject
    }

    /**
     * With preference "L", a "CS" category picks the commercial space sub-type row and "OS" picks
     * the office sub-type row, with "CS" checked first; any other case uses PROPERTY_TYPES.
     */
    private fun getPropertyTypeFilterName(): String {
        var sectionTagKey = "PROPERTY_TYPES"
        if(this.preference == "L") {
            val filter = findFilter("COMMERCIAL_CATEGORY")
            val commercialCategory = filter?.second?.getServerValue()
            val commercialCategories = commercialCategory?.split(",")?.toList()

            if (commercialCategories?.contains("CS").isTrue()) {
                sectionTagKey = "COMMERCIAL_SPACE_SUB_TYPES"
            } else if (commercialCategories?.contains("OS").isTrue()) {
                sectionTagKey = "OFFICE_SPACE_SUB_TYPES"
            }
        }
        return sectionTagKey
    }


    /**
     * Writes rescom and preference into the page's custom tracking data, skipping empty values.
     */
    private fun updateTrackingData(){
        val rescom = this.rescom
        if(!rescom.isNullOrEmpty()){
            pageIdentifier.customData.putAll(mapOf(ListingParamKeys.getResComKey() to rescom))
        }
        val preference = this.preference
        if(!preference.isNullOrEmpty()){
            pageIdentifier.customData.putAll(mapOf(ListingParamKeys.getPreferenceKey() to preference))
        }

    }

    /**
     * Every city change, including to null, schedules a debounced count.
     */
    fun updateCity(it: String?) {
        this.city = it
        requestCount()
    }


    /**
     * Needs a locality or society row, a city, a rescom, suggestions and rows. It fills the shared
     * request with the flag true, and the result arrives in onPropertiesSearched.
     */
    fun fetchFacets() {
        if (hasLocalityFilter() && getCityValue() != null && rescom != null &&
            getSuggestions() != null) {
            val list = filtersList() ?: return
            val searchUpdater = this.searchUpdater
            val request = searchRequest
            request.updateSearchRequestFromFFD(getSuggestions(),rescom, list, true,preference)
            searchUpdater.fetchProperties(request)
        }
    }

    /**
     * Searches only the visible rows and returns the row with its index, or null when the form or
     * the row is missing.
     */
    private fun findFilter(sectionType: String?): Pair<Int, BaseFilterUI?>? {
        val forms = this.filterFormLiveData.value?.peekContent() ?: return null
        val filters = forms.filters
        val position = filters?.indexOfFirst { it.filterName == sectionType }
        position?.let {
            if (it > -1) {
                return  it to (filters.get(it))

            } else {
                return null
            }
        } ?: return null

    }

    /**
     * Returns a new list of visible rows followed by collapsed ones, so adding to it changes
     * neither.
     */
    private fun getAllFilters(): MutableList<BaseFilterUI> {
        val filters = this.filtersList()
        val allFilters = mutableListOf<BaseFilterUI>()
        filters?.let {
            allFilters.addAll(it)
        }
        allFilters.addAll(hiddenFilters)
        return allFilters
    }

    fun filtersList(): MutableList<BaseFilterUI>? {
        return this.filterFormLiveData.value?.peekContent()?.filters
    }

    /**
     * Switches the plot and non-plot layouts for the selected property types, then updates BHK and
     * showroom visibility, sending an event only when a row's visibility changes.
     */
    private fun onPropertyTypeChanged(sectionType:String?) {
        if (filtersList() != null) {
            val filterUI = filtersList()?.firstOrNull { it.filterName == sectionType }
            if (filterUI is GroupFilterUI) {
                val selectedIds = filterUI.getServerValue()
                val plotTypes = filtersList()?.firstOrNull { it.filterName == "TYPES_PLOT_LANDS" }?.getServerValue()
                if (isPlotSelection(selectedIds)) {
                    showPlotFilters(plotTypes)
                } else {
                    showNonPlotFilters(selectedIds)
                }
                val bhkPair = findFilter("BHK")
                if (bhkPair != null) {
                    val bhkFilter = bhkPair.second
                    // AppUtils.shouldShowBhkFilter decides BHK visibility from the selected ids.
                    val showBhk = AppUtils.shouldShowBhkFilter(selectedIds)
                    if (!(bhkFilter != null && bhkFilter.shouldShowFilter == showBhk)) {
                        bhkFilter?.shouldShowFilter = showBhk
                        val value = filterFormLiveData.value?.peekContent()
                        value?.listUpdate = Triple(bhkPair.first, 1, ChangeType.CHANGE)
                        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                    }
                }
                val shopPair = findFilter("SHOP_SHOWROOM_SUBTYPE")
                if (shopPair != null) {
                    val shopFilter = shopPair.second
                    val isShowroom: Boolean
                    // Only the exact text "682" selects and shows the showroom sub-type row;
                    // "682,700" hides and clears it.
                    if (selectedIds == "682") {
                        shopFilter?.setSelected(true)
                        isShowroom = true
                    } else {
                        shopFilter?.setSelected(false)
                        isShowroom = false
                    }
                    if (!(shopFilter != null && shopFilter.shouldShowFilter == isShowroom)) {
                        shopFilter?.shouldShowFilter = isShowroom
                        val value = filterFormLiveData.value?.peekContent()
                        value?.listUpdate = Triple(shopPair.first, 1, ChangeType.CHANGE)
                        filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the suggestion row's text and sends a change event for it. The list itself is
     * copied into the row only when the search-form preference equals "MSE_VERSION".
     */
    private fun updateSuggestionFilter() {
        val text = getSuggestionText()
        val list = getSuggestions()?.toMutableList()
        val pair = findFilter("SUGGESTIONS")
        if (pair != null) {
            val suggestionFilter = pair.second as SearchFilterUI
            suggestionFilter.suggestionText = text
            if (AppUtils.getStringPreference(ValriLix.getAppContext(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") {
                suggestionFilter.suggestionList = list
            }
            if (filtersList() != null) {
                val value = filterFormLiveData.value?.peekContent()
                value?.listUpdate = Triple(pair.first, 1, ChangeType.CHANGE)
                filterFormLiveData.value = OneShotValue(filterFormLiveData.value?.peekContent())
            }
        }
    }

    /**
     * For lease commercial with params, each value overwrites the result, so the last value
     * decides. An office sub-type passes when propType contains its id, a category passes when it
     * equals the saved one, and any other value passes. Other cases need at least one selected
     * value.
     */
    private fun shouldShowInterimLayer(list: List<GroupFilterUiValue>, searchParams: SearchParamsModel?): Boolean {
        var showLayer = false
        if (isLeaseCommercial()) {
            if (searchParams != null) {
                for (value in list) {
                    val filterName = value.filterName
                    if (filterName == "OFFICE_SPACE_SUB_TYPES") {
                        showLayer = searchParams.propType?.contains(value.serverId).isTrue()
                        continue
                    }
                    showLayer = if (filterName == "COMMERCIAL_CATEGORY") {
                        searchParams.commercialCategory == value.serverId
                    } else {
                        true
                    }
                }
            }
        } else {
            showLayer = list.size > 0
        }
        return showLayer
    }

    fun isLatLongSearch(): Boolean {
        return latLongSearch
    }

    fun updateFormModified(it:Boolean) {
        this.formModified = it
    }

    /**
     * True only when both count flags are on, the search is not point-based, and the request
     * already carries a distance key.
     */
    fun shouldShowLatLongCount(): Boolean{
        val isAllowed = featureEnabled and AppUtils.isLatLongCountEnabled()
        val userCurrentAction = !latLongSearch
        val isLatLongSuggestionNotRequired = searchRequest.map?.containsKey("latlongsearchdistance")
        return isAllowed and (userCurrentAction and isLatLongSuggestionNotRequired.isTrue())
    }

    fun isSearchDirty(): Boolean{
        return searchDirty
    }

    fun updateSearchDirty(it:Boolean) {
        this.searchDirty = it
    }

}
