/*
 * Turns search-results-page data into clickstream events and sends them along two routes. Search,
 * tuple-click, VSP and SAB events build a TrackingModel2 from a CsAction and a CsPayload. They
 * then go through sendTrackSearchApi, which serializes the model with Gson and queues it, with the
 * search query, for the track-search URL through SearchUploadJobHelper. Section-view, campaign,
 * recommendation, quick-filter and referrer-click events go straight to CsTrackingUtils.sendEvent.
 * Every event takes its referrer and referrer section from the shared PageIdentifierModel, and
 * ranked tuples get their page number from getPageCount using the constructor's pageSize.
 */
package com.valrilix.app.srp.listing

import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstream.model.SearchResult
import com.valrilix.app.clickstream.model.SearchResultTuple
import com.valrilix.app.clickstream.model.SelectedSearchResultTuple
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.toYesNo
import com.valrilix.app.homepage_v2.models.CampaignResponse
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.SearchUploadJobHelper

/**
 * Handles clickstream tracking for the Search Results Page (SRP).
 *
 * @param pageSize       Number of results per page — used to compute
 *                       the correct page value for analytics events.
 * @param pageIdentifier [PageIdentifierModel] carrying the current page
 *                       name, referrer, and referrer-section.
 * @param screenName     Screen identifier used as event source and in error logs.
 */
class NewSrpClickstreamTracker(
    private val pageSize: Int,
    private val pageIdentifier: PageIdentifierModel,
    private val screenName: String
) {

    /** Key used in property-event attribute maps to flag video-tour availability. */
    private val videoTourKey = "rtov_enabled"

    private val logTag = "NewSrpTrackingUtils"

    /**
     * Queues the already-built [TrackingModel2], together with the search data,
     * for upload to the track-search API.
     */
    private fun sendTrackSearchApi(trackingModel: TrackingModel2, searchResultModel: PropertiesSearchResultModel?, requestUrl: String?) {
        // Any exception while building or queuing is logged under screenName, and the event is
        // dropped; callers never see it.
        try {
            // The whole model, action and payload included, becomes one JSON string that is stored
            // under TRACK_JSON_KEY below.
            val trackingPayload = Gson().toJson(trackingModel)

            // Keep only the query part of the URL; empty when the URL is null or empty.
            val requestUri = if (!AppUtils.isNullOrEmpty(requestUrl)) {
                requestUrl!!.substring(requestUrl.indexOf("?") + 1)
            } else {
                ""
            }

            // Append a page_size param when the query has none.
            var requestUrlMod = if (requestUri.isEmpty() || requestUri.contains("page_size")) {
                // The check is a plain substring test, so any query mentioning page_size is left
                // alone. Example: "city=1&page=2" becomes "city=1&page=2&page_size=20", and an
                // empty query stays empty.
                requestUri
            } else {
                "$requestUri&page_size=20"
            }

            // Replace the city param with all city ids of the search.
            getSearchParams(searchResultModel)?.let {
                // The ids are joined with Kotlin's default ", " separator. When the result model
                // or its search params are null, the query keeps its own city value.
                requestUrlMod = AppUtils.replaceQueryParam("city", it.cityIds.joinToString(), requestUrlMod, true)
            }

            val dataMap = HashMap<String, Any>()
            // Sent as text, a hash of the query, as the other search trackers send it: the upload
            // reads each stored value as a string.
            val data = AppUtils.hashString(requestUrlMod)

            dataMap["search_data"] = data
            dataMap[AppConstants.TRACK_JSON_KEY] = trackingPayload
            // Holds the total count when a model is present, otherwise an empty string, so the key
            // is always in the map.
            dataMap[AppConstants.SEARCH_RESULT_COUNT_KEY] = searchResultModel?.getSearchResultTotalCount() ?: ""

            val jobHelper = SearchUploadJobHelper(ValriLix.getInstance())
            // The map is serialized again here, so the track JSON travels as a string nested
            // inside this JSON, filed under SEARCH_TRACKING_KEY.
            jobHelper.saveSearchEvent(ApiUrls.getTrackSearchUrl(), Gson().toJson(dataMap), AppConstants.SEARCH_TRACKING_KEY)

        } catch (exception: Exception) {
            AppUtils.logException(exception, screenName + "sendCsTrackingViaTrackSearchApi()")
        }
    }

    /**
     * Returns the sub-list of [properties] that belongs to the page containing
     * the position [rank].
     */
    private fun getPageSlice(properties: List<PropertiesModel>, rank: Int): List<PropertiesModel> {
        // Example with pageSize 20 and rank 25: getPageCount gives 2, start is 20, and end is
        // min(40, size). For a list of 30 the slice is indices 20 to 29.
        val pageCount = getPageCount(rank, pageSize)
        val start = (pageCount - 1) * pageSize
        val end = (pageSize + start).coerceAtMost(properties.size)
        // The slice is a view backed by properties. A start past the list size throws
        // IndexOutOfBoundsException, which the caller's try logs.
        return properties.subList(start, end)
    }

    /**
     * Builds the optional attribute map attached to a [SearchResultTuple]:
     * video-tour flag, plus a group-configurations marker for pseudo-grouped projects.
     */
    private fun buildTupleExtras(property: PropertiesModel): MutableMap<String, String?> {
        val attributes = mutableMapOf<String, String?>()
        // The video-tour entry is written for every property, so each tuple carries at least this
        // attribute.
        attributes[videoTourKey] = property.videoTourAvailable.toYesNo()

        // Only PROJECT entities get this second entry; every other entity type keeps a one-entry
        // map.
        if (property.entityType == "PROJECT") {
            attributes["groupByConfigurations"] = "true"
        }

        return attributes
    }

    /**
     * Assembles the [CsPayload] for a SAB recommendation event
     * by collecting algorithm metadata and the two tuple lists.
     *
     * @param selectedTuples Pass `null` for recommendation-view events, or
     *                       a non-empty list for recommendation-click events.
     */
    private fun buildSabEvent(recomTuples: List<RecomTupleModel>, selectedTuples: List<RecomTupleModel>?, searchResultModel: PropertiesSearchResultModel): CsPayload {
        // resCom and preference stay null when the result has no search params. The algorithm name
        // comes from SabRecomMetaInfo, which is the only difference from buildVspEvent.
        val resCom = getSearchParams(searchResultModel)?.resCom
        val pref = getSearchParams(searchResultModel)?.preference
        val algoName = searchResultModel.SabRecomMetaInfo?.algoName
        val recommendationParentModel = RecommendationParentModel(algoName, resCom, pref).apply {
            // The page is fixed at 1 whatever the recommendations' position, and the entity type
            // is always PROPERTY.
            setPage(1)
            setEntityType("PROPERTY")
            this.recomProperties = recomTuples

            // A null or empty selection leaves selected properties unset, and that is the only
            // thing that separates a view payload from a click payload.
            if (!AppUtils.isListNullOrEmpty(selectedTuples)) {
                setSelectedProperties(selectedTuples)
            }
        }
        return CsPayload(recommendationParentModel)
    }

    /**
     * Builds the search-result payload from the page tuples and the optional
     * selected tuples.
     */
    private fun buildPropertyEvent(tuples: List<SearchResultTuple>, selectedTuples: List<SelectedSearchResultTuple>?, cardPosition: Int, searchResultModel: PropertiesSearchResultModel?, page: Int, isProject: Boolean = false): CsPayload {
        val payload = CsPayload()
        val searchResult = SearchResult()
        searchResult.setEntityTuples(tuples)

        if (!selectedTuples.isNullOrEmpty()) {
            searchResult.setSelectedEntityTuples(selectedTuples)
        }

        // The isProject flag decides the entity type; it defaults to false, so search events are
        // always PROPERTY.
        if (isProject) {
            searchResult.setEntityType("PROJECT")
        } else {
            searchResult.setEntityType("PROPERTY")
        }

        // Without a card position the given page is used as is.
        searchResult.setPage(if (cardPosition != -1) getPageCount(cardPosition, pageSize) else page)

        // Counts the whole loaded result list, not the tuples passed in. With 45 loaded results, a
        // click on page 3 still reports 45. The count is 0 when the model is null or its list is
        // null or empty.
        var resultCount = 0
        if (searchResultModel != null) {
            val searchResultProperties = searchResultModel.searchResultProperties
            if (!searchResultProperties.isNullOrEmpty()) {
                resultCount = searchResultModel.searchResultProperties.size
            }
        }
        searchResult.setPageResultCount(resultCount)

        payload.setSearchResult(searchResult)
        return payload
    }

    /**
     * Assembles the [CsPayload] for a VSP recommendation event
     * by collecting algorithm metadata and the two tuple lists.
     *
     * @param selectedTuples Pass `null` for recommendation-view events, or
     *                       a non-empty list for recommendation-click events.
     */
    private fun buildVspEvent(recomTuples: List<RecomTupleModel>, selectedTuples: List<RecomTupleModel>?, searchResultModel: PropertiesSearchResultModel): CsPayload {
        val resCom = getSearchParams(searchResultModel)?.resCom
        val pref = getSearchParams(searchResultModel)?.preference
        // Same assembly as buildSabEvent, but the algorithm name is read from vspMetaInfo.
        val algoName = searchResultModel.vspMetaInfo?.algoName
        val recommendationParentModel = RecommendationParentModel(algoName, resCom, pref).apply {
            setPage(1)
            setEntityType("PROPERTY")
            this.recomProperties = recomTuples

            if (!AppUtils.isListNullOrEmpty(selectedTuples)) {
                setSelectedProperties(selectedTuples)
            }
        }
        return CsPayload(recommendationParentModel)
    }

    /**
     * Numbers SAB recommendations after the main results: with startRank 30 they get ranks 31, 32
     * and so on. Each id is the project unit id, unlike buildVspTuples, which uses the spid. An
     * empty list yields an empty list.
     */
    private fun buildSabTuples(sabRecomTuples: ArrayList<PropertiesModel>, startRank: Int): List<RecomTupleModel> {
        val tuples = ArrayList<RecomTupleModel>()
        var index = 0
        var rank = startRank + 1
        // The null-or-empty check makes the count 0, so the loop body never runs for an empty
        // input.
        val recomPropCount = if (AppUtils.isListNullOrEmpty(sabRecomTuples)) 0 else sabRecomTuples.size

        while (index < recomPropCount) {
            val property = sabRecomTuples[index]
            var propId: String? = property.projectUnitId
            var resCom: String? = property.getPropResCom()

            tuples.add(RecomTupleModel(propId, rank, resCom))
            rank++
            index++
        }
        return tuples
    }

    /**
     * Ranks VSP recommendations after the main results, the same way as buildSabTuples, using each
     * property's spid and res/com value.
     */
    private fun buildVspTuples(vspRecomTuples: ArrayList<PropertiesModel>, startRank: Int): List<RecomTupleModel> {
        val tuples = ArrayList<RecomTupleModel>()
        var index = 0
        var rank = startRank + 1
        val recomPropCount = if (AppUtils.isListNullOrEmpty(vspRecomTuples)) 0 else vspRecomTuples.size

        while (index < recomPropCount) {
            val property = vspRecomTuples[index]
            val propId: String? = property.getSpid()
            val resCom: String? = property.getPropResCom()

            tuples.add(RecomTupleModel(propId, rank, resCom))
            rank++
            index++
        }

        return tuples
    }

    /**
     * Converts the page-slice of [properties] into [SearchResultTuple] rows,
     * stamping rank and attaching [buildTupleExtras] attributes to each entry.
     */
    private fun buildPropertyTuples(properties: List<PropertiesModel>): List<SearchResultTuple> {
        val tuples: MutableList<SearchResultTuple> = ArrayList()

        var index = 0
        // Ranks restart at 1 for whatever list is passed. For a page slice they are page-relative;
        // for sendSearchTracking's full list they run across everything loaded.
        var rank = 1

        if (!AppUtils.isListNullOrEmpty(properties)) {
            val count = properties.size
            while (index < count) {
                val property = properties[index]
                val isFslProperty = property.isFSLProperty
                val isGrouped = property.isGroupedProperty
                val isPseudoGrouped = property.entityType == "PROJECT"

                // Checked in order: a property that is both FSL and grouped is tagged "FSL". Its
                // id still follows the grouped rule below, because the two choices are made
                // independently.
                val attrStr = if (isFslProperty) "FSL"
                else if (isGrouped) "GROUPED"
                else if (isPseudoGrouped) "PSEUDO_GROUPED"
                else ""

                // Grouped properties report their group's project id, PROJECT entities their
                // project unit id, and all others their spid.
                val id = if (isGrouped) property.propertyGroup.projectid
                else if (isPseudoGrouped) property.projectUnitId
                else property.getSpid()

                // rank++ hands the current rank to this tuple and then advances it for the next
                // one.
                val tuple = SearchResultTuple(id, rank++, attrStr)
                val attrMap = buildTupleExtras(property)
                tuple.setAttributes(attrMap)
                tuples.add(tuple)

                index++
            }
        }

        return tuples
    }

    /**
     * Wraps a single [RecomTupleModel] in a list and returns it.
     * Used as the "selected tuples" argument when tracking a VSP click
     * where only one card was tapped.
     */
    private fun buildSingleTuple(position: Int, propertyId: String?, sectionSize: Int): MutableList<RecomTupleModel> {
        // Example: with 30 main results and position 2, the rank is 33, the same rank
        // buildVspTuples gave the third VSP card. No res/com value is attached.
        val tuple = RecomTupleModel(propertyId, sectionSize + position + 1)

        return ArrayList<RecomTupleModel>().apply { add(tuple) }
    }

    /**
     * Returns a single-element list containing the [SelectedSearchResultTuple]
     * for the property the user tapped, capturing its identity, position, and
     * group context for the ACTION event.
     */
    private fun buildPropertyTuple(property: PropertiesModel, cardPosition: Int, resCom: String?, offset: Int): List<SelectedSearchResultTuple> {
        val tuples = mutableListOf<SelectedSearchResultTuple>()
        val tuple = SelectedSearchResultTuple()

        val isFslProperty = property.isFSLProperty
        val isGrouped = property.isGroupedProperty
        // Only FSL or GROUPED are recognised here; a PROJECT entity gets an empty attribute
        // string, unlike in buildPropertyTuples.
        val attrStr = if (isFslProperty) "FSL" else if (isGrouped) "GROUPED" else ""

        // The safe call yields a null id when a grouped property has no group object.
        val id = if (isGrouped) property.propertyGroup?.projectid
        else property.getSpid()

        tuple.setId(id)
        tuple.setAttribute(attrStr)

        // res/com is set only when non-empty, so null or "" leaves the tuple's field untouched.
        if (!AppUtils.isNullOrEmpty(resCom)) {
            tuple.setResCom(resCom)
        }

        // Example: pageSize 20, offset 30, card 25 gives 25 % 20 = 5, so rank 6, the card's place
        // on its page. With a 12-item list and card 5 it gives 5 % 12 = 5. An offset of 0 would
        // throw ArithmeticException, which the caller logs.
        val relativePosition = cardPosition % offset.coerceAtMost(pageSize)
        tuple.setRank(relativePosition + 1)

        val attrMap = buildTupleExtras(property)
        tuple.setAttributes(attrMap)

        tuples.add(tuple)
        return tuples
    }

    /**
     * Sends the SEARCH event for a loaded result. Every loaded property becomes a tuple, none is
     * selected, and cardPosition -1 makes the payload use the caller's page. A null result sends
     * nothing.
     */
    fun sendSearchTracking(searchResultModel: PropertiesSearchResultModel?, requestUrl: String, page: Int, currentUrl: String?) {
        if (searchResultModel != null) {
            try {
                val action = CsAction.ActionBuilder(getPageName(), "SEARCH")
                    .withReferrerSection(getReferrerSection())
                    .build()
                val payload = buildPropertyEvent(buildPropertyTuples(searchResultModel.getSearchResultProperties()), null, -1, searchResultModel, page)

                val csModel = TrackingModel2(action, payload)
                csModel.setRequestUri(requestUrl)
                csModel.referrer = getReferrer()
                // The unique id is the server request id from the meta info, or "" when the result
                // has none.
                csModel.setUniqueId(getRequestId(searchResultModel))
                csModel.setCurrentUrl(currentUrl)

                sendTrackSearchApi(csModel, searchResultModel, requestUrl)
            } catch (e: Exception) {
                AppUtils.logException(e, screenName + ".sendCsTrackingForSearch()")
            }
        }
    }

    /**
     * Sends a CLICK event in section SEARCH.<section>. The payload lists the tuples of the page
     * holding the tapped card plus that card as the selected tuple, and its page number comes from
     * cardPosition through getPageCount.
     */
    fun sendTupleActionTracking(cardPosition: Int, section: String?, properties: List<PropertiesModel>, searchResultModel: PropertiesSearchResultModel?, requestUrl: String?, page: Int, resCom: String?, currentUrl: String?, isProject: Boolean = false) {
        try {
            //send tracking data when user clicks on tuple
            val pageProperties = getPageSlice(properties, cardPosition)
            val allTuples = buildPropertyTuples(pageProperties)
            // Passing properties.size as offset makes the selected rank the card's position within
            // its page; see buildPropertyTuple.
            val selectedTuples = buildPropertyTuple(properties[cardPosition], cardPosition, resCom, properties.size)
            // Nothing is sent unless both the page tuples and the selection are non-empty.
            if (!AppUtils.isListNullOrEmpty(allTuples) && !AppUtils.isListNullOrEmpty(selectedTuples)) {
                val action = CsAction.ActionBuilder(getPageName(), "CLICK")
                    .withSection("SEARCH.$section")
                    .withReferrerSection(getReferrerSection())
                    .build()
                val payload = buildPropertyEvent(allTuples, selectedTuples, cardPosition, searchResultModel, page, isProject)

                val csModel = TrackingModel2(action, payload)
                csModel.referrer = getReferrer()
                csModel.setRequestUri(requestUrl)
                csModel.setUniqueId(getRequestId(searchResultModel))
                csModel.setCurrentUrl(currentUrl)

                sendTrackSearchApi(csModel, searchResultModel, requestUrl)
            }
        } catch (e: Exception) {
            AppUtils.logException(e, screenName + ".sendCsTrackingForTupleAction()")
        }
    }

    /**
     * Tracks a tap on a collaborative-property card in section COLLABPROP.<section>, with the page
     * fixed to SRP. The VSP tuples are ranked after the main results, and the tapped card gets the
     * matching rank through buildSingleTuple.
     */
    fun sendCollabPropTracking(cardPosition: Int, propertyId: String?, section: String?, searchResultModel: PropertiesSearchResultModel, requestUrl: String?) {
        try {
            val action = CsAction.ActionBuilder("SRP", "CLICK")
                .withSection("COLLABPROP.$section")
                .withReferrerSection(getReferrerSection())
                .build()
            var payload: CsPayload? = null

            val algoName = searchResultModel.vspMetaInfo?.algoName

            val customTracking = HashMap<String, Any>().apply {
                // The custom-tracking key here is "algoName". It falls back to
                // "COLLABORATIVE_PROPERTY" when the VSP meta info or its algorithm name is
                // missing.
                put("algoName", algoName ?: "COLLABORATIVE_PROPERTY")
            }

            val tuples = searchResultModel.searchResultVSP

            // The main-result count is the offset for every VSP rank: with 30 results, the first
            // VSP card is rank 31.
            val searchResultCount = if (AppUtils.isListNullOrEmpty(searchResultModel.searchResultProperties)) {
                0
            } else {
                searchResultModel.searchResultProperties.size
            }

            val recomTuples = buildVspTuples(tuples, searchResultCount)
            val selectedTuples = buildSingleTuple(cardPosition, propertyId, searchResultCount)

            if(recomTuples != null){
                payload = buildVspEvent(recomTuples, selectedTuples, searchResultModel)
            }

            val csModel = TrackingModel2(action, payload)
            csModel.referrer = getReferrer()
            csModel.setRequestUri(requestUrl)
            csModel.setUniqueId(getRequestId(searchResultModel))
            csModel.customTracking = customTracking

            sendTrackSearchApi(csModel, searchResultModel, requestUrl)
        } catch (e: Exception) {
            AppUtils.logException(e, screenName + ".sendCsTrackingForTupleAction()")
        }
    }

    /**
     * Sends a SECTION_VIEW for the COLLABPROP block, at the stage the caller gives. It is sent
     * only when the result has a non-empty VSP list; a null result or an empty list sends nothing.
     */
    fun sendVspViewTracking(searchResultModel: PropertiesSearchResultModel?, requestUrl: String?, stage: String?) {
        if (searchResultModel != null) {
            val vsp = searchResultModel.searchResultVSP

            val algoName = searchResultModel.vspMetaInfo?.algoName

            val customTracking = HashMap<String, Any>().apply {
                // Uses the key "algo_name" with the same "COLLABORATIVE_PROPERTY" fallback when no
                // algorithm name is present.
                put("algo_name", algoName ?: "COLLABORATIVE_PROPERTY")
            }

            try {
                if (!AppUtils.isListNullOrEmpty(vsp)) {
                    val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                        .withSection("COLLABPROP")
                        .withReferrerSection(getReferrerSection())
                        .withStage(stage).build()

                    val searchResultCount = if (AppUtils.isListNullOrEmpty(searchResultModel.searchResultProperties)) {
                        0
                    } else {
                        searchResultModel.searchResultProperties.size
                    }

                    // Ranks continue after the main results, so the view event and a later click
                    // report the same rank for a card.
                    val recomTuples = buildVspTuples(vsp, searchResultCount)
                    var payload: CsPayload? = null

                    if(recomTuples != null){
                        payload = buildVspEvent(recomTuples, null, searchResultModel)
                    }

                    val csModel = TrackingModel2(action, payload)
                    csModel.referrer = getReferrer()
                    csModel.setRequestUri(requestUrl)
                    csModel.customTracking = customTracking
                    csModel.setUniqueId(getRequestId(searchResultModel))

                    sendTrackSearchApi(csModel, searchResultModel, requestUrl)
                }
            } catch (e: Exception) {
                AppUtils.logException(e, screenName + ".sendCsTrackingForVsp")
            }
        }
    }

    /**
     * Same flow as sendVspViewTracking, but for SAB recommendations under section NL_VSP_TUPLE,
     * with the algorithm name taken from SabRecomMetaInfo.
     */
    fun sendSabTracking(searchResultModel: PropertiesSearchResultModel?, requestUrl: String?, stage: String?) {
        if (searchResultModel != null) {
            val sab = searchResultModel.SABRecomTuples

            val algoName = searchResultModel.SabRecomMetaInfo?.algoName

            val customTracking = HashMap<String, Any>().apply {
                put("algo_name", algoName ?: "COLLABORATIVE_PROPERTY")
            }

            try {
                if (!AppUtils.isListNullOrEmpty(sab)) {
                    val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                        .withSection("NL_VSP_TUPLE")
                        .withReferrerSection(getReferrerSection())
                        .withStage(stage).build()

                    val searchResultCount = if (AppUtils.isListNullOrEmpty(searchResultModel.searchResultProperties)) {
                        0
                    } else {
                        searchResultModel.searchResultProperties.size
                    }

                    // sab has a nullable type; let unwraps it, and the non-empty check above means
                    // it is present here.
                    val recomTuples = sab?.let { it -> buildSabTuples(it, searchResultCount) }
                    var payload: CsPayload? = null

                    if(recomTuples != null){
                        payload = buildSabEvent(recomTuples, null, searchResultModel)
                    }

                    val csModel = TrackingModel2(action, payload)
                    csModel.referrer = getReferrer()
                    csModel.setRequestUri(requestUrl)
                    csModel.customTracking = customTracking
                    csModel.setUniqueId(getRequestId(searchResultModel))

                    sendTrackSearchApi(csModel, searchResultModel, requestUrl)
                }
            } catch (e: Exception) {
                AppUtils.logException(e, screenName + ".sendCsTrackingForSAB")
            }
        }
    }

    /**
     * Sends a LOAD-stage SECTION_VIEW carrying only the action and referrer. There is no payload
     * or request URI, and it goes straight to CsTrackingUtils instead of the track-search queue.
     */
    fun sendLoadSectionTracking(sectionKey: String?) {
        val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
            .withSection(sectionKey).withStage("LOAD")
            .withReferrerSection(getReferrerSection()).build()

        val csModel = TrackingModel2(action)
        csModel.referrer = getReferrer()

        CsTrackingUtils.sendEvent(csModel, screenName)
    }

    fun sendCampaignTracking(section: String?, campaignProjectsResponse: CampaignResponse.CampaignProjectsResponse?, requestUrl: String?, offset: Int, resCom: String?, preference: String?) {
        if (campaignProjectsResponse != null) {
            // Collects the project model of each campaign item. A null list passes null on to
            // buildProjectSection, while an empty list passes an empty one.
            val fullProjectsList: ArrayList<ProjectModel>? = if (campaignProjectsResponse.list != null) {
                val tempList = ArrayList<ProjectModel>()
                for (item in campaignProjectsResponse.list) {
                    tempList.add(item.projectModel)
                }
                tempList
            } else {
                null
            }

            val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(section)
                .withReferrerSection(getReferrerSection())
                .withStage("FINAL").build()

            // The algorithm label is fixed to "NLPSRP" for campaign sections instead of coming
            // from the response.
            val campaign = HomePageUtils.buildProjectSection("NLPSRP", resCom, preference, fullProjectsList, -1)

            val csModel = TrackingModel2(action)
            csModel.setRequestUri(requestUrl)
            csModel.payload = CsPayload(campaign)
            csModel.referrer = getReferrer()

            // The event source is SRPActivity's canonical class name, not screenName.
            CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
        }
    }

    /**
     * Sends a FINAL-stage SECTION_VIEW describing a project-recommendation block. Nothing is sent
     * when the model is null.
     */
    fun sendProjectRecomTracking(section: String?, projectRecomModel: ProjectRecomModel?, requestUrl: String?, offset: Int, resCom: String?, preference: String?) {
        if (projectRecomModel != null) {
            val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(section)
                .withReferrerSection(getReferrerSection())
                .withStage("FINAL").build()

            // This local shadows the section parameter. The action above already used the String
            // parameter, and every line after this one sees the built section instead.
            val section = HomePageUtils.buildProjectSection(projectRecomModel.algoType, resCom, preference, projectRecomModel.projectList, -1)

            val csModel = TrackingModel2(action)
            csModel.setRequestUri(requestUrl)
            csModel.payload = CsPayload(section)
            csModel.referrer = getReferrer()

            CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
        }
    }

    /**
     * LOAD-stage counterpart of sendProjectRecomTracking. It needs both the API URL and the model,
     * and it also sends the search's res/com, preference and property type as custom tracking.
     */
    fun sendRecomLoadTracking(section: String?, recomApiUrl: String?, projectRecomModel: ProjectRecomModel?, offset: Int, resCom: String, preferenceTag: String, propertyType: String) {
        if (recomApiUrl != null && projectRecomModel != null) {
            val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(section)
                .withReferrerSection(getReferrerSection())
                .withStage("LOAD").build()

            val section = HomePageUtils.buildProjectSection(projectRecomModel.algoType, resCom, preferenceTag, projectRecomModel.projectList, -1)

            val csModel = TrackingModel2(action)
            csModel.setRequestUri(recomApiUrl)
            csModel.payload = CsPayload(section)
            csModel.referrer = getReferrer()

            // The keys mix styles ("res_com" beside "propertyType"); whatever reads them matches
            // these exact strings.
            val attr = HashMap<String, Any>()
            attr["res_com"] = resCom
            attr["preference"] = preferenceTag
            attr["propertyType"] = propertyType

            csModel.customTracking = attr

            CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
        }
    }

    /**
     * Sends a LOAD-stage view for grouped property recommendations. It is sent only when the URL
     * and model exist and there is at least one group, and only the first group's tag and
     * properties are reported.
     */
    fun sendGroupingRecomTracking(section: String?, recomApiUrl: String?, propertyRecomGroupingModel: PropertyRecomGroupingModel?, offset: Int, resCom: String?, preferenceTag: String?) {
        if (recomApiUrl != null && propertyRecomGroupingModel != null && !AppUtils.isListNullOrEmpty(propertyRecomGroupingModel.recommendationData)) {
            val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(section)
                .withReferrerSection(getReferrerSection())
                .withStage("LOAD").build()

            val csModel = TrackingModel2(action)

            // recommendationData is non-empty here, as checked above, so index 0 is present.
            val recommendationParent = ClickstreamEventBuilder.buildPropertyEventNoClick(
                propertyRecomGroupingModel.recommendationData[0].trackingTag, null,
                propertyRecomGroupingModel.recommendationData[0].propertiesModels, resCom, preferenceTag)

            csModel.setRequestUri(recomApiUrl)
            // Only the recommendation part of the built event is wrapped in the payload.
            csModel.payload = CsPayload(recommendationParent.recommendation)
            csModel.referrer = getReferrer()

            CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
        }
    }

    /**
     * Reports which quick filters were shown, as a single custom attribute. The event is sent even
     * when the list is null or empty.
     */
    fun sendQuickFilterTracking(newSrpQuickFilters: List<NewSrpQuickFilter>?) {
        val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW")
            .withSection("QUICK_FILTERS")
            .withStage("FINAL")
            .withReferrerSection(getReferrerSection()).build()

        val csModel = TrackingModel2(action)

        val attr = HashMap<String, Any>()
        val nudgeList = ArrayList<String>()

        newSrpQuickFilters?.forEach {
            nudgeList.add(it.string)
        }

        // Uses the list's toString form: filters "A" and "B" give "[A, B]", and a null or empty
        // list gives "[]".
        attr["NUDGE_LIST"] = nudgeList.toString()

        csModel.referrer = getReferrer()
        csModel.customTracking = attr

        CsTrackingUtils.sendEvent(csModel, screenName)
    }

    /**
     * Same as sendProjectRecomTracking but at the LOAD stage, and it needs a non-null API URL. The
     * local section declared below shadows the parameter in the same way.
     */
    fun sendRecomSectionTracking(section: String?, projectRecomApiUrl: String?, projectRecomModel: ProjectRecomModel?, offset: Int, resCom: String?, preferenceTag: String?) {
        if (projectRecomApiUrl != null && projectRecomModel != null) {
            val action = CsAction.ActionBuilder("SRP", "SECTION_VIEW").withSection(section).withReferrerSection(getReferrerSection()).withStage("LOAD").build()

            val section = HomePageUtils.buildProjectSection(projectRecomModel.algoType, resCom, preferenceTag, projectRecomModel.projectList, -1)

            val csModel = TrackingModel2(action)
            csModel.setRequestUri(projectRecomApiUrl)
            csModel.payload = CsPayload(section)
            csModel.referrer = getReferrer()

            CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
        }
    }

    /**
     * A null or empty tag sends nothing. Otherwise it sends a FINAL-stage CLICK whose section is
     * the tag, reading the page identifier's fields directly; these are the same values the
     * private getters return.
     */
    fun sendReferrerClickTracking(tag: String?) {
        if (tag == null || tag.length == 0) {
            return
        }

        val action = CsAction.ActionBuilder("SRP", "CLICK")
            .withSection(tag).withReferrerSection(pageIdentifier.referrerSection).withStage("FINAL").build()

        val csModel = TrackingModel2(action)
        csModel.referrer = pageIdentifier.referrer

        CsTrackingUtils.sendEvent(csModel, SRPActivity::class.java.getCanonicalName())
    }

    /** Adds the search's tracking parameters to the page identifier's custom data; null leaves it as is. */
    fun updateTrackingParams(params: Map<String, String?>?) {
        // putAll overwrites keys already present. The map belongs to the PageIdentifierModel given
        // to the constructor, so anyone else holding that object sees the change.
        params?.let { pageIdentifier.customData.putAll(it) }
    }

    private fun getPageName(): String? {
        return pageIdentifier.pageName
    }

    private fun getReferrer(): String? {
        return pageIdentifier.referrer
    }

    private fun getReferrerSection(): String? {
        return pageIdentifier.referrerSection
    }

    /** Extracts the server-assigned request ID from the result's meta info, or an empty string when there is no meta info. */
    private fun getRequestId(searchResultModel: PropertiesSearchResultModel?): String? {
        // The safe call means a null model also takes the "" branch.
        return if (searchResultModel?.getMetaInfo() == null) "" else searchResultModel.getMetaInfo().getmRequestId()
    }

    /** Returns the raw [SearchParamsModel] (containing resCom/preference) from the result, or `null`. */
    private fun getSearchParams(searchResultModel: PropertiesSearchResultModel?): SearchParamsModel? {
        return searchResultModel?.getSearchResultParams()
    }

    /** Returns the 1-based page number for the given position and [pageSize]. */
    fun getPageCount(searchResultCount: Int, pageSize: Int): Int {
        // Converting to Double avoids integer division. Example with pageSize 20: position 19
        // gives ceil(0.95) = 1, and position 0 gives ceil(0) = 0 before the fix-up below.
        var pageCount = Math.ceil(searchResultCount.toString().toDouble() / pageSize).toInt()
        // Bumps exact multiples so that 0-based positions map correctly: position 0 becomes page 1
        // and position 20 becomes page 2. The result is position / pageSize + 1.
        if (pageSize * pageCount == searchResultCount) {
            pageCount++
        }
        return pageCount
    }
}
