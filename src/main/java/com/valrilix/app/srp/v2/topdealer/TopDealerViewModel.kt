/*
 * Backs a top dealer's listings screen: it loads the dealer's details, pages through that dealer's
 * resale or rental search results, and builds enquiry and shortlist requests. init stores the
 * project and configuration data. selectListingType chooses a listing type from the selected
 * configuration's preference list and fetches page 1 the first time. loadMore requests the
 * following pages, and each response is appended to the accumulated list for the type it was
 * requested under. setSelectedConfigId clears both lists and page counters so results are fetched
 * again. The dealerRelaxation flag starts true, is sent with every search, and is cleared by the
 * user's later config or type changes.
 */
package com.valrilix.app.srp.v2.topdealer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIOnProfileData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

class TopDealerViewModel(application: Application) : BaseViewModel2(application) {

    private var selectedConfigId: String? = null
    private var dealerData: TopDealerCVResponse? = null
    private var eoiDataMap: HashMap<String?, EoiData?>? = null
    /**
     * Page counters per listing type. A value of 0 means nothing has been fetched for that type.
     * selectListingType sets it to 1, loadMore increments it, and a failed request rolls it back.
     */
    private var resalePage: Int = 0
    private var rentalPage: Int = 0
    var listingType: String? = null
        private set
    private var searchParams: SearchParamsModel? = null
    /**
     * Starts true. It turns false when a non-null config id is replaced, or when a listing type is
     * chosen while one is already set. It is sent as the "dealerRelaxation" query parameter and
     * gates the extra option in getFilterLabel.
     */
    private var dealerRelaxation: Boolean = true
    private var cityId: String? = null
    private var localityId: String? = null
    private var projectId: String? = null
    private var projectName: String? = null
    private var advertiserId: String? = null

    private val requestTag = "TOP_DEALER_V2"
    private var pageIdentifier: PageIdentifierModel? = null

    /**
     * Each value holds every page fetched so far for its type, not only the latest page.
     */
    val resaleResults = MutableLiveData<OneShotValue<MutableList<PropertiesModel?>?>?>()
    val rentalResults = MutableLiveData<OneShotValue<MutableList<PropertiesModel?>?>?>()
    val loadingState = MutableLiveData<OneShotValue<Boolean?>?>()
    val dealerLiveData = MutableLiveData<TopDealerCVResponse?>()
    val errorLiveData = MutableLiveData<VolleyError?>()

    /**
     * Prefers the response from fetchDealerData and falls back to the value passed to
     * setDealerData.
     */
    private val currentDealerData: TopDealerCVResponse?
        get() = dealerLiveData.value ?: dealerData

    val dealerId: String?
        get() = currentDealerData?.topDealerDetail?.user?.profileId?.toString()

    /**
     * The first assignment is always replaced. The name comes from the live-data response once one
     * is posted, otherwise from dealerData.
     */
    val dealerName: String?
        get() {
            val data = currentDealerData
            var name = data?.topDealerDetail?.company?.companyName
            if (dealerLiveData.value == null) {
                name = dealerData?.topDealerDetail?.company?.companyName
            } else {
                name = dealerLiveData.value?.topDealerDetail?.company?.companyName
            }
            return name
        }

    /**
     * In the live-data branch, toString on a null user name gives the text "null" rather than
     * null.
     */
    val contactNumber: String?
        get() {
            val data = currentDealerData
            var mobile = data?.topDealerDetail?.user?.userName
            if (dealerLiveData.value == null) {
                mobile = dealerData?.topDealerDetail?.user?.userName
            } else {
                mobile = dealerLiveData.value?.topDealerDetail?.user?.userName.toString()
            }
            return mobile
        }

    val profileImage: String?
        get() = currentDealerData?.topDealerDetail?.media?.image

    /**
     * Returns the data passed to init, which may be null.
     */
    val propInProjDataNotNull: UIPropInProjData?
        get() = propInProjData

    private var propInProjData: UIPropInProjData? = null
        set(value) {
            field = value
        }

    /**
     * Matching is by substring in map iteration order. For example, id "5" matches a key
     * "5_RESALE", which is the "<id>_<listingType>" form used by fetchListings.
     */
    private val selectedConfigData: PropInProjConfigModel?
        get() {
            val configMap = propInProjData?.propInProjConfigurationMap ?: return null

            // The first configuration whose key contains the selected config id
            for (item in configMap.entries) {
                if (selectedConfigId != null && selectedConfigId?.let { item.key.contains(it) } == true) {
                    return item.value
                }
            }
            return null
        }

    /**
     * Builds the search query by writing into propInProjData.queryParams in place. Values set here
     * therefore persist into later calls. The config filters are added only when that map already
     * has entries.
     */
    private fun fetchListings() {

        val selectedConfigData = selectedConfigData
        val map = propInProjData?.queryParams
        if (!map.isNullOrEmpty()) {
            selectedConfigData?.bedroom?.let { bedroom -> map.put("bedroom_num", bedroom) }
            selectedConfigData?.propType?.let { propType -> map.put("property_type", propType) }
            this.selectedConfigId?.let { it -> map.put("configurations", it) }
        }
        // Any type other than "RESALE", including null, uses the rental counter.
        if (listingType == "RESALE") {
            map?.put("page", resalePage.toString())
        } else {
            map?.put("page", rentalPage.toString())
        }
        // Finds the preference entry whose configId equals the listing type, inside the config
        // keyed "<selectedConfigId>_<listingType>". Without one, Mode is "S" and transact_type is
        // dropped.
        val configPreference =
            propInProjData?.propInProjConfigurationMap?.get("${this.selectedConfigId}_${listingType}")
                ?.let { configModel ->
                    configModel.prefenceTypeList?.find { it?.configId == listingType }
                }

        val discriminator = configPreference?.discriminator ?: "S"
        val transactType = configPreference?.transctType ?: ""
        advertiserId?.let { map?.put("advertiser_id", it) }
        map?.put("Mode", discriminator)
        if (transactType.isNotEmpty()) {
            map?.put("transact_type", transactType)
        } else {
            map?.remove("transact_type")
        }
        // Only the first page shows the loading indicator
        if (map?.get("page") == "1") loadingState.postValue(OneShotValue(true))
        map?.put("dealerRelaxation", dealerRelaxation.toString())
        val fullUrl =
            StringUtils.buildQueryStringEncoded(map, false)
        val url = StringUtils.appendUrlParam(
            ApiUrls.getSrpSearchUrl(fullUrl),
            "isMsiteRevamp", "true"
        )

        // Type and page are captured now, so a callback that arrives after the user switches types
        // updates the right list and counter.
        val requestType = listingType
        val requestPage = if (requestType == "RESALE") resalePage else rentalPage
        val request = DataRequest.Builder2(
            url,
            object : DataFetchListener {
                override fun onDataFetched(dataRequest: DataRequest, model: ApiBaseResponse?) {
                    if (model is PropertiesSearchResultModel) {
                        setSearchParams(model.searchResultParams)
                        loadingState.postValue(OneShotValue(false))
                        // The response is filed under the listing type current at request time.
                        if (requestType == "RESALE") {
                            // Appends to the existing list object and posts it in a new
                            // OneShotValue. A list nulled by setSelectedConfigId starts the
                            // accumulation fresh.
                            val news =
                                resaleResults.value?.value ?: mutableListOf()
                            news.addAll(model.searchResultProperties)
                            resaleResults.postValue(OneShotValue(news))
                        } else {
                            val news =
                                rentalResults.value?.value ?: mutableListOf()
                            news.addAll(model.searchResultProperties)
                            rentalResults.postValue(OneShotValue(news))
                        }
                    }
                }

                override fun onDataFetchedError(
                    dataRequest: DataRequest,
                    error: VolleyError?
                ) {
                    // The counter is rolled back only if no newer page was requested meanwhile.
                    // For example, if resalePage 3 fails it returns to 2, and the next loadMore
                    // asks for page 3 again.
                    loadingState.postValue(OneShotValue(false))
                    if (requestType == "RESALE") {
                        if (resalePage == requestPage) resalePage--
                    } else {
                        if (rentalPage == requestPage) rentalPage--
                    }
                }
            },
            PropertiesSearchResultModel::class.java,
            100
        )
            .setTag(this.listingType)
            .build()
        DataFetcher.fetch(request)
    }


    /**
     * Picks a random listing from the current type's results. Returns null for an empty list or a
     * type other than RESALE or RENTAL.
     */
    fun getPropertiesModel(): PropertiesModel? {
        if (listingType == "RESALE") {
            resaleResults.value?.value?.takeIf { it.isNotEmpty() }?.let { return it[Random().nextInt(it.size)] }
        } else if (listingType == "RENTAL") {
            rentalResults.value?.value?.takeIf { it.isNotEmpty() }?.let { return it[Random().nextInt(it.size)] }
        }
        return null
    }

    /**
     * Returns null while no config is selected. Otherwise it returns the ids of every listing of
     * the current type, possibly including null ids, and an empty list before any results arrive.
     */
    fun getPropIds(): ArrayList<String?>? {
        if (selectedConfigId.isNullOrEmpty()) return null
        val ids = arrayListOf<String?>()

        val models =
            if (listingType == "RESALE") resaleResults.value else rentalResults.value

        models?.value?.forEach {
            ids.add(it?.propId)
        }
        return ids
    }

    fun getSelectedConfigIdNotNull(): String? {
        return selectedConfigId
    }

    /**
     * Only applies while dealerRelaxation is on and a search response has arrived. If the
     * response's first configuration differs from the selected id, the "0_0" option is appended
     * and its label returned. Once the option is present, the selected config's label is returned
     * instead.
     */
    fun getFilterLabel() : String? {
        if(dealerRelaxation) {
            searchParams?.let {
                // The search came back with a different configuration, so offer all options
                if (selectedConfigId != searchParams?.configurations?.get(0)) {
                    if (propInProjData?.configList?.contains(PropInProjConfigModel("0_0", "All properties options")) != true) {
                        propInProjData?.configList?.add(PropInProjConfigModel("0_0", "All properties options"))
                        return "All property options"
                    }
                }
            }
        }
        return selectedConfigData?.configLabel
    }

    fun getPreferenceTypeList() : List<XidPropertyConfigurationTypeModel?>? {
        return selectedConfigData?.prefenceTypeList
    }

    /**
     * The fixed header is returned only when a configuration matches the selected id.
     */
    fun getResultsHeader() : String? {
        selectedConfigData?.let {
            return  "Showing results for"
        } ?: return null
    }

    /**
     * The EOI data is keyed by listing type.
     */
    fun getEoiData() : EoiData? {
        return eoiDataMap?.get(listingType)
    }

    /**
     * fetchListings tags each request with its listing type, so only a pending search of the
     * current type counts. The dealer request uses requestTag and does not block paging.
     */
    fun isFetching() : Boolean {
        return RequestQueueHelper.hasPendingRequest(listingType)
    }

    /**
     * True only when the current type is on page 1 and its list is null or empty, which means the
     * first page produced nothing.
     */
    fun hasLoadedResults(): Boolean {
        if (listingType == "RESALE") {
            if (resalePage != 1) return false
            val list = resaleResults.value?.value
            return list.isNullOrEmpty()
        } else {
            if (rentalPage != 1) return false
            val list = rentalResults.value?.value
            return list.isNullOrEmpty()
        }
    }

    /**
     * Must run before selectListingType, which reads the preference list and query map from
     * propInProjData. It does not reset page counters or results.
     */
    fun init(
        cityId: String?,
        projectId: String?,
        projectName: String?,
        localityId: String?,
        advertiserId: String?,
        propInProjData: UIPropInProjData?,
        pageIdentifier: PageIdentifierModel?,
        eoiDataMap: HashMap<String?, EoiData?>?
    ) {
        this.cityId = cityId
        this.projectId = projectId
        this.projectName = projectName
        this.localityId = localityId
        this.advertiserId = advertiserId
        this.propInProjData = propInProjData
        this.selectedConfigId = propInProjData?.selectedConfigId
        this.pageIdentifier = pageIdentifier
        this.eoiDataMap = eoiDataMap
    }

    /**
     * Skips the call while a request of the current type is pending. The counter is raised before
     * fetching, so for example rentalPage 1 leads to a request for page 2.
     */
    fun loadMore() {
        if (!isFetching()) {
            if (listingType == "RESALE") {
                resalePage++
            } else {
                rentalPage++
            }
            fetchListings()
        }
    }

    /**
     * A changed id resets both counters to 0 and both lists to null, so the next selectListingType
     * fetches page 1. setValue is synchronous and must run on the main thread.
     */
    fun setSelectedConfigId(configId: String?) {
        if (selectedConfigId != configId) {
            if (selectedConfigId != null) dealerRelaxation = false
            selectedConfigId = configId
            resalePage = 0
            rentalPage = 0
            resaleResults.value = null
            rentalResults.value = null
        }
    }

    /**
     * An unknown type falls back to the first preference entry. If there is no preference list,
     * listingType becomes null and the rental branch runs.
     */
    fun selectListingType(type: String?) {
        if (listingType != null) dealerRelaxation = false
        val found =
            getPreferenceTypeList()?.any { it?.configId == type }
        if (found == true) {
            listingType = type
        } else {
            listingType = getPreferenceTypeList()?.get(0)?.configId
        }

        if (listingType == "RESALE") {
            if (resalePage == 0) {
                resalePage = 1
                fetchListings()
            } else {
                // An already fetched type is not requested again. Its list is re-posted in a fresh
                // OneShotValue so observers receive it once more.
                resaleResults.postValue(OneShotValue(resaleResults.value?.value))
            }
        } else {
            if (rentalPage == 0) {
                rentalPage = 1
                fetchListings()
            } else {
                rentalResults.postValue(OneShotValue(rentalResults.value?.value))
            }
        }
    }

    /**
     * Uses advertiserId unless it is empty or "0", otherwise dealerId. Returns null when neither
     * yields an id.
     */
    fun buildEoiProfile(
        localId: String?,
        screenName: String?,
        cSPage: String?
    ): EOIOnProfileData? {
        val profileId = if (!StringUtils.isNullOrEmpty(advertiserId) && advertiserId != "0") {
            advertiserId
        } else {
            dealerId
        }

        return if (!profileId.isNullOrEmpty()) {
            val eoiData = EOIOnProfileData(
                12,
                "MAND_TOP_DEALER_DETAIL",
                "",
                projectId,
                null
            )
            eoiData.setSellerProfileId(profileId)
            eoiData.setSourceLocal(false)
            eoiData.setReferrer(screenName)
            eoiData.setmScreenName(screenName)
            eoiData.csPage = cSPage

            val extraParams = HashMap<String, String>()
            extraParams["pgid"] = "LadSrch"
            if (!localId.isNullOrEmpty()) {
                extraParams["localityId"] = localId
            } else {
                // The fallback reads the first locality of dealerData, not of the live-data
                // response. A missing locality is sent as the text "null".
                val localityId =
                    dealerData?.topDealerDetail?.localities?.localityIds?.getOrNull(0)
                extraParams["localityId"] = localityId.toString()
            }
            eoiData.setExtraParams(extraParams)

            // Contact number, name and image come from the getters, so live-data values win when
            // present.
            val sellerInfo = EOISellerInfo(profileId, contactNumber, dealerName, "Dealer")
            sellerInfo.setProfileImage(profileImage)
            eoiData.setEOISellerInfo(sellerInfo)
            eoiData
        } else {
            null
        }
    }

    /**
     * The state is 2 when the listing is already shortlisted and 1 otherwise. Returns null without
     * a model. The request is tagged with the current listing type.
     */
    fun buildShortlistRequest(
        isShortlisted: Boolean,
        propertiesModel: PropertiesModel?
    ): ShortlistRequest? {
        propertiesModel?.let {
            val shortlistUnshortlistAState = if (isShortlisted) 2 else 1
            return ShortlistRequest.ShortlistRequestBuilder(
                it.propId,
                shortlistUnshortlistAState,
                AppConstants.EMPTY_TEXT_C,
                1,
                AppConstants.EMPTY_TEXT_C,
                pageIdentifier?.pageName
            )
                .shouldPrefetch(true)
                .propertiesModel(it)
                .tag(listingType)
                .csReferrer(pageIdentifier?.referrer)
                .csReferrerSection(pageIdentifier?.referrerSection)
                .createShortlistRequest()
        } ?: run {
            return null
        }
    }

    /**
     * The request is tagged with requestTag. Its result reaches dealerLiveData or errorLiveData
     * through DealerResponseCallback.
     */
    fun fetchDealerData() {
        val url: String = ApiUrls.getTopDealerDetailUrl(cityId, localityId, projectId, projectName)
        DataFetcher.fetch(
            DataRequest.Builder2(
                url,
                DealerResponseCallback(),
                TopDealerCVResponse::class.java,
                161
            )
                .setDataSourcePriority(3)
                .setTag(requestTag)
                .build()
        )
    }

    /**
     * A response of any other type posts null to errorLiveData. Observers then see an error that
     * carries no VolleyError.
     */
    inner class DealerResponseCallback : DataFetchListener {

        override fun onDataFetched(
            dataRequest: DataRequest,
            apiBaseResponse: ApiBaseResponse?
        ) {
            if (apiBaseResponse is TopDealerCVResponse) {
                dealerLiveData.postValue(apiBaseResponse)
            } else {
                errorLiveData.postValue(null)
            }
        }

        override fun onDataFetchedError(
            dataRequest: DataRequest,
            volleyError: VolleyError?
        ) {
            errorLiveData.postValue(volleyError)
        }
    }

    /**
     * This value is read only while dealerLiveData has no value.
     */
    fun setDealerData(dealerData: TopDealerCVResponse?) {
        this.dealerData = dealerData
    }

    /**
     * Called with each search response, and read by getFilterLabel.
     */
    fun setSearchParams(searchParams: SearchParamsModel?) {
        this.searchParams = searchParams
    }
}
