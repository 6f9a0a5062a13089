/*
 * Backs a page of locality or zone insights. fetchData loads the zone response through the repo on
 * a background dispatcher and follows one redirection when the response has one. It then stores
 * the basic details, the list of section models and the ordering map, and it derives the transact
 * type and selected bhk from those details. Later updates swap models into a new list with
 * replaceAt and republish the whole list on uiModelsLiveData. The price trends, builders, compare
 * and city fetches read basicDetails, so they can only succeed after a successful load. Each fetch
 * reports on its own LiveData or event, and the shortlist helpers turn models or locations into
 * ShortlistRequest objects.
 */
package com.valrilix.app.rei.localityzone

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstream.model.ClickstreamPageData
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.ShortlistRequest.ShortlistRequestBuilder
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.reactnative.sendEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.CompareLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularBuilders
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPriceTrendsResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityZoneResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.MultipleLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.OrderingItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBasicDetails
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceTrends
import com.valrilix.app.rei.localityzone.models.uimodels.ConfigDependentSection
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityChooserSection
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIData
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.rei.localityzone.models.uimodels.ReactUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.transactTypeForValue
import com.valrilix.app.utils.AppLog
import com.valrilix.app.viewbinder.ItemViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class REIViewModelImpl(
    application: Application,
    internal val repo: REIRepo,
    private val savedState: SavedStateHandle
) : LocalityViewModel(application) {

    companion object {
        /**
         * Log tag for the debug logging in fetchData and fetchCityLocalities.
         */
        private const val TAG = "REIViewModelImpl"
    }

    // --- State ---
    private var uiModels: List<REIBaseUIModel> = emptyList()
    /**
     * Stays INVALID until setBasicDetails finds a matching transact type or changeTransactType is
     * called.
     */
    private var transactType: REITransactType = REITransactType.INVALID
    /**
     * Kept in step with the PRICE_TRENDS configuration by onConfigChanged and setBhkConfig, and
     * added to trackingParams when it is not null.
     */
    private var selectedBhkConfig: String? = null
    /**
     * Null until a load succeeds, so before that the checkNotNull calls in the fetches below
     * throw, and the error is reported as a failure or logged.
     */
    internal var basicDetails: REIBasicDetails? = null
    private var orderingMap: Map<String, OrderingItem>? = null
    /**
     * Restored from the saved state under "reiParams" when the view model is built; setReiParams
     * later changes only this field.
     */
    private var reiParams: ReiParams? = savedState.get<ReiParams>("reiParams")

    /**
     * Empty is posted when fetchData starts, then Success with the section list or Failure with
     * the mapped error.
     */
    private val uiModelsLiveData = MutableLiveData<Outcome<List<REIBaseUIModel>>>()
    private val bottomSheetLiveData = MutableLiveData<Outcome<BottomSheetUiData.PageData2>>()
    /**
     * A LinkedHashSet keeps React views in the order they were added and ignores a holder equal to
     * one already present.
     */
    private val reactViews = LinkedHashSet<ReactViewHolder>()

    fun setReiParams(params: ReiParams?) {
        reiParams = params
    }

    fun getUiModels(): List<REIBaseUIModel> = uiModels
    fun getTransactType(): REITransactType = transactType
    /**
     * LocationLevel.valueOf throws IllegalArgumentException when entityType is not the name of an
     * enum constant.
     */
    fun getEntityType(): LocationLevel? = basicDetails?.entityType?.let { LocationLevel.valueOf(it) }
    fun getBasicDetails(): REIBasicDetails? = basicDetails
    fun getOrderingMap(): Map<String, OrderingItem>? = orderingMap
    /**
     * The string template turns a null basicDetails or canonicalUrl into the text "null".
     */
    fun getCanonicalUrlText() = "${basicDetails?.canonicalUrl}"

    /**
     * Runs FetchMorePopularLocalities on the Default dispatcher and hands it this view model, so
     * it can write back through the public update methods; propID is passed as historyId.
     */
    override fun fetchMorePopularLocalities(propID: Int?, locationListParams: LocalityListParams?) {
        viewModelScope.launch(Dispatchers.Default) {
            FetchMorePopularLocalities(
                params = locationListParams,
                viewModel = this@REIViewModelImpl,
                historyId = propID
            ).run()
        }
    }

    /**
     * Replaces the first model with the given identifier by its asCopy result after the
     * transformer has run on it. If the identifier is absent or the copy is not a T, the list
     * stays the same and nothing is posted. For example, selectPriceTrendBhk(2) sets
     * selectedConfigId to "2" on the PRICE_TRENDS copy.
     */
    private fun <T : REIBaseUIModel> updateModel(
        identifier: String,
        transformer: T.() -> Unit
    ) {
        val index = uiModels.indexOfFirst { it.identifier == identifier }
        if (index == -1) return
        @Suppress("UNCHECKED_CAST")
        val copy = uiModels[index].asCopy() as? T
        copy?.transformer()
        // A null copy returns here, before anything is replaced or posted.
        uiModels = uiModels.replaceAt(index, copy ?: return)
        // postValue can be called from any thread, and the coroutines below call this from the
        // Default dispatcher.
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    /**
     * Rebuilds every model for the new type before storing it, then sends an "onChange" event
     * whose "selected" value is the enum name, such as RENTAL, and republishes the list.
     */
    fun changeTransactType(type: REITransactType) {
        uiModels = uiModels.map { copyWithTransactType(it, type) }
        transactType = type
        sendEvent("onChange", bundleOf("selected" to type.name))
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    /**
     * The identifier must be in the list, because an index of -1 makes the lookup below throw
     * IndexOutOfBoundsException.
     */
    fun onConfigChanged(configId: String?, identifier: String) {
        val index = uiModels.indexOfFirst { it.identifier == identifier }
        val model = uiModels[index]

        if (model !is ConfigDependentSection) return
        // The configuration is set on the model already in the list, before it is copied in.
        model.selectedConfigId = configId
        uiModels = uiModels.replaceAt(index, model.asCopy())

        // Only a PRICE_TRENDS change spreads the bhk count to the tracking field of every model
        // and to selectedBhkConfig.
        if (identifier == "PRICE_TRENDS") {
            val bhk = configId.extractBhkCount()?.toString()
            uiModels.forEach { it.trackingBHK = bhk }
            selectedBhkConfig = bhk
            sendEvent(
                "",
                bundleOf("selected" to configId.extractBhkCount()?.toString())
            )
        }
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    fun selectPriceTrendBhk(bhk: Int?) {
        updateModel<REIPriceTrendsUIModel>("PRICE_TRENDS") { selectedConfigId = bhk?.toString() }
    }

    /**
     * The shortlist flag is 1 when shortlisted and 2 otherwise. Properties are built with type 1
     * and projects with type 2 plus their rescom value, and any other model gives null.
     */
    suspend fun prepareShortlistRequestForModel(isShortlisted: Boolean, model: ProModel): ShortlistRequest? {
        val shortlisted = if (isShortlisted) 1 else 2
        return when (model) {
            is PropertiesModel -> ShortlistRequestBuilder(
                model.propId,
                shortlisted,
                AppConstants.SHORTLIST_SOURCE, 1, AppConstants.SHORTLIST_SOURCE,
                ""
            )
                .shouldPrefetch(true)
                .propertiesModel(model)
                .createShortlistRequest()

            is ProjectModel -> ShortlistRequestBuilder(
                model.projId,
                shortlisted,
                AppConstants.SHORTLIST_SOURCE, 2, AppConstants.SHORTLIST_SOURCE,
                ""
            )
                .shouldPrefetch(true)
                .projectModel(model)
                .resCom(model.projRescom)
                .createShortlistRequest()

            else -> null
        }
    }

    /**
     * Needs basicDetails with a locationId. It builds an entity URL for that single id and the
     * current transact type name, and it gives up when the URL has no "locationId". A failed fetch
     * becomes null, not an exception.
     */
    suspend fun prepareShortlistRequest(isShortlisted: Boolean): ShortlistRequest? {
        val details = basicDetails ?: return null
        val locationId = details.locationId ?: return null
        val url = LocalityUrlBuilder.INSTANCE.buildEntityUrl(listOf(locationId), transactType.name)
        if (!url.contains("locationId")) return null

        val response = try {
            repo.fetchMultipleLocalities(url = url)
        } catch (e: Exception) {
            null
        }
        // Only the first tuple is used; a missing response or empty tuples ends with null.
        val getParsedData = (response as? MultipleLocalitiesResponse)?.tuples?.getOrNull(0)
        getParsedData ?: return null
        val shortListed = if (isShortlisted) 1 else 2
        return ShortlistRequestBuilder(basicDetails?.locationId, shortListed, "", 3, "", "")
            .localResponse(false)
            .localityModel(getParsedData.apply {
                this.isShortlisted = isShortlisted
            })
            .createShortlistRequest()
    }

    /**
     * Works like prepareShortlistRequest, but for any location id and the given entity string in
     * place of the page's own transact type.
     */
    suspend fun prepareShortlistRequestForLocation(
        isShortlisted: Boolean,
        locationId: String?,
        entity: String
    ): ShortlistRequest? {
        locationId ?: return null
        val items = listOf(locationId)
        val url = LocalityUrlBuilder.INSTANCE.buildEntityUrl(items, entity)
        if (!url.contains("locationId")) return null

        val response = try {
            repo.fetchMultipleLocalities(url = url)
        } catch (e: Exception) {
            null
        }
        val getParsedData = (response as? MultipleLocalitiesResponse)?.tuples?.getOrNull(0)
        getParsedData ?: return null
        val shortListed = if (isShortlisted) 1 else 2
        return ShortlistRequestBuilder(locationId, shortListed, "", 3, "", "")
            .localResponse(false)
            .localityModel(getParsedData.apply {
                this.isShortlisted = isShortlisted
            })
            .createShortlistRequest()
    }

    /**
     * Empty is posted first so observers can show loading. A missing reiParams makes checkNotNull
     * throw, which ends in the catch as a Failure.
     */
    fun fetchData() {
        uiModelsLiveData.postValue(Outcome.Empty())
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val zoneResponse = repo.fetchLocalityZone(checkNotNull(reiParams))
                check(zoneResponse is LocalityZoneResponse) { "Illegal response" }

                // A non-empty redirect URL must contain "piffid"; any other redirect fails the
                // load with IllegalStateException.
                val reiData = if (!zoneResponse.redirection?.relativeUrl.isNullOrEmpty()) {
                    val newUrl = zoneResponse.redirection?.relativeUrl
                    if (newUrl?.contains("piffid") == true) {
                        AppLog.logDebug(TAG, "Redirection REI page to $newUrl")
                        fetchAndMapRedirection(newUrl)
                    } else {
                        throw IllegalStateException("Bad redirection to $newUrl")
                    }
                } else {
                    // Only a page without a redirect passes the source page and scroll position on
                    // to buildReiData.
                    buildReiData(zoneResponse, reiParams?.srcPage, reiParams?.scrollPosition)
                }

                // REIData is split in its component order: basic details, section list, then
                // ordering map.
                val (details, list, map) = reiData
                uiModels = list
                // Also resets transactType and selectedBhkConfig from the new details.
                setBasicDetails(details)
                orderingMap = map
                uiModelsLiveData.postValue(Outcome.Success(list))
            } catch (e: Throwable) {
                AppLog.logDebugWithCause(TAG, e.message, e)
                FirebaseCrashlytics.getInstance().recordException(e)
                uiModelsLiveData.postValue(Outcome.Failure(e.mapErrorType()))
            }
        }
    }

    /**
     * Copies reiParams with only the url changed. The redirected response goes straight to
     * buildReiData with its default arguments, so its own redirection field is not looked at.
     */
    private suspend fun fetchAndMapRedirection(relativeUrl: String?): REIData {
        val redirectParams = checkNotNull(reiParams?.copy(url = relativeUrl))
        val redirectionResponse = repo.fetchLocalityZone(redirectParams)
        check(redirectionResponse is LocalityZoneResponse) { "Illegal Response" }
        return buildReiData(redirectionResponse)
    }

    /**
     * A null selection sends no request. At locality level the page's own location id is added to
     * the selected ids, so a selection [a, b] on locality L sends [a, b, L], while zones send only
     * the selection.
     */
    fun fetchExtraPriceTrends(
        selectedItems: Selection<String>?,
        topLocalities: List<String>
    ) {
        selectedItems ?: return
        val locationIds = selectedItems.toMutableList()
        if (basicDetails?.entityType == LocationLevel.LOCALITY.name) {
            basicDetails?.locationId?.let {
                locationIds.add(it)
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                trendsLiveData.postValue(Outcome.Empty())
                val response = repo.fetchPriceTrends(
                    locationId = checkNotNull(basicDetails?.locationId),
                    locationIds = locationIds,
                    transactType = transactType.name,
                    topLocalityIds = topLocalities
                )
                check(response is ExtraPriceTrendsResponse) { "Bad Response" }
                val model = response.tuples
                // Null tuples are posted as an empty list, not as a failure.
                trendsLiveData.postValue(Outcome.Success(model.orEmpty()))
            } catch (e: Throwable) {
                trendsLiveData.postValue(Outcome.Failure(e.mapErrorType()))
            }
        }
    }

    /**
     * propId is passed as the builder offset and disPropId as the last row count; the locality and
     * city ids must both be loaded.
     */
    fun fetchExtraPopularBuilders(propId: Int, disPropId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                popularBuildersLiveData.postValue(Outcome.Empty())
                val response = repo.fetchPopularBuilders(
                    localityId = checkNotNull(basicDetails?.locationId),
                    cityId = checkNotNull(basicDetails?.cityId),
                    preference = transactType.name,
                    builderApiOffsetNo = propId,
                    builderApiLastRowCount = disPropId
                )
                // Any response type other than ExtraPopularBuilders is posted as a failure.
                val model = (response as? ExtraPopularBuilders) ?:
                    throw IllegalStateException("Bad Response")
                popularBuildersLiveData.postValue(Outcome.Success(model))
            } catch (e: Throwable) {
                popularBuildersLiveData.postValue(Outcome.Failure(e.mapErrorType()))
            }
        }
    }

    fun fetchCompareSheet() {
        // The price trends model is read before the coroutine starts; its configuration is used
        // only for rentals.
        val bhk = uiModels.firstOrNull { it.identifier == "PRICE_TRENDS" } as? REIPriceTrendsUIModel
        viewModelScope.launch(Dispatchers.Default) {
            bottomSheetLiveData.postValue(Outcome.Empty())
            try {
                // Only rentals send a bhk count; every other type sends a null configType.
                val bhkCount = if (transactType == REITransactType.RENTAL) {
                    bhk?.selectedConfigId.extractBhkCount()
                } else {
                    null
                }
                val response = repo.fetchCompareLocalities(
                    locationId = checkNotNull(basicDetails?.locationId),
                    transactType = transactType.name,
                    configType = bhkCount
                )
                // buildCompareSheet returns null for an unexpected response type, and checkNotNull
                // turns that into a failure.
                val model = checkNotNull(buildCompareSheet(response)) { "Bad Response" }
                bottomSheetLiveData.postValue(Outcome.Success(model))
            } catch (e: Throwable) {
                bottomSheetLiveData.postValue(Outcome.Failure(e.mapErrorType()))
            }
        }
    }

    /**
     * Each compare tuple becomes a chooser section keyed by its identifier and title and mapped to
     * its own tuples, with null tuples becoming an empty list. A null tuple list gives an empty
     * sheet, not an error.
     */
    private fun buildCompareSheet(response: ApiBaseResponse): BottomSheetUiData.PageData2? {
        if (response !is CompareLocalitiesResponse) return null
        val sections = response.tuples?.associate { configType ->
            LocalityChooserSection(configType.identifier, configType.title) to configType.tuples.orEmpty()
        } ?: emptyMap()
        // localities show two columns, zones three
        val columns = if (basicDetails?.entityType == LocationLevel.LOCALITY.name) 2 else 3
        val content = BottomSheetUiData.LocalityData(sections, columns)
            .apply { heading = response.title; subHeading = response.subTitle }
        val buttons = BottomSheetUiData.FooterButtonsData(
            R.layout.locality_chooser_button,
            listOf(
                BottomSheetUiData.FooterClickId(
                    R.id.buttonDone,
                    ViewTrackingData(reiTrackingEvents().getValue("COMPARE_BOTTOM_SHEET_COMPARE_NOW"))
                )
            )
        )
        return BottomSheetUiData.PageData2(
            response.title,
            response.subTitle,
            BottomSheetUiData.SheetType.LOCALITY_CHOOSER,
            content,
            buttons,
            BottomSheetUiData.SheetSource.LOCALITY_CHOOSER,
            reiTrackingEvents()["COMPARE_BOTTOM_SHEET"]
        )
    }

    /** The clickstream sections of the REI page, by key. */
    private fun reiTrackingEvents(): Map<String, PageSection> = LocalityZoneHelper.getClickstreamByKey()

    /**
     * Fetches the city's data for the bottom sheet and posts an OpenBottomSheetEoiEvent only when
     * "data" holds a non-empty "tuples" array. The whole data object goes in as a JSON string,
     * with usePreComputedData set to true. Errors are only logged, and no LiveData is updated.
     */
    fun fetchCityLocalities() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val cityId = checkNotNull(
                    basicDetails?.cityId?.split(*charArrayOf())?.get(0)
                )
                val localityID = checkNotNull(
                    basicDetails?.locationId?.split(*charArrayOf())?.get(0)
                )
                val fetchCityLocalities = repo.fetchEoiBottomSheetData(cityId, localityID)
                // The response is turned into a Gson tree so its "data" member can be read without
                // a typed model; anything that is not a JSON object yields null and nothing is
                // posted.
                val parseCityLocalities = Gson().toJsonTree(fetchCityLocalities) as? JsonObject
                val dataCityLocalities = parseCityLocalities?.get("data")
                val dataJsonObject = Gson().toJsonTree(dataCityLocalities) as? JsonObject
                val tuples = dataJsonObject?.get("tuples") as? JsonArray
                if (tuples != null && tuples.size() > 0) {
                    val bundle = Bundle()
                    bundle.putString("key_id", "")
                    bundle.putString("preComputedData", dataJsonObject.toString())
                    bundle.putBoolean("usePreComputedData", true)
                    OpenBottomSheetEoiEvent(bundle).post()
                }
            } catch (e: Throwable) {
                AppLog.logDebugWithCause(TAG, e.message, e)
            }
        }
    }

    /**
     * A null details object, a null transact type, or a null result from transactTypeForValue all
     * give INVALID. The selected bhk is always replaced by the value in the details, even when
     * that value is null.
     */
    private fun setBasicDetails(details: REIBasicDetails?) {
        basicDetails = details
        transactType = details?.selectedTransactType?.let { transactTypeForValue(it) }
            ?: REITransactType.INVALID
        selectedBhkConfig = details?.selectedBHKConfig
    }

    /**
     * The trend section and every budget id must be present in the list, otherwise indexing with
     * -1 throws. A new popular localities fetch starts only when popularLocalitiesIdFor returns an
     * id. Each budget section that is an ItemListUIModel gets the bhk count, every budget section
     * is copied in, and the list is posted once at the end.
     */
    fun updateSelectedBhk(config: String?, trendId: String, budgetIds: List<String>?) {
        val trendIndex = uiModels.indexOfFirst { it.identifier == trendId }
        val trendPriceModel = uiModels[trendIndex]
        if (trendPriceModel !is ConfigDependentSection) return
        val query = popularLocalitiesIdFor(trendId, config, trendPriceModel.transactType)
        if (query != null) {
            fetchMorePopularLocalities(query, null)
        }

        budgetIds?.forEach { identifier ->
            val targetIndex = uiModels.indexOfFirst { it.identifier == identifier }
            val targetModel = uiModels[targetIndex]
            if (targetModel is ItemListUIModel) {
                targetModel.selectedBHK = config.extractBhkCount()?.toString()
            }
            uiModels = uiModels.replaceAt(targetIndex, targetModel.asCopy())
        }
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }
    fun buildClickstreamRei(): ClickstreamPageData {
        val data = ClickstreamPageData()
        // At locality level the location is the locality id; otherwise it is the zone id from the
        // rlp urls.
        val isLocality = basicDetails?.entityType?.equals("LOCALITY") == true
        val location = if (isLocality) basicDetails?.locationId else basicDetails?.rlpUrls?.zoneId
        data.location = location

        val preference = when (basicDetails?.selectedTransactType?.equals("RESALE")) {
            true -> ""
            else -> ""
        }
        data.preference = preference
        return data
    }

    /**
     * Builds an explicit intent from this package name and the activity's canonical class name.
     * The item count is passed as a string, and the posting data as a one-element ArrayList of the
     * property id.
     */
    fun buildPropertyDetailIntent(model: PropertyItemUiModel, itemCount: Int, imageUrl: String?): Intent {
        val intent = Intent()
        val component = ComponentName(mApplicationContext.packageName, PropertyDetailActivity::class.java.canonicalName)
        intent.component = component
        intent.putExtra("initialItem", itemCount.toString())
        intent.putExtra("mPostingData", arrayListOf(model.propId))
        intent.putExtra("CS_TRACKING_REFERRER", "")
        intent.putExtra("REFERRER_SECTION", "")
        return intent
    }

    /**
     * An empty map, a missing POPULAR_LOCALITIES section or a section of another type leaves the
     * list unchanged and posts nothing.
     */
    fun updatePopularLocalities(localities: HashMap<String, Pair<Int, List<LocalityItem>>>) {
        if (localities.isEmpty()) return
        val index = uiModels.indexOfFirst { it.identifier == "POPULAR_LOCALITIES" }
        if (index == -1) return
        val model = uiModels[index] as? ItemListUIModel ?: return
        val updated = ItemListUIModel.updateModelWithPopularLocalities(model, localities)
        uiModels = uiModels.replaceAt(index, updated)
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    /**
     * Null or empty data is ignored. The React section gets the compared trends merged into its
     * JSON and no event is sent. The native section is rebuilt through updateWithNewPriceTrends
     * and then sends its rental labels. Any other section, or no section at all, is left alone.
     */
    fun updatePriceTrends(uiData: List<REIPriceTrends.TransactType>?) {
        uiData ?: return
        if (uiData.isEmpty()) return
        val index = uiModels.indexOfFirst { it.identifier == "PRICE_TRENDS" }
        // getOrNull turns a missing section, index -1, into null, which neither branch below
        // accepts.
        val model = uiModels.getOrNull(index)
        if (model is ReactUIModel) {
            uiModels = uiModels.replaceAt(index, withComparedTrends(model, uiData))
            uiModelsLiveData.postValue(Outcome.Success(uiModels))
            return
        }
        if (model !is REIPriceTrendsUIModel) return
        val updated = REIPriceTrendsUIModel.updateWithNewPriceTrends(model, uiData, basicDetails?.entityType)
        uiModels = uiModels.replaceAt(index, updated)
        sendEvent("", bundleOf("selected" to rentalLabels(updated)))
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    /**
     * The React price trends section with the compared trends in its data, in place of its own of the same
     * type; at locality level only the resale trends, as [REIPriceTrendsUIModel.updateWithNewPriceTrends] takes them.
     */
    private fun withComparedTrends(model: ReactUIModel, trends: List<REIPriceTrends.TransactType>): ReactUIModel {
        val compared = if (basicDetails?.entityType == LocationLevel.LOCALITY.name) {
            trends.filter { it.id == REITransactType.RESALE.name }
        } else {
            trends
        }
        return model.modifyJson { json ->
            val tuples = JsonArray()
            // Existing tuples are kept only when no compared trend has the same id.
            json.getAsJsonArray("tuples")
                ?.filter { tuple -> compared.none { it.id == (tuple as? JsonObject)?.get("id")?.asString } }
                ?.forEach(tuples::add)
            // Compared trends are appended after the kept ones. Existing [RESALE, RENTAL] compared
            // with [RESALE] becomes [RENTAL, RESALE].
            compared.forEach { tuples.add(Gson().toJsonTree(it)) }
            json.add("tuples", tuples)
        }.also { model.copyBaseData(it) }
    }

    // only for rental
    private fun rentalLabels(model: REIPriceTrendsUIModel): List<String> {
        val price = model.uiData[REITransactType.RENTAL]
        return price?.rentalTuples?.filter { (it.id.extractBhkCount() ?: 0) > 3 }
            ?.mapNotNull { it.label }
            ?: emptyList()
    }

    /**
     * Gets Empty when fetchExtraPopularBuilders starts, then Success or Failure.
     */
    private val popularBuildersLiveData: MutableLiveData<Outcome<ExtraPopularBuilders>> =
        MutableLiveData()

    private val popularLocalitiesLiveData =
        MutableLiveData<HashMap<String, Pair<Int, List<LocalityItem>>>>()

    private val listParamsLiveData = MutableLiveData<LocalityListParams>()

    /**
     * Gets Empty when fetchExtraPriceTrends starts, then the trend tuples or a Failure.
     */
    private val trendsLiveData =
        MutableLiveData<Outcome<List<REIPriceTrends.TransactType>>>()

/**
 * Reads the saved state directly, so a value set only through setReiParams is not seen here.
 */
fun getSavedReiParamsValue(): String? {
    val reiParams: ReiParams? = savedState.get("reiParams")
    return reiParams?.value
}

    fun getReactViews(): Collection<ReactViewHolder> = reactViews

    fun getReiParamsCity(): String? = reiParams?.city

    fun getSrpCriteria(): Map<String, String>? = basicDetails?.srpCriteria

    fun getTrendsLiveData() = trendsLiveData

    fun getPopularBuildersLiveData() = popularBuildersLiveData

    fun getBottomSheetLiveData(): MutableLiveData<Outcome<BottomSheetUiData.PageData2>> {
        return bottomSheetLiveData
    }

    fun getListParamsLiveData(): MutableLiveData<LocalityListParams> {
        return listParamsLiveData
    }

    fun getPopularLocalitiesLiveData() = popularLocalitiesLiveData

    fun getFilters() = basicDetails?.filters

    fun getPageName(): String? = basicDetails?.custom_object?.get("pageName")

    fun getLocalityListTitle(): String? = basicDetails?.localityListTitle

    fun addReactView(view: ReactRootView, props: Bundle) {
        reactViews.add(ReactViewHolder(view, props))
    }

    fun clearReactViews() {
        reactViews.clear()
    }

    fun getUiModelsLiveData() = uiModelsLiveData

    /**
     * Returns -1 when no section has the identifier.
     */
    fun indexOfIdentifier(identifier: String?): Int {
        return uiModels.indexOfFirst { it.identifier == identifier }
    }

    /**
     * Models with no view binder are dropped, and the rest keep their order.
     */
    fun buildBinders(items: List<REIBaseUIModel>): List<ItemViewBinder<Any, RecyclerView.ViewHolder>> {
        val finalItems = items.map(REIBaseUIModel::getViewBinder).filterNotNull()
        return finalItems
    }

    /**
     * position must be a valid index into uiModels, otherwise this throws.
     */
    fun identifierAt(position: Int): String? {
        return uiModels[position].identifier
    }

    /**
     * toMutableMap copies custom_object, so the details' own map is not changed. Without
     * custom_object the result is empty, even though the transact type and params are known. For
     * example, a RENTAL page from src page "srp" adds preference RENTAL and src_page srp.
     */
    fun trackingParams(): Map<String, Any> {
        val params = basicDetails?.custom_object?.toMutableMap() ?: return emptyMap()
        params["preference"] = transactType.name
        selectedBhkConfig?.let { params[""] = it }
        reiParams?.srcPage?.let { params["src_page"] = it }
        reiParams?.referrerSection?.let { params["referrer_section"] = it }
        return params
    }

    /**
     * Filters by the transact type currently stored, so call this again after changeTransactType.
     */
    fun  buildViewModelsForTransact(uiModels: List<REIBaseUIModel>): List<Any> {
        return buildViewModels(uiModels, transactType)
    }

    /** The sections shown for a transact type: those of that type and those common to all types. */
    private fun buildViewModels(uiModels: List<REIBaseUIModel>, type: REITransactType): List<Any> =
        uiModels.filter { it.transactType == type || it.transactType == REITransactType.INVALID }

    /** The bhk id the popular localities are fetched for when a trend's configuration changes. */
    private fun popularLocalitiesIdFor(trendId: String, config: String?, type: REITransactType): Int? =
        if (trendId.isEmpty() || type == REITransactType.INVALID) null else config.extractBhkCount()

    /**
     * Gives an empty list for resale, for a missing PRICE_TRENDS section and for a React section.
     * Otherwise it gives the bhk counts of the rental tuples as strings, dropping ids that yield
     * no count.
     */
    fun rentalTupleIds(): List<String> {
        val uiData = uiModels.firstOrNull { it.identifier == "PRICE_TRENDS" } ?: return emptyList()
        return if (transactType == REITransactType.RESALE) {
            emptyList()
        } else {
            when (uiData) {
                is REIPriceTrendsUIModel -> {
                    val uiData = uiData.uiData[REITransactType.RENTAL]
                    val rentalTuples = uiData?.rentalTuples ?: return emptyList()
                    rentalTuples.mapNotNull {it.id.extractBhkCount()?.toString()}
                }
                else -> {
                    emptyList()
                }
            }
        }
    }

    /**
     * Does the PRICE_TRENDS work of onConfigChanged without sending an event; the section must be
     * present or the lookup throws.
     */
    fun setBhkConfig(id: String?) {
        val index = uiModels.indexOfFirst { it.identifier == "PRICE_TRENDS" }
        val model = uiModels[index]
        if (model !is ConfigDependentSection) return
        model.selectedConfigId = id
        uiModels = uiModels.replaceAt(index, model.asCopy())
        val bhk = id.extractBhkCount()?.toString()
        uiModels.forEach {it.trackingBHK = bhk }
        selectedBhkConfig = bhk
        uiModelsLiveData.postValue(Outcome.Success(uiModels))
    }

    /**
     * Works on a deep copy of the filters, so the original JSON array is never edited. It drops
     * segments from the tuples of the first filter tagged RENTAL, then stores the copy back into
     * params and returns that same params object. Null filters stay null.
     */
    fun applyLocalityFilters(params: LocalityListParams, updateHashMap: HashMap<String, Pair<Int, List<LocalityItem>>>): LocalityListParams {
        val copy = params.filters?.deepCopy()
        val rentalFilter = copy?.firstOrNull { filter ->
            filter?.asJsonObject?.getAsJsonPrimitive("")?.asString == REITransactType.RENTAL.name
        }
        val tups = rentalFilter?.asJsonObject?.getAsJsonArray("tuples")
        tups?.removeAll { element -> shouldRemoveSegment(element, updateHashMap) }
        params.filters = copy
        return params
    }

    // a supported segment without any loaded localities is dropped from the filters
    fun shouldRemoveSegment(element: JsonElement, updateHashMap: HashMap<String, Pair<Int, List<LocalityItem>>>): Boolean {
        val type = element.asJsonObject?.getAsJsonPrimitive("type")?.asString
        // Unsupported types are always kept. A supported type is dropped when it is missing from
        // the map or its list is empty, so ("X", (5, [])) removes X when X is supported.
        return getSupportSegments().contains(type) && updateHashMap[type]?.second.isNullOrEmpty()
    }
}
