package com.valrilix.app.srp.listing

import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationDaoManager
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationEntity
import com.valrilix.app.utils.AppUtils

class SRPViewModel {

    /**
     * Orders entries by the Int in the inner pair only; compareValues puts a null Int before any
     * number, and the string and Any? parts never affect order.
     */
    class PairValueComparator : Comparator<Pair<String, Pair<Any?, Int?>>> {
        override fun compare(
            o1: Pair<String, Pair<Any?, Int?>>,
            o2: Pair<String, Pair<Any?, Int?>>
        ): Int {
            return compareValues(o1.second.second, o2.second.second)
        }
    }

    private object SpecialPropertyTypeFilter : Function1<String, Boolean> {
        override fun invoke(propertyType: String): Boolean {
            // Matches only these exact type codes, so a code with spaces or a different form is
            // not treated as special.
            return propertyType == "7" || propertyType == "91" || propertyType == "92" || propertyType == "93"
                    || propertyType == "6" || propertyType == "82" || propertyType == "682"
        }
    }

    private suspend fun onSuccessFetchPropertiesCoroutine(searchResults: PropertiesSearchResultModel) {
        // Keeps the previous meta info and SEO URL when the new response has none, so a page
        // without them does not clear what an earlier page set.
        val metaTagInfo = searchResults.metaTagInfo ?: searchResult?.metaTagInfo
        val f_metaTag_SEO_URL = searchResults.metaTagInfo?.getSEO_URL() ?: searchResult?.metaTagInfo?.getSEO_URL()

        applyMetaInfo(searchResults)

        // Non-null assertion: this throws if no earlier result has been stored before a response
        // arrives.
        searchResult!!.also {
            it.metaTagInfo = metaTagInfo
            it.metaTagInfo?.setSEO_URL(f_metaTag_SEO_URL)
        }

        searchResultKey = searchResults.searchResultKey
        apiRequestUrl = searchResults.apiRequestUrl

        updateSourceFlag(searchResults.responseSource == 1)

        // A full page means more may follow; a short or missing list stops paging. With a page
        // size of 20, 20 results allow another fetch and 19 do not.
        hasMoreResults = (searchResults.searchResultProperties?.size ?: 0) >= SearchRequest.defaultPageSize

        searchResult!!.rentalExperts = rentalExperts?.getRentalExpert()
        searchResult!!.heading = rentalExperts?.getHeading()
        searchResult!!.infoSheetDetails = rentalExperts?.getInfoSheetDetails()

        this.pageTag?.let { tag ->
            searchPager.sendSearchTracking(searchResults, tag, pageNumber, intentBundle?.getString("DEEPLINK_URL"))
        }

        pageTag?.let { tag ->
            searchPager.sendVspViewTracking(searchResults, tag, "LOAD")
        }

        pageTag?.let { tag ->
            searchPager.sendSabTracking(searchResults, tag, "LOAD")
        }

        searchPager.updateTrackingParams(trackingParams)

        // The first page builds the list sections; later pages only append results to the existing
        // list state.
        if (pageNumber == 1) {
            setupRentalTab()
            fetchAdditionalWidgets()
            buildAdditionalSections(searchResults)
            prepareSectionState()

            if (srpType != "P" && srpType != "R") {
                if (srpType == "L") {
                    // Type codes 91 and 92 get type-based recommendations instead of the general
                    // ones. A null type code takes the general branch.
                    if (!searchRequest?.propertyType.equals("91") && !searchRequest?.propertyType.equals("92")) {
                        addRecommendedProperties()
                    } else {
                        addPropertyTypeRecommendations()
                    }
                } else {
                    addRecommendedProperties()
                }
            } else {
                fetchTypeSpecificWidgets()
                addTypeSpecificSections()
            }

            if (HomePageUtils.isAgentUser()) {
                addAgentSection()
            }
        } else {
            // If no list state exists yet, a later page's results are dropped without being shown.
            searchListState.value?.let { listState ->
                listingRepository.populateResults(
                    listState, searchResults, isGroupingPage, cityProjMap, pageNumber,
                    intentBundle?.get("KEY_FD_SRP") != null
                )
                zoneSuggestions?.let { applyZoneSuggestions(it) }
                // postValue makes the update safe from a background thread; observers see only the
                // latest value if several posts arrive before it is delivered.
                searchListState.postValue(listState)
            }
        }

        searchResults.searchResultParams?.let { params ->
            if (!params.isGroupingPage && params.xidId.isNullOrEmpty()) {
                applyDefaultSort()
            }
        }

        updateLastSearchTags()

        updateSearchState(NetworkState.successState)
        // Runs after the success state is set, so pending events are sent once the load counts as
        // finished.
        AppUtils.sendPendingEvents()

        if (!isGroupingPage) {
            populateWidgets(searchResults.searchResultProperties, searchResults.searchResultVSP)
        }
    }

    /**
     * To save Recent searched localities in local db.
     */
    private suspend fun saveRecentLocalitiesCoroutine(recentSearches: List<RecentSearchLocationEntity>) =
        RecentSearchLocationDaoManager.insertRecentSearchedLocation(recentSearches)

    private object PropIdMapper : Function1<PropertiesModel, CharSequence> {
        override fun invoke(it: PropertiesModel): CharSequence {
            return it.propId
        }
    }

}
