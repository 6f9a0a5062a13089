/*
 * The view model behind a location search form. It debounces typed text into autosuggest requests
 * and keeps the chosen entries in searchFormProperty.suggestions. It publishes recommendations,
 * recent-location chips, projects, zones and did-you-mean results as one-shot LiveData.
 * SuggestionRepository does the fetching and calls back into the listener overrides here, each of
 * which fills one LiveData. Every city change goes through setSelectedCity, which refetches
 * projects, and every change to the selected list goes through handleSuggestions and then
 * populateRecentSearchedSuggestions. Request tags let each kind of request be cancelled on its
 * own.
 */
package com.valrilix.app.suggestion

import android.app.Application
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.models.UiProperties
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.DetectLocation
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectRecom
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.rei.localityzone.LocalityUrlBuilder
import com.valrilix.app.rei.localityzone.LocationLevel
import com.valrilix.app.suggestion.model.DYMSuggestionItem
import com.valrilix.app.suggestion.model.ProjectSectionUiModel
import com.valrilix.app.suggestion.model.SearchFormProperty
import com.valrilix.app.suggestion.model.SuggestionUiModel
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.suggestion.model.ZoneSuggestions
import com.valrilix.app.suggestion.model.ZoneSuggestionsResponse
import com.valrilix.app.suggestion.repository.SuggestionRepository
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.ScreenTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * searchFormProperty is shared with the caller and changed in place: its suggestions list is the
 * selected set that every add and remove edits. When pageIdentifier is null, every tracking
 * builder passes null page, section and referrer values.
 */
class SuggestionDetailViewModel(
    application: Application,
    val searchFormProperty: SearchFormProperty,
    private val pageIdentifier: PageIdentifierModel?,
) : BaseViewModel2(application), SuggestionRepository.SuggestionRepositoryListener {

    /**
     * Each tag groups one kind of repository request so cancelRequest can drop that kind alone;
     * the recommendation tag covers the log calls and the zone fetches started from them.
     */
    private val recommendationTag = "RECOMMENDATION_REQUEST_TAG"
    private val projectTag = "PROJECT_REQUEST_TAG"
    private val suggestionTag = "SUGGESTION_REQUEST_TAG"
    private val detectLocationTag = "DETECT_LOCATION_TAG"
    private val dymTag = "DYM_TAG"
    /**
     * Bundle key that carries the query from scheduleSearch to the handler.
     */
    private val textKey = "text"
    /**
     * Passing this makes the view model the repository's listener, so every fetch result arrives
     * in one of the override methods below.
     */
    private val repository = SuggestionRepository(this)
    /**
     * Debounce in milliseconds: each new query replaces the queued message, so typing "pu" then
     * "pun" within 60 ms sends only "pun".
     */
    private val debounceDelay = 100L
    /**
     * First is the city id and second the city name, as onLocationDetected builds it; assigning it
     * directly skips the project refetch that setSelectedCity performs.
     */
    var selectedCity: Pair<String?, String?>? = null
    private var projectName: String? = null
    private var mapZoom: Float = 1f
    /**
     * Handler(Callback) binds to the looper of the thread that builds the view model, so queued
     * searches run on that thread; message what 1 is the only kind handled, and returning false
     * leaves other messages unhandled.
     */
    private val handler: Handler = Handler { msg ->
        when (msg.what) {
            1 -> {
                // With no text in the bundle no request is made.
                val text = msg.data.getString(textKey)
                text?.let {
                    repository.fetchSuggestions(it, searchFormProperty, suggestionTag)
                }
                true
            }

            else -> false
        }
    }

    var lastQuery: String? = null

    /**
     * Cleared by setting null rather than an empty OneShotValue, so observers must accept null.
     */
    val suggestionsLiveData = MutableLiveData<OneShotValue<SuggestionUiModel>>()
    val autosuggestLiveData = MutableLiveData<OneShotValue<Autosuggestor>>()
    /**
     * Kept private and exposed read-only as chipLiveData; buildDisplayList and
     * findSuggestionByLabel also read it to filter and look up chips.
     */
    private val chipSuggestionsLiveData = MutableLiveData<OneShotValue<SuggestionUiModel>>()
    val dymLiveData = MutableLiveData<OneShotValue<List<DYMSuggestionItem>>>()
    val projectLiveData = MutableLiveData<OneShotValue<ProjectSectionUiModel>>()
    private val zoneLiveData = MutableLiveData<OneShotValue<ZoneSuggestions>>()

    /**
     * Order matters: the first block may seed a city from the last searched facets and then
     * replaces a null suggestions list with an empty one, so the second block can only pick a city
     * when the caller passed a non-null list.
     */
    init {
        // Without any suggestions yet, start from the first city of the last searched facets
        var selectedLocation: Suggestions? = if (searchFormProperty.suggestions == null) {
            // The facets entry's name and id become a Suggestions with that name and city, and the
            // first one becomes the selected city, which also triggers a project fetch.
            val facetsModel = FilterFormHelper.getLastSearchedFacets(
                searchFormProperty.resCom,
                searchFormProperty.preference
            )
            facetsModel?.let {
                facetsModel.searchParams?.cityMap?.map {
                    Suggestions(it.name, it.id, null, null, false)
                }
            }?.let { list ->
                if (list.isNotEmpty()) {
                    val loc = list[0]
                    setSelectedCity(Pair(loc.city, loc.name))
                    loc
                } else {
                    null
                }
            }.also {
                // Runs whether or not a city was found, so addSuggestion later has a list to add
                // to.
                searchFormProperty.suggestions = ArrayList()
            }
        } else {
            null
        }

        // The first suggestion that is not empty decides the selected city
        val firstLocality = searchFormProperty.suggestions?.firstOrNull { !isProjectLocalityOnly(it) }?.let {
            if (isCityLocalityOnly(it)) it else Suggestions(it.name, it.city, null, null, false)
        }
        firstLocality?.let {
            setSelectedCity(Pair(it.city, it.name))
            selectedLocation = firstLocality
        }


        // Starts recommendations for the chosen location, or none when neither block found one.
        selectedLocation?.let {
            handleSuggestions(listOf(it))
        }

        // Does nothing when no city was selected.
        populateRecentSearchedSuggestions()
    }


    /**
     * Replaces the list that getAutosuggestAt and findSuggestionByLabel read from.
     */
    override fun onAutosuggest(autosuggestor: Autosuggestor) {
        val suggest = autosuggestor.suggest
        autosuggestLiveData.value = OneShotValue(autosuggestor)
    }

    fun onSearchTextChanged(query: CharSequence) {
        // One character only cancels; from two characters, e.g. "ab", a new debounced search
        // replaces any queued one.
        if (query.length >= 2) {
            //clear pending search request if any
            cancelPendingSearch()
            scheduleSearch(query)
        } else {
            //clear pending search request if any or stop current request
            cancelPendingSearch()
        }

    }


    /**
     * The detected city replaces the recommendation source and the recent chips, but it is not
     * added to searchFormProperty.suggestions.
     */
    override fun onLocationDetected(location: DetectLocation) {
        if (!location.cityId.isNullOrEmpty()) {
            setSelectedCity(Pair(location.cityId, location.cityName))
            val selectedCityFromLoc = Suggestions(location.cityName, location.cityId, null, null, false)
            handleSuggestions(mutableListOf(selectedCityFromLoc))
            populateRecentSearchedSuggestions()
        } else {
            // Without a city id the state is left unchanged and only a non-fatal is recorded.
            ScreenTracker.recordNonFatal("City id is null from location")
        }
    }

    /**
     * Returns the first DYM item with the same city id; a null id matches items whose city id is
     * also null.
     */
    fun findDymItemByCityId(cityId: String?): DYMSuggestionItem? {
        val prevDymList = dymLiveData.value?.peekContent().orEmpty().filter { it.cityId == cityId }
        return if (prevDymList.isNotEmpty()) prevDymList[0] else null
    }


    /**
     * Every builder below follows this pattern and differs only in action, section and whether
     * customData is attached.
     */
    fun buildClickEvent(sectionName: String?): TrackingModel2 {
        val clickActionTestModel = CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK")
            .withSection(sectionName).withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(clickActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        clickModel.customTracking = pageIdentifier?.customData
        return clickModel
    }

    fun buildDoneClickEvent(): TrackingModel2 {
        val clickActionTestModel =
            CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK").withSection("LOCATION_SEARCH_FORM.DONE")
                .withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(clickActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        clickModel.customTracking = pageIdentifier?.customData
        return clickModel
    }

    /**
     * Unlike the other builders, this one attaches no customData.
     */
    fun buildNearMeClickEvent(): TrackingModel2 {
        val clickActionTestModel =
            CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK").withSection("NEAR_ME_SEARCH_DISTANCE")
                .withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(clickActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        return clickModel
    }


    fun buildLayerViewEvent(): TrackingModel2 {
        val viewActionTestModel =
            CsAction.ActionBuilder(pageIdentifier?.pageName, "VIEW").withSection("LOCATION_SEARCH_FORM")
                .withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(viewActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        clickModel.customTracking = pageIdentifier?.customData
        return clickModel
    }

    fun buildDymViewEvent(): TrackingModel2 {
        val viewActionTestModel =
            CsAction.ActionBuilder(pageIdentifier?.pageName, "VIEW").withSection(SectionType.DYM_LAYER.name)
                .withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(viewActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        clickModel.customTracking = pageIdentifier?.customData
        return clickModel
    }

    fun buildZeroResultsEvent(): TrackingModel2 {
        val clickActionTestModel =
            CsAction.ActionBuilder(pageIdentifier?.pageName, "CLICK").withSection("LOCATION_SEARCH_FORM.ZERO_RESULTS")
                .withReferrerSection(pageIdentifier?.referrerSection).build()
        val clickModel = TrackingModel2(clickActionTestModel)
        clickModel.setReferrer(pageIdentifier?.referrer)
        clickModel.customTracking = pageIdentifier?.customData
        return clickModel
    }


    private fun scheduleSearch(query: CharSequence) {
        // Message.obtain reuses a pooled message; what 1 must match the handler case and the
        // hasMessages(1) check in cancelPendingSearch.
        val msg = Message.obtain()
        msg.what = 1
        val bundle = Bundle()
        bundle.putString(textKey, query.toString())
        msg.data = bundle
        handler.sendMessageDelayed(msg, debounceDelay)
    }

    /**
     * Logs the suggestions, then asks for zones keyed by the first entry's city with a "_LOCATION"
     * suffix, e.g. city "C1" gives "C1_LOCATION"; no zones are requested when that city is empty.
     */
    private fun trackLocationSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?) {
        repository.logLocationSuggestions(suggestions, resCom, preference, recommendationTag)

        val city = suggestions?.firstOrNull()?.city

        if (!city.isNullOrEmpty()) {
            fetchZoneSuggestions("${city}_LOCATION", searchFormProperty.source, recommendationTag)
        }
    }

    private fun trackSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?) {
        // Fills missing cities before logging, so the logged entries carry the selected city.
        applyCityFallback(suggestions)
        repository.logSuggestions(suggestions, resCom, preference, recommendationTag)
    }

    private fun trackProjectSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?) {
        applyCityFallback(suggestions)
        repository.logProjectSuggestions(suggestions, resCom, preference, recommendationTag)


        // Keeps locality entries without a project, e.g. localities L1 and L2 give
        // "L1_LOCALITY,L2_LOCALITY"; a null list still fetches zones, with an empty key.
        val localities = suggestions?.filter { !it.locality.isNullOrEmpty() && it.project.isNullOrEmpty() }?.joinToString(",") {
            "${it.locality}_LOCALITY"
        }

        fetchZoneSuggestions(localities ?: "", searchFormProperty.source, recommendationTag)

    }

    private fun cancelRecommendationRequest() {
        repository.cancelRequest(recommendationTag)
    }

    /**
     * Zones are only requested for the "SF" and "SearchResultActivity" sources; for any other
     * source the clear below still happens and the method returns.
     */
    private fun fetchZoneSuggestions(entityKeys: String, source: String?, tag: String) {
        // Clear existing zone data immediately
        zoneLiveData.postValue(OneShotValue(null))

        val srpZoneType = when (source) {
            "SF" -> LocalityUrlBuilder.SrpZoneType.SEARCH_FORM_ZONES
            "SearchResultActivity" -> LocalityUrlBuilder.SrpZoneType.SRP_LOAD_MORE_ZONES
            else -> return
        }

        viewModelScope.launch {
            // Any result that is not a ZoneSuggestionsResponse leaves the zones cleared.
            when (val response = repository.fetchZones(entityKeys, searchFormProperty.preference, srpZoneType, searchFormProperty.resCom, tag)) {
                is ZoneSuggestionsResponse -> {
                    zoneLiveData.value = OneShotValue(
                        ZoneSuggestions(
                            response.title.orEmpty(),
                            response.tuples?.map { dto ->
                                ZoneSuggestionItem(
                                    dto.label,
                                    dto.subtitle,
                                    dto.affordableLocalities.orEmpty(),
                                    dto.imageUrl,
                                    dto.localityPageCriteria ?: emptyMap(),
                                    response.tuples?.size == 1,
                                    true,
                                    dto.localityGrowth,
                                    dto.isDepreciated,
                                    dto.rating,
                                    response.entityType ?: LocationLevel.LOCALITY.name
                                )
                            } ?: emptyList()
                        ).apply {
                            // Tracking uses an empty city id when no city is selected.
                            setTrackingCustomObj(
                                mapOf(
                                    "cityId" to (selectedCity?.first ?: ""),
                                    "preference" to searchFormProperty.preference,
                                    "res_com" to searchFormProperty.resCom
                                )
                            )
                        }
                    )
                }
                else -> Unit
            }
        }
    }

    fun setProjectName(projectName: String?) {
        this.projectName = projectName
    }

    fun setMapZoom(mapZoom: Float) {
        this.mapZoom = mapZoom
    }

    /** The search text was cleared: a queued or running search is dropped. */
    fun onSearchReset() {
        cancelPendingSearch()
    }

    /** Label of the button that leaves the form when it was opened from the results screen. */
    val skipButtonText: String
        get() = "Skip"

    /**
     * Fetch locations based on recent searched projects / localities
     */
    private fun populateRecentSearchedSuggestions() {
        // Does nothing without a selected city; the load runs in viewModelScope, so it stops when
        // the view model is cleared.
        selectedCity?.let { city ->
            viewModelScope.launch {
                fetchRecentSearchedLocations(city.first)
            }
        }
    }

    private fun cancelSuggestionRequest() {
        repository.cancelRequest(suggestionTag)
    }

    /**
     * The result arrives later in onLocationDetected, or the repository reports no city.
     */
    fun onLocationChanged(location: Location) {
        repository.detectLocation(location, detectLocationTag)
    }

    fun getAutosuggestAt(position: Int): Suggestions? {
        val suggestions = autosuggestLiveData.value?.peekContent()?.suggest
        // Returns null when no autosuggest result is held or the position is past its end.
        return if (suggestions != null && position < suggestions.size) suggestions[position] else null
    }

    /**
     * Adds the suggestion with the given id and refreshes the recommendations and recent searches
     */
    fun onSuggestionSelected(suggestionId: String?) {
        if (!suggestionId.isNullOrEmpty()) {
            addSuggestionByLabel(suggestionId)
            handleSuggestions(searchFormProperty.suggestions)
            populateRecentSearchedSuggestions()
        }
    }

    /**
     * A null id removes the first selected entry whose id is also null.
     */
    fun onSuggestionRemoved(suggestionId: String?) {
        removeSuggestionById(suggestionId)
        handleSuggestions(searchFormProperty.suggestions)
        populateRecentSearchedSuggestions()
    }

    fun addCustomSuggestion(query: String?) {
        // Entries without an id are dropped first, then the typed text is added as a suggestion
        // with that name and no city.
        removeEmptySuggestions()
        if (!query.isNullOrEmpty()) {
            addSuggestion(Suggestions(query, null, null, null, false))
        }
    }

    /**
     * Requests recommendations for the preferred type among the given suggestions,
     * or for the selected city when none of them has a type
     */
    private fun handleSuggestions(suggestions: List<Suggestions>?) {
        // The previous recommendation request is cancelled and the shown list cleared before a new
        // one starts, so a late reply for the old selection is dropped.
        cancelRecommendationRequest()
        this@SuggestionDetailViewModel.suggestionsLiveData.value = null
        val mainSuggestions = groupSuggestionsByType(suggestions)
        // With no typed entry, the selected city is turned into a suggestion with its name and id
        // and sent down the location path; with no city nothing is requested.
        if (mainSuggestions.isNullOrEmpty()) {
//            build locality suggestion from the city
            selectedCity?.let { pair ->
                val selectedLocality = Suggestions(pair.second, pair.first, null, null, false)
                trackLocationSuggestions(listOf(selectedLocality), searchFormProperty.resCom, searchFormProperty.preference)
            }
        } else {
            // groupSuggestionsByType returns entries of a single type, so the first entry's type
            // stands for the whole list.
            val suggestionInfo = mainSuggestions[0]
            when (Suggestions.getSuggestionType(suggestionInfo)) {
                1 -> {
                    trackLocationSuggestions(mainSuggestions, searchFormProperty.resCom, searchFormProperty.preference)
                }

                2 -> {
                    trackProjectSuggestions(mainSuggestions, searchFormProperty.resCom, searchFormProperty.preference)
                }

                3 -> {
                    trackSuggestions(mainSuggestions, searchFormProperty.resCom, searchFormProperty.preference)
                }
            }
        }
    }

    /**
     * Returns true and saves the text for a did-you-mean lookup only while no selected entry has
     * an id.
     */
    fun onQueryChanged(text: CharSequence?): Boolean {
        return if (isSuggestionsEmpty()) {
            saveQuery(text)
            true
        } else {
            false
        }
    }

    private fun saveQuery(text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            lastQuery = text.toString()
            repository.saveQuery(text, dymTag)
        }
    }

    /**
     * Splits entries by type and returns one group: type 3 (collected as city) wins over type 2
     * (project), which wins over type 1 (locality); e.g. a locality and a project give only the
     * project, and other type values are dropped.
     */
    private fun groupSuggestionsByType(suggestions: List<Suggestions>?): List<Suggestions>? {
        return if (!ScreenTracker.isListNullOrEmpty(suggestions)) {
            val locality = mutableListOf<Suggestions>()
            val project = mutableListOf<Suggestions>()
            val city = mutableListOf<Suggestions>()
            suggestions?.forEach {
                when (Suggestions.getSuggestionType(it)) {
                    1 -> locality.add(it)
                    2 -> project.add(it)
                    3 -> city.add(it)
                }
            }
            if (!ScreenTracker.isListNullOrEmpty(city)) {
                city
            } else if (!ScreenTracker.isListNullOrEmpty(project)) {
                project
            } else if (!ScreenTracker.isListNullOrEmpty(locality)) {
                locality
            } else {
                null
            }
        } else {
            null
        }

    }

    /**
     * The JVM name keeps this from clashing with the generated setter of the public selectedCity
     * property, which has the same signature.
     */
    @JvmName("chooseSelectedCity")
    private fun setSelectedCity(city: Pair<String?, String?>) {
        selectedCity = city
        fetchProjects()
    }

    private fun fetchProjects() {
        // Projects are cleared first; only the "SF" source fetches new ones, with the result
        // arriving in onProjectsLoaded or onProjectsError.
        projectLiveData.value = OneShotValue(null)
        if (searchFormProperty.source == "SF") {
            selectedCity?.first?.let { cityId ->
                repository.fetchProjects(cityId, searchFormProperty.resCom, projectTag)
            }
        }

    }

    private suspend fun fetchRecentSearchedLocations(cityId: String?) {
        // Clearing runs on the caller's dispatcher before the switch to IO, and the load callback
        // hops back to Main to filter against the selection as it is then.
        repository.clearRecentLocations()
        withContext(Dispatchers.IO) {
            if (searchFormProperty.source == "SF") {
                repository.loadRecentLocations(cityId) {
                    viewModelScope.launch(Dispatchers.Main) {
                        it.suggestions = filterNewSuggestions(it.suggestions)
                        // Adds one recent-locality tracking entry per remaining chip, so the two
                        // lists stay the same length.
                        it.suggestions.orEmpty().forEach { _ ->
                            it.chipTrackingData.add(ViewTrackingData(SectionType.RECENT_LOCALITY.sectionName))
                        }
                        chipSuggestionsLiveData.postValue(OneShotValue(it))
                    }
                }
            }
        }
    }

    /**
     * Keeps only entries whose suggestionId is not already selected; an entry with a null id is
     * dropped when any selected entry also has a null id.
     */
    private fun filterNewSuggestions(suggestions: List<Suggestions>?): List<Suggestions> {
        val filteredSuggestions = mutableListOf<Suggestions>()
        suggestions.orEmpty().forEach { model ->
            val alreadyExists = searchFormProperty.suggestions?.find { existingModel -> existingModel.suggestionId == model.suggestionId } != null
            if (!alreadyExists) filteredSuggestions.add(model)
        }
        return filteredSuggestions
    }

    /**
     * If a debounced message is still queued, removing it is enough; only when none is queued is
     * an in-flight suggestion request cancelled.
     */
    private fun cancelPendingSearch() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        } else {
            cancelSuggestionRequest()
        }


    }

    /**
     * Changes the given objects in place; from handleSuggestions they are the same objects as in
     * searchFormProperty.suggestions, so the filled city stays on the selected entries.
     */
    private fun applyCityFallback(suggestions: List<Suggestions>?) {
        if (suggestions.isNullOrEmpty()) return

        val fallbackCity = selectedCity ?: return

        suggestions.forEach { loc ->
            if (loc.city.isNullOrEmpty()) {
                loc.city = fallbackCity.first
                loc.cityLabel = fallbackCity.second
            }
        }
    }


    /**
     * Filters and caps the list, picks a title by data source and attaches one tracking entry per
     * shown item; an empty result clears the LiveData to null.
     */
    override fun onSuggestionsLoaded(
        suggestions: List<Suggestions>?, recommendations: List<Suggestions>?, dataSource: Int,
    ) {
        val displaySuggestions = buildDisplayList(suggestions)
        val title = buildTitle(dataSource)

        if (displaySuggestions.isNullOrEmpty()) {
            suggestionsLiveData.value = null
        } else {
            val uiModel = SuggestionUiModel(
                title, UiProperties(2, true, true),
                displaySuggestions
            )
            uiModel.suggestions?.forEach { _ ->
                uiModel.chipTrackingData.add(ViewTrackingData(sectionNameFor(dataSource)))
            }
            suggestionsLiveData.value = OneShotValue(uiModel)
        }
    }

    override fun onSuggestionsError(error: VolleyError, suggestions: List<Suggestions>?, dataSource: Int) {
        suggestionsLiveData.value = null
    }

    /**
     * The title adds " in <city name>" only when the selected city has a name.
     */
    override fun onProjectsLoaded(projectsModel: ProjectRecom) {
        val list = projectsModel.projectsModels
        if (!list.isNullOrEmpty()) {
            val city = selectedCity?.second
            val title = (getMApplicationContext().resources.getString(R.string.search_project_section_heading)) + if (city.isNullOrEmpty()) "" else " in ${selectedCity?.second}"
            val model = projectsModel.projectsModels?.let {
                ProjectSectionUiModel(
                    title,
                    it
                )
            }
            projectLiveData.value = OneShotValue(model)
        } else {
            projectLiveData.value = OneShotValue(null)
        }
    }

    override fun onProjectsError(error: VolleyError) {
        projectLiveData.value = OneShotValue(null)
    }

    override fun onDymLoaded(dymSuggestions: List<DYMSuggestionItem>?) {
        dymLiveData.value = OneShotValue(dymSuggestions)
    }

    /**
     * An error gives an empty list rather than null, so observers see no DYM items.
     */
    override fun onDymError(error: VolleyError) {
        dymLiveData.value = OneShotValue(mutableListOf<DYMSuggestionItem>())
    }

    /**
     * With includeCityCheck any entry counts; otherwise only entries with a non-null id count, so
     * a list holding only id-less entries is empty by default but not with the check.
     */
    fun isSuggestionsEmpty(includeCityCheck: Boolean = false): Boolean {
        return if (includeCityCheck) {
            searchFormProperty.suggestions.isNullOrEmpty()
        } else {
            !(!searchFormProperty.suggestions.isNullOrEmpty() && searchFormProperty.suggestions!!.filter { it.suggestionId != null }.isNotEmpty())
        }
    }

    /**
     * A null list adds nothing; an empty list always accepts the entry.
     */
    fun addSuggestion(suggestion: Suggestions?) {
        if (suggestion == null) return

        val existing = searchFormProperty.suggestions

        // For a non-empty list the entry is added when at least one selected entry has a different
        // name ignoring case: adding "pune" to ["Pune"] adds nothing, while adding it to
        // ["Pune","Baner"] adds it.
        val conflict = if (existing?.size != 0) {
            existing?.firstOrNull { it.name?.lowercase(Locale.ROOT) != suggestion.name?.lowercase(Locale.ROOT) } != null
        } else {
            true
        }

        if (conflict) {
            // A city-only entry, or one carrying a city label, becomes the selected city and
            // refetches projects.
            if (isCityLocalityOnly(suggestion) || suggestion.cityLabel.isNullOrEmpty().not()) {
                setSelectedCity(Pair(suggestion.city, suggestion.cityLabel))
            }

            searchFormProperty.suggestions?.add(suggestion)
        }
    }

    private fun isCityLocalityOnly(suggestion: Suggestions): Boolean {
        return suggestion.project.isNullOrEmpty() && !suggestion.city.isNullOrEmpty() && suggestion.locality.isNullOrEmpty()
    }

    /**
     * True when an entry has none of project, city or locality, such as one built from free text.
     */
    private fun isProjectLocalityOnly(suggestion: Suggestions) =
        suggestion.project.isNullOrEmpty() && suggestion.city.isNullOrEmpty() && suggestion.locality.isNullOrEmpty()


    /**
     * Linear search by id, returning -1 for a null or empty list or when no entry matches.
     */
    private fun indexOfSuggestion(listToSearch: List<Suggestions>?, suggestionId: String?): Int {
        if (listToSearch.isNullOrEmpty()) return -1
        for (i in listToSearch.indices) {
            if (listToSearch[i].suggestionId == suggestionId) {
                return i
            }
        }
        return -1
    }

    private fun removeSuggestion(suggestion: Suggestions?) {
        if (suggestion == null) return
        // contains and remove use the equality of Suggestions.
        if (searchFormProperty.suggestions?.contains(suggestion).isTrue()) {
            searchFormProperty.suggestions?.remove(suggestion)
        }
    }

    /**
     * The same data-source numbers choose the title in buildTitle.
     */
    private fun sectionNameFor(dataSource: Int): PageSection = when (dataSource) {
        1 -> SectionType.POPULAR_LOCALITY.sectionName
        2 -> SectionType.COLLAB_LOCALITY.sectionName
        3 -> SectionType.COLLAB_BUILDING.sectionName
        else -> SectionType.INVALID.sectionName
    }

    /**
     * Drops suggestions that are already selected or shown as chips, encodes their names
     * and keeps at most 10 of them.
     */
    private fun buildDisplayList(list: List<Suggestions>?): List<Suggestions>? {
        val chipIds = mutableListOf<String?>()
        searchFormProperty.suggestions?.forEach { chipIds.add(it.suggestionId) }
        chipSuggestionsLiveData.value?.peekContent()?.suggestions?.forEach { chipIds.add(it.suggestionId) }
        return list?.filter { s ->
            s.name = ScreenTracker.urlEncodeDefault(s.name)
            !chipIds.contains(s.suggestionId)
        }?.toList()?.let { filtered -> ArrayList(filtered).subList(0, filtered.size.coerceAtMost(10)) }
    }

    private fun buildTitle(dataSource: Int): String? = when (dataSource) {
        // Falls back to a plain title when no city or city name is known.
        1 -> selectedCity?.let {
            if (it.second.isNullOrEmpty()) "Popular Localities" else "Popular Localities in " + it.second
        } ?: "Popular Localities"

        2 -> {
            // Names the last selected entry that has a project, city or locality; without one the
            // base title is used alone.
            val name = searchFormProperty.suggestions?.lastOrNull { !isProjectLocalityOnly(it) }?.name
            val base = getMApplicationContext().getString(R.string.title_similar_localities)
            if (name.isNullOrEmpty()) base else "$base to $name"
        }

        3 -> {
            val name = searchFormProperty.suggestions?.lastOrNull { !isProjectLocalityOnly(it) }?.name
            val base = getMApplicationContext().getString(R.string.title_similar_societies)
            if (name.isNullOrEmpty()) base else "$base to $name"
        }

        else -> null
    }


    private fun addSuggestionByLabel(suggestionId: String?) {
        if (suggestionId.isNullOrEmpty()) return
        // When no match is found the lookup gives null and addSuggestion ignores it.
        val suggestionExpected = findSuggestionByLabel(suggestionId)
        addSuggestion(suggestionExpected)
    }

    /**
     * Searches chips, then recommendations, then autosuggest, then the selected list, so with
     * duplicate ids the chip copy wins.
     */
    private fun findSuggestionByLabel(suggestionId: String?): Suggestions? {
        val list = mutableListOf<Suggestions>()
        chipSuggestionsLiveData.value?.peekContent()?.suggestions?.let { list.addAll(it) }
        suggestionsLiveData.value?.peekContent()?.suggestions?.let { list.addAll(it) }
        autosuggestLiveData.value?.peekContent()?.suggest?.let { list.addAll(it) }
        searchFormProperty.suggestions?.let { list.addAll(it) }
        return indexOfSuggestion(list, suggestionId).let { index ->
            if (index != -1) {
                list[index]
            } else {
                ScreenTracker.recordNonFatal("getSuggestionBasedOnLabel index is always -1")
                return null
            }
        }
    }

    fun removeEmptySuggestions() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        val iterator = searchFormProperty.suggestions?.listIterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                if (iterator.next().suggestionId == null) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * The default null id removes the first entry that has no id.
     */
    fun removeSuggestionById(suggestionId: String? = null) {
        var suggestionToRemove: Suggestions? = null
        searchFormProperty.suggestions?.let {
            for (i in it.indices) {
                if (it[i].suggestionId == suggestionId) {
                    suggestionToRemove = it[i]
                    break
                }
            }
            removeSuggestion(suggestionToRemove)
        }
    }

    /**
     * Read-only views of the private chip and zone LiveData.
     */
    val chipLiveData: LiveData<OneShotValue<SuggestionUiModel>> get() = chipSuggestionsLiveData

    val zoneLiveDataPublic: LiveData<OneShotValue<ZoneSuggestions>> get() = zoneLiveData
}
