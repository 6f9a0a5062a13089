package com.valrilix.app.suggestion.repository

import android.location.Location
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.DetectLocation
import com.valrilix.app.model.ProjectRecom
import com.valrilix.app.model.Suggestions
import com.valrilix.app.rei.localityzone.LocalityUrlBuilder
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularLocalities
import com.valrilix.app.suggestion.model.DYMSuggestionItem
import com.valrilix.app.suggestion.model.SearchFormProperty
import com.valrilix.app.suggestion.model.SuggestionUiModel
import com.valrilix.app.suggestion.model.ZoneSuggestionsResponse
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationDaoManager
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The server side of the location search form: autosuggest for the typed text, the city of the
 * device location, "did you mean" for free text, the projects of the selected city, the
 * localities recommended for a selection (1 popular in the city, 2 similar localities, 3 similar
 * societies), the zones of a location and the recently searched localities. Answers go to the
 * listener; every request carries the caller's tag so it can be cancelled.
 */
class SuggestionRepository(private val listener: SuggestionRepositoryListener) {

    interface SuggestionRepositoryListener {
        fun onAutosuggest(autosuggestor: Autosuggestor)
        fun onLocationDetected(location: DetectLocation)
        fun onSuggestionsLoaded(suggestions: List<Suggestions>?, recommendations: List<Suggestions>?, dataSource: Int)
        fun onSuggestionsError(error: VolleyError, suggestions: List<Suggestions>?, dataSource: Int)
        fun onProjectsLoaded(projectsModel: ProjectRecom)
        fun onProjectsError(error: VolleyError)
        fun onDymLoaded(dymSuggestions: List<DYMSuggestionItem>?)
        fun onDymError(error: VolleyError)
    }

    /** Entities resolved for a free text query. */
    class DymResponse(
        @SerializedName("data") val data: List<DYMSuggestionItem>? = null
    ) : ApiBaseResponse()

    /** Localities or societies recommended for the selected ones. */
    class RecommendationResponse(
        @SerializedName("data") val data: List<Suggestions>? = null
    ) : ApiBaseResponse()

    private val apiCode = 110

    fun fetchSuggestions(text: String, searchFormProperty: SearchFormProperty, tag: String) {
        // Suggestions are boosted towards the form's preference, res/com and the city already
        // chosen, if any.
        val city = searchFormProperty.suggestions?.firstOrNull { !it.city.isNullOrEmpty() }?.city
        val url = ApiUrls.buildSuggestUrl(
            text, searchFormProperty.preference, searchFormProperty.resCom, city, null,
            "APP", true, null, null, false
        )
        fetch(url, Autosuggestor::class.java, tag, { listener.onAutosuggest(it) }, {})
    }

    /** Popular localities of the selected city (data source 1). */
    fun logLocationSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?, tag: String) {
        val cityId = suggestions?.firstOrNull()?.city ?: return
        val url = LocalityUrlBuilder.INSTANCE.buildPopularLocalitiesUrl(cityId, preference, null, null, null)
        fetch(url, ExtraPopularLocalities::class.java, tag, { response ->
            val localities = response.localities.map { Suggestions(it.label, cityId, it.id, null, false) }
            listener.onSuggestionsLoaded(localities, suggestions, 1)
        }, { listener.onSuggestionsError(it, suggestions, 1) })
    }

    /** Localities similar to the selected ones (data source 2). */
    fun logSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?, tag: String) {
        val ids = suggestions?.mapNotNull { it.locality?.takeIf { id -> id.isNotEmpty() } }?.joinToString(",")
        if (ids.isNullOrEmpty()) return
        fetchRecommendations("&localityIds=$ids&resCom=${resCom.orEmpty()}&preference=${preference.orEmpty()}", "LOCALITY", suggestions, 2, tag)
    }

    /** Societies similar to the selected ones (data source 3). */
    fun logProjectSuggestions(suggestions: List<Suggestions>?, resCom: String?, preference: String?, tag: String) {
        val ids = suggestions?.mapNotNull { it.project?.takeIf { id -> id.isNotEmpty() } }?.joinToString(",")
        if (ids.isNullOrEmpty()) return
        fetchRecommendations("&buildingIds=$ids&resCom=${resCom.orEmpty()}&preference=${preference.orEmpty()}", "PROJECT", suggestions, 3, tag)
    }

    private fun fetchRecommendations(idHash: String, entityType: String, selected: List<Suggestions>?, dataSource: Int, tag: String) {
        val url = ApiUrls.getDsRecommendationUrl(idHash, entityType)
        fetch(url, RecommendationResponse::class.java, tag, {
            listener.onSuggestionsLoaded(it.data, selected, dataSource)
        }, { listener.onSuggestionsError(it, selected, dataSource) })
    }

    fun cancelRequest(tag: String) {
        DataFetcher.cancelRequests(tag)
    }

    /** Zones of the given "<id>_<LEVEL>" entity keys; null when the call fails. */
    suspend fun fetchZones(
        entityKeys: String, preference: String?, zoneType: LocalityUrlBuilder.SrpZoneType,
        resCom: String?, tag: String
    ): ApiBaseResponse? = suspendCancellableCoroutine { continuation ->
        val url = LocalityUrlBuilder.INSTANCE.buildSrpUrl(zoneType, entityKeys, resCom, preference, "SEARCH_FORM")
        fetch(url, ZoneSuggestionsResponse::class.java, tag, {
            if (continuation.isActive) continuation.resume(it)
        }, {
            if (continuation.isActive) continuation.resume(null)
        })
    }

    /** City and locality of the device position. */
    fun detectLocation(location: Location, tag: String) {
        val url = ApiUrls.getLocationInfoUrl() + "&lat=" + location.latitude + "&long=" + location.longitude
        val request = ApiJsonRequest(ValriLix.getInstance(), url, null, object : ResponseListener<DetectLocation> {
            override fun onResponse(request: VolleyRequest<DetectLocation>, response: DetectLocation) {
                listener.onLocationDetected(response)
            }

            // A failed lookup leaves the selected city as it is.
            override fun onErrorResponse(request: VolleyRequest<DetectLocation>, error: VolleyError) {}
        }, DetectLocation::class.java)
        request.setTag(tag)
        RequestQueueHelper.addRequest(request)
    }

    /** "Did you mean" entities for a free text query. */
    fun saveQuery(text: CharSequence, tag: String) {
        val url = ApiUrls.getEntityResolveUrl(AppUtils2.urlEncode(text.toString()))
        fetch(url, DymResponse::class.java, tag, { listener.onDymLoaded(it.data) }, { listener.onDymError(it) })
    }

    /** Projects recommended in the selected city. */
    fun fetchProjects(cityId: String, resCom: String?, tag: String) {
        val url = ApiUrls.getRecommendedProjectsUrl(cityId, null)
        fetch(url, ProjectRecom::class.java, tag, { listener.onProjectsLoaded(it) }, { listener.onProjectsError(it) })
    }

    fun clearRecentLocations() {
        RecentSearchLocationDaoManager.cancelFetch()
    }

    /** The recently searched localities of the city, as a chip section. */
    suspend fun loadRecentLocations(cityId: String?, onLoaded: (SuggestionUiModel) -> Unit) {
        RecentSearchLocationDaoManager.fetchRecentSearchedLocation(cityId.orEmpty(), onLoaded)
    }

    private fun <T : ApiBaseResponse> fetch(
        url: String, clazz: Class<T>, tag: String,
        onResult: (T) -> Unit, onError: (VolleyError) -> Unit
    ) {
        DataFetcher.fetch(
            DataRequest.Builder2(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
                    // Only an answer of the requested type is handed on.
                    if (clazz.isInstance(response)) onResult(clazz.cast(response)!!)
                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                    onError(error)
                }
            }, clazz, apiCode).setTag(tag).build()
        )
    }
}
