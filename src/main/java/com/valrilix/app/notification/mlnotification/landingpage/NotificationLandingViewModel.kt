/*
 * Drives a landing screen opened from a recommendation push. It reads the notification's extras
 * into request data for each notification type, fetches property or project recommendations
 * through NotificationRepository, and publishes the resulting list as a RecomWidgetState.
 * handleNotificationIntent must run first so that notificationType is set. fetchRecommendations
 * then sends the request, and its results come back through the MediatorLiveData sources wired in
 * init to handleRecomResponse or handleFetchResponse. The first response builds the sections from
 * scratch while sourceType is null; paginateRecommendations then sets sourceType, bumps the page
 * in the stored search params and refetches, so later responses are appended. currentPage,
 * pageIdentifier and the search data rebuilt from each response also feed loading states,
 * clickstream events, shortlist requests and EOI data.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.notification.mlnotification.landingpage.model.DsProjectNotificationPageResponse
import com.valrilix.app.notification.mlnotification.landingpage.model.DsPropertyNotificationPageResponse
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectRecommendation
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectWidgetItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyRecommendation
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyTupleItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyWidgetItem
import com.valrilix.app.notification.mlnotification.landingpage.model.RecomWidgetState
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.OneShotValue

/**
 * Extends BaseViewModel2, which receives the Application. Every network result reaches this class
 * only through the repository LiveData sources registered in init.
 */
class NotificationLandingViewModel(application: Application) : BaseViewModel2(application) {

    /**
     * PROP_REC request data set by readPropRecomExtras. Its query is a JSON payload that
     * handleTextPayloadClick parses, rather than a URL query.
     */
    private var propRecomData: PagedRequest? = null
    /** Stores RECOM_SEARCH param data, updated on pagination */

    private var recomSearchData: RecomSearchData? = null
    /** Stores DS_RECOM_PROP / DS_RECOM_PROJ param data, updated on pagination */
    private var dsRecomData: DsRecomData? = null

    /**
     * PROJ_REC request data set by readProjRecomExtras. When it is null, fetchRecommendations
     * sends no PROJ_REC request.
     */
    private var projRecomData: ProjRecomData? = null


    /**
     * Clickstream page identity for this screen. Its referrer, referrerSection and customData are
     * filled from the intent extras by applyTrackingFromBundle and reused by shortlist, EOI and
     * section-view tracking.
     */
    val pageIdentifier: PageIdentifierModel = PageIdentifierModel().apply {
        pageName = "NLP"
    }

    /**
     * Stays null until the first paginateRecommendations call. While null, a response rebuilds the
     * whole list; once it is "PRIMARY" or any other value, responses are appended to the existing
     * list instead.
     */
    var sourceType: String? = null
        private set
    var notificationType: String? = null
        private set
    var notificationMid: String? = null
        private set
    private var dsPropertyData: DsPropertySearchData? = null
    /**
     * Project counterpart of dsPropertyData, rebuilt from every project response.
     */
    private var projectSearchData: ProjectResponseData? = null

    private val pageSize = 10
    /**
     * Network layer. Its successLiveData and errorLiveData are the only inputs to the response
     * handlers below.
     */
    private val repository = NotificationRepository()
    /** Builds the landing page sections and appends further pages to them */
    private val recommendationMapper = LandingPageBuilder()

    /**
     * Starts at 1 and is set to the requested page number on each pagination. It decides which
     * listing-state LiveData gets updates, and it is sent in tracking data.
     */
    var currentPage : Int = 1
        private set

    companion object

    /**
     * Backed by the repository's success stream. Because it is a MediatorLiveData, its sources are
     * observed only while recommendationsLiveData itself has an active observer.
     */
    private val mergedRecommendations =
        MediatorLiveData<RecomWidgetState>()
    val recommendationsLiveData: LiveData<RecomWidgetState> = mergedRecommendations

    // Listing state for the first page and for later pages
    val primaryStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    /**
     * Receives loading, success and error states once currentPage is above 1. Until then they go
     * to primaryStateLiveData, as chosen in postListingState.
     */
    val otherStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    /** Emits the VolleyError of a failed fetch. */
    private val fetchErrorLiveData = MediatorLiveData<VolleyError>()
    /**
     * Read-only view of fetchErrorLiveData. The error source registered in init routes failures to
     * the listing state through handleFetchResponse.
     */
    val fetchResultLiveData: LiveData<VolleyError>
        get() = fetchErrorLiveData




    /**
     * Wires the repository results into this ViewModel. Success responses are dispatched by
     * request tag, and errors become an error listing state.
     */
    init {
        mergedRecommendations.addSource(repository.successLiveData) {
            handleRecomResponse(it)
        }

        fetchErrorLiveData.addSource(repository.errorLiveData) {
            handleFetchResponse(it)
        }
    }

    /**
     * Entry point, which must be called before fetchRecommendations. A null intent or missing
     * extras returns early and leaves notificationType null, so a later fetch only posts a running
     * state. An unrecognised type stores just the type and message id.
     */
    fun handleNotificationIntent(intent: Intent?) {
        val extras: Bundle = intent?.extras ?: return
        // Set before the read*Extras helpers run because applyTrackingFromBundle checks
        // notificationType.
        notificationType = extras.getString("NOTIFICATION_TYPE")
        notificationMid = extras.getString("NOTIFICATION_MID")
        when (notificationType) {
            "RECOM_SEARCH" -> readRecomSearchExtras(extras)
            "DS_RECOM_PROP", "DS_RECOM_PROJ" -> readDsRecomExtras(extras)
            "PROP_REC" -> readPropRecomExtras(extras)
            "PROJ_REC" -> readProjRecomExtras(extras)
        }
    }

    /**
     * Stores the project ids and the from-notification flag together with the title and subtitle
     * that resolveTitles falls back to for PROJ_REC.
     */
    private fun readProjRecomExtras(extras: Bundle) {
        val title = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY)
        val subtitle = extras.getString(AppConstants.RECOMMENDATION_SUBTITLE_KEY)
        val projIds = extras.getString(AppConstants.RECOMMENDATION_SPID_KEY)
        val fromNotification = extras.getString("FROM_NOTIFICATION_KEY")
        applyTrackingFromBundle(extras)
        projRecomData = ProjRecomData(projIds, fromNotification).apply {
            this.title = title
            this.subTitle = subtitle
        }
    }

    /**
     * The payload string kept here is later parsed as JSON by handleTextPayloadClick.
     */
    private fun readPropRecomExtras(extras: Bundle) {
        val title = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY)
        val subtitle = extras.getString(AppConstants.RECOMMENDATION_SUBTITLE_KEY)
        val criteriaTitle = extras.getString("CRITERIA_TITLE")
        val query = extras.getString("FCM_NOTIFICATION_PAYLOAD ")
        applyTrackingFromBundle(extras)
        propRecomData = PagedRequest(query).apply {
            this.title = title
            this.subTitle = subtitle
        }
    }

    /**
     * The RECOMMENDATION_PARAMS_KEY value becomes the initial query for both DS_RECOM_PROP and
     * DS_RECOM_PROJ. Pagination later replaces it with a rebuilt query string.
     */
    private fun readDsRecomExtras(extras: Bundle) {
        applyTrackingFromBundle(extras)
        val title = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY)
        val subtitle = extras.getString(AppConstants.RECOMMENDATION_SUBTITLE_KEY)
        val criteriaTitle = extras.getString("CRITERIA_TITLE")
        dsRecomData = DsRecomData(extras.getString(AppConstants.RECOMMENDATION_PARAMS_KEY)).apply {
            this.title = title
            this.subTitle = subtitle
        }
    }

    /**
     * Copies the referrer fields onto pageIdentifier. customData is attached only when
     * notificationType is non-empty, and it captures currentPage as it stands at intent time,
     * normally 1.
     */
    private fun applyTrackingFromBundle(extras: Bundle) {
        val referrer = extras.getString("CS_TRACKING_REFERRER")
        val referrerSection = extras.getString("REFERRER_SECTION")
        with(pageIdentifier) {
            this.referrer = referrer
            this.referrerSection = referrerSection

            if(!notificationType.isNullOrEmpty()) {
                this.customData = hashMapOf(
                    "pageNo." to currentPage,
                    "page" to notificationType,
                    "NOTIFICATION_MID" to notificationMid
                )
            }

        }
    }

    /**
     * Keeps the raw payload as the starting query. moduleName is taken from the parsed parameters
     * of the REST URL extra.
     */
    private fun readRecomSearchExtras(extras: Bundle) {
        val title = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY)
        val subtitle = extras.getString(AppConstants.RECOMMENDATION_SUBTITLE_KEY)
        val query = extras.getString("FCM_NOTIFICATION_PAYLOAD ")
        val referrer = extras.getString("CS_TRACKING_REFERRER")
        val section = extras.getString("REFERRER_SECTION")
        val pageType = extras.getString("PAGE")
        val restUrl = extras.getString("REST_URL_SRP_PAGE")
        val params = com.valrilix.app.utils.AppUtils2.utils.parseUrlParams(restUrl)
        val moduleName = params["moduleName"]
        val fromNotification = extras.getString("FROM_NOTIFICATION_KEY")
        val recomType = extras.getString("RECOM_TYPE")
        val notificationMid = extras.getString("NOTIFICATION_MID")
        // Unchecked cast: any non-null value of another type under this key fails here with a
        // ClassCastException.
        val trackingData =
            extras["NOTIFICATION_TRACKING_DATA"] as HashMap<String, String>?
        applyTrackingFromBundle(extras)
        recomSearchData = RecomSearchData(
            trackingData,
            notificationMid,
            recomType,
            fromNotification,
            moduleName,
            restUrl,
            query
        ).apply {
            this.subTitle = subtitle
            this.title = title
        }
    }

    /**
     * Requests the next page of property results for the "PRIMARY" section or, for any other type,
     * the secondary section. Nothing happens when no response has produced dsPropertyData yet, or
     * when the params, their map or the page number are missing.
     */
    private fun paginateProperties(type: String) {
        sourceType = type

        dsPropertyData?.let {
            val searchParamsModel = when (type) {
                "PRIMARY" -> it.primarySearchParams
                else -> recommendationMapper.propertyState.otherPropertySearchParams
            } ?: return

            // createServerSearchParamsMap fills serverSearchParamsMap. That map is then edited in
            // place and serialised back into the query, so the stored params always carry the last
            // requested page.
            searchParamsModel?.createServerSearchParamsMap()
            val map = searchParamsModel!!.serverSearchParamsMap ?: return
            val page = map["page"]?.toIntOrNull() ?: return
            val isPrimary = type == "PRIMARY"

            // The elvis applies only to the secondary branch, so a missing other total gives 0 and
            // no fetch.
            val searchResultsCount =
                if (isPrimary) it.primaryCount else recommendationMapper.propertyState.otherTotalCount?.toInt()
                    ?: 0

            var shouldFetchMore = false

            if (isPrimary) {
                // The primary total is compared with the number of items in the whole list. For
                // example, primaryCount 25 with 12 list items gives true and fetches the next
                // page.
                shouldFetchMore = searchResultsCount > (mergedRecommendations.value!!.items!!.size)
            } else {
                // Expects the secondary property widget in the second-to-last list item. The list
                // must hold at least two items, or this index is out of range. For example, an
                // other total of 30 with 10 properties in that widget triggers a fetch.
                val item =
                    mergedRecommendations.value?.items?.get(mergedRecommendations.value?.items?.size!! - 2)
                if (item is PropertyWidgetItem) {
                    val size = mergedRecommendations.value!!.items!![mergedRecommendations.value!!.items!!.size - 2] as PropertyWidgetItem
                    shouldFetchMore = searchResultsCount > size.widgetModel?.searchResultProperties?.size!!
                }
            }

            if (shouldFetchMore) {
                // For example, page "1" becomes "2" and currentPage becomes 2. From then on,
                // listing states go to otherStateLiveData.
                map["page"] = (page + 1).toString()
                currentPage = map["page"]?.toIntOrNull() ?: 1
                if (notificationType == "DS_RECOM_PROP") {
                    dsRecomData?.query =
                        com.valrilix.app.utils.AppUtils2.utils.toQueryString(map)
                } else if(notificationType == "RECOM_SEARCH") {
                    recomSearchData?.query =
                        com.valrilix.app.utils.AppUtils2.utils.toQueryString(map)
                }
                // Logged before the fetch so the event carries the new page number and sourceType.
                sendSectionViewEvent()
                fetchRecommendations()
            }

        }
    }

    /**
     * Project version of paginateProperties. It reads projectSearchData and the mapper's project
     * state, and it checks the project count of the ProjectWidgetItem in the second-to-last list
     * item.
     */
    private fun paginateProjects(type: String) {
        sourceType = type

        projectSearchData?.let {
            val searchParamsModel = when (type) {
                "PRIMARY" -> it.primarySearchParamsModel
                else -> recommendationMapper.projectState.otherProjectSearchParams
            } ?: return

            searchParamsModel?.createServerSearchParamsMap()
            val map = searchParamsModel!!.serverSearchParamsMap ?: return
            val page = map["page"]?.toIntOrNull() ?: return
            val isPrimary = type == "PRIMARY"

            val searchResultsCount =
                if (isPrimary) it.primaryCount else recommendationMapper.projectState.otherTotalCount?.toInt()
                    ?: 0

            var shouldFetchMore = false

            if (isPrimary) {
                shouldFetchMore = searchResultsCount > (mergedRecommendations.value!!.items!!.size)
            } else {
                val item =
                    mergedRecommendations.value?.items?.get(mergedRecommendations.value?.items?.size!! - 2)
                if (item is ProjectWidgetItem) {
                    val size = mergedRecommendations.value!!.items!![mergedRecommendations.value!!.items!!.size - 2] as ProjectWidgetItem
                    shouldFetchMore = searchResultsCount > size.section?.projects?.size!!
                }
            }

            if (shouldFetchMore) {
                map["page"] = (page + 1).toString()
                currentPage = map["page"]?.toInt() ?: 1
                if (notificationType == "DS_RECOM_PROJ") {
                    dsRecomData?.query =
                        com.valrilix.app.utils.AppUtils2.utils.toQueryString(map)
                } else if(notificationType == "RECOM_SEARCH") {
                    recomSearchData?.query =
                        com.valrilix.app.utils.AppUtils2.utils.toQueryString(map)
                }
                sendSectionViewEvent()
                fetchRecommendations()
            }
        }
    }

    /**
     * Only DS_RECOM_PROP, RECOM_SEARCH and DS_RECOM_PROJ paginate. For any other notification type
     * this call does nothing, not even updating sourceType.
     */
    fun paginateRecommendations(type: String) {
        when (notificationType) {
            "DS_RECOM_PROP", "RECOM_SEARCH" -> paginateProperties(type)
            "DS_RECOM_PROJ" -> paginateProjects(type)
        }
    }

    /**
     * Parses the PROP_REC payload as NotificationLadingData. Only a case-insensitive "TEXT" type
     * produces a request, whose URL is built from its value as an "&spid=" parameter. Any other
     * type leaves url null, and no request is sent.
     */
    private fun handleTextPayloadClick() {
        val request = propRecomData ?: return
        val jsonObject = Gson().fromJson(
            request.query,
            com.valrilix.app.notification.Models.NotificationLadingData::class.java
        )
        val notificationPageData = jsonObject.notificationPageData
        val type = notificationPageData.type
        val notificationVal = notificationPageData.`val`
        var url: String? = null
        if ("TEXT".equals(type, ignoreCase = true)) {
            url = com.valrilix.app.constants.ApiUrls.getDsRecommendationUrl(
                "&spid=$notificationVal",
                "PROPERTY"
            )
        }

        if(!url.isNullOrEmpty())
            repository.fetchPropertyNotifications(
                url,
                notificationType.orEmpty(),
                206
            )
    }

    /**
     * Turns a project response into list state. Only the first recommendation of each group is
     * used.
     */
    private fun handleProjectResponse(response: DsProjectNotificationPageResponse) {

        val primaryGroup = response.primary
        val secondaryGroup = response.others

        val primaryRecommendation = primaryGroup?.projectRecommendations?.getOrNull(0)
        val secondaryRecommendation = secondaryGroup?.projectRecommendations?.getOrNull(0)

        val primaryProjects = primaryRecommendation?.projects
        val secondaryProjects = secondaryRecommendation?.projects
        val searchParams = secondaryGroup?.searchParams

        // When the primary group has no projects, the others' search params fill the primary slot.
        // This is why paging "PRIMARY" checks dsAttributeGroup to see which section those params
        // really belong to.
        projectSearchData =
            if (primaryProjects == null) ProjectResponseData(
                secondaryGroup?.searchParams,
                null,
                primaryRecommendation?.count?.toIntOrNull() ?: 0,
                secondaryRecommendation?.count?.toIntOrNull() ?: 0
            ) else ProjectResponseData(
                primaryGroup?.searchParams,
                secondaryGroup?.searchParams,
                primaryRecommendation?.count?.toIntOrNull() ?: 0,
                secondaryRecommendation?.count?.toIntOrNull() ?: 0
            )

        val (title, subtitle) = resolveTitles(primaryRecommendation, "PROJECT")

        val current = sourceType
        // The first load replaces the whole list with freshly built sections.
        if (current == null) {
            // Overwrite with new data
            val projectSection: RecomWidgetState = recommendationMapper.buildProjectSection(
                primaryProjects,
                secondaryProjects,
                title, subtitle,
                projectSearchData?.primaryCount?.toString(), projectSearchData?.otherCount?.toString(),
                primaryRecommendation?.title, primaryRecommendation?.subTitle,
                secondaryRecommendation?.title, secondaryRecommendation?.subTitle, searchParams
            )
            mergedRecommendations.postValue(projectSection)
        } else if (current == "PRIMARY") {
            // Append to primary section, fallback to secondary
            val primaryState = projectSearchData?.primarySearchParamsModel
            // Appends to the primary section only when the stored primary params belong to the
            // PRIMARY group. Otherwise the new page goes to the secondary section.
            if(primaryState?.dsAttributeGroup == "PRIMARY") {
                // Passes the current list object to the mapper and reposts that same reference. If
                // there is no value yet, null is passed through.
                val updated = recommendationsLiveData.value
                recommendationMapper.appendProjects(
                    updated,
                    primaryProjects,
                    secondaryProjects,
                    projectSearchData?.primaryCount?.toString(),
                    projectSearchData?.otherCount?.toString(),
                    searchParams,
                "PRIMARY"
                )
                mergedRecommendations.postValue(updated)
            } else {
                val updated = recommendationsLiveData.value
                recommendationMapper.appendProjects(
                    updated,
                    primaryProjects,
                    secondaryProjects,
                    projectSearchData?.primaryCount?.toString(),
                    projectSearchData?.otherCount?.toString(),
                    searchParams,
                    "OTHER"
                )
                mergedRecommendations.postValue(updated)
            }
        } else { // other
            // Append to secondary section
            val updated = recommendationsLiveData.value
            recommendationMapper.appendProjects(
                updated,
                primaryProjects,
                secondaryProjects, projectSearchData?.primaryCount?.toString(),
                projectSearchData?.otherCount?.toString(), searchParams, "OTHER"
            )
            mergedRecommendations.postValue(updated)
        }
    }


    /**
     * Property counterpart of handleProjectResponse. Here the others' params fill the primary slot
     * only while paging "PRIMARY" and the primary group returned no properties.
     */
    private fun handlePropertyResponse(response: DsPropertyNotificationPageResponse) {
        val primaryGroup = response.primary
        val secondaryGroup = response.others

        val primaryRecommendation = primaryGroup?.propertyRecommendations?.getOrNull(0)
        val secondaryRecommendation = secondaryGroup?.propertyRecommendations?.getOrNull(0)

        val primaryProperties = primaryRecommendation?.properties
        val secondaryProperties = secondaryRecommendation?.properties
        val searchParams = secondaryGroup?.searchParams
        primaryGroup?.searchParams

        if (sourceType == "PRIMARY" && primaryProperties == null) {
            dsPropertyData = DsPropertySearchData(
                secondaryGroup?.searchParams,
                null,
                primaryRecommendation?.count?.toIntOrNull() ?: 0,
                secondaryRecommendation?.count?.toIntOrNull() ?: 0
            )
        } else {
            dsPropertyData = DsPropertySearchData(
                primaryGroup?.searchParams,
                secondaryGroup?.searchParams,
                primaryRecommendation?.count?.toIntOrNull() ?: 0,
                secondaryRecommendation?.count?.toIntOrNull() ?: 0
            )
        }



        // The titles are used only when building the list for the first time; the append paths
        // ignore them.
        val (title, subtitle) = resolveTitles(primaryRecommendation, "PROPERTY")

        val current = sourceType
        if (current == null) {
            // Overwrite with new data
            val propertySection: RecomWidgetState = recommendationMapper.buildPropertySection(
                primaryProperties,
                secondaryProperties,
                title, subtitle,
                dsPropertyData?.primaryCount?.toString(), dsPropertyData?.otherCount?.toString(),
                primaryRecommendation?.title, primaryRecommendation?.subTitle,
                secondaryRecommendation?.title, secondaryRecommendation?.subTitle, searchParams
            )
            mergedRecommendations.postValue(propertySection)
        } else if (current == "PRIMARY") {
            // Append to primary section, fallback to secondary
            val primaryState = dsPropertyData?.primarySearchParams
            // Same group check as for projects. Primary params that came from the others' group
            // send the page to the secondary section.
            if(primaryState?.dsAttributeGroup == "PRIMARY") {
                val updated = recommendationsLiveData.value
                recommendationMapper.appendProperties(
                    updated,
                    primaryProperties,
                    secondaryProperties,
                    dsPropertyData?.primaryCount?.toString(),
                    dsPropertyData?.otherCount?.toString(),
                    searchParams,
                    "PRIMARY"
                )
                mergedRecommendations.postValue(updated)
            } else {
                val updated = recommendationsLiveData.value
                recommendationMapper.appendProperties(
                    updated,
                    primaryProperties,
                    secondaryProperties,
                    dsPropertyData?.primaryCount?.toString(),
                    dsPropertyData?.otherCount?.toString(),
                    searchParams,
                    "OTHER"
                )
                mergedRecommendations.postValue(updated)
            }
        } else { // other
            // Append to secondary section
            val updated = recommendationsLiveData.value
            recommendationMapper.appendProperties(
                updated,
                primaryProperties,
                secondaryProperties, dsPropertyData?.primaryCount?.toString(),
                dsPropertyData?.otherCount?.toString(), searchParams, "OTHER"
            )
            mergedRecommendations.postValue(updated)
        }
    }


    /**
     * Resolves title and subtitle by priority:
     * 1. Server's per-group recommendation.title / subTitle (preferred)
     * 2. Notification type-specific fallback from extras
     */
    private fun resolveTitles(
        serverRecommendation: Any?,
        dataType: String
    ): Pair<String?, String?> {
        // The extras values are set first and server values are applied over them afterwards, so
        // non-empty server text wins. For example, an extras title "A" with a server title ""
        // gives "A", while a server title "B" gives "B".
        var title: String? = null
        var subtitle: String? = null

        // Priority 1: from notification extras by type
        if (dataType == "PROPERTY") {
            when (notificationType) {
                "RECOM_SEARCH" -> {
                    title = recomSearchData?.title
                    subtitle = recomSearchData?.subTitle
                }
                "PROP_REC" -> {
                    title = propRecomData?.title
                    subtitle = propRecomData?.subTitle
                }
                "DS_RECOM_PROP" -> {
                    title = dsRecomData?.title
                    subtitle = dsRecomData?.subTitle
                }
            }
        } else if (dataType == "PROJECT") {
            when (notificationType) {
                "PROJ_REC" -> {
                    title = projRecomData?.title
                    subtitle = projRecomData?.subTitle
                }
                "DS_RECOM_PROJ" -> {
                    title = dsRecomData?.title
                    subtitle = dsRecomData?.subTitle
                }
            }
        }

        // Priority 2: override with server-provided values if available
        if (serverRecommendation != null) {
            // The caller must pass a PropertyRecommendation for "PROPERTY" and a
            // ProjectRecommendation for "PROJECT", or the cast fails.
            when (dataType) {
                "PROPERTY" -> {
                    val rec = serverRecommendation as PropertyRecommendation
                    if (!rec.title.isNullOrEmpty()) title = rec.title
                    if (!rec.subTitle.isNullOrEmpty()) subtitle = rec.subTitle
                }
                "PROJECT" -> {
                    val rec = serverRecommendation as ProjectRecommendation
                    if (!rec.title.isNullOrEmpty()) title = rec.title
                    if (!rec.subTitle.isNullOrEmpty()) subtitle = rec.subTitle
                }
            }
        }

        return Pair(title, subtitle)
    }

    /**
     * Posts a running state first, then builds the request URL from the query stored for the
     * current type. Each call passes notificationType as the second argument, and
     * handleRecomResponse dispatches on that tag. Types without a matching branch send nothing.
     */
    fun fetchRecommendations() {
        postListingState(NetworkState.runningState)

        when (notificationType) {
            "RECOM_SEARCH" -> {
                // This starts as the notification payload and is replaced by the rebuilt page
                // query after each pagination.
                val requestQuery = recomSearchData?.query
                val url = com.valrilix.app.constants.ApiUrls.getDsRecommendationUrl(
                    requestQuery, "PROPERTY"
                )
                repository.fetchPropertyNotifications(
                    url,
                    notificationType.orEmpty(),
                    206
                )
            }
            "DS_RECOM_PROP" -> {
                val requestQuery = dsRecomData?.query
                val url = com.valrilix.app.constants.ApiUrls.getDsRecommendationUrl(
                    requestQuery, "PROPERTY"
                )
                repository.fetchPropertyNotifications(
                    url,
                    notificationType.orEmpty(),
                    206
                )
            }
            "DS_RECOM_PROJ" -> {
                val requestQuery = dsRecomData?.query
                val url = com.valrilix.app.constants.ApiUrls.getDsRecommendationUrl(
                    requestQuery, "PROJECT"
                )
                repository.fetchProjectNotifications(url, notificationType.orEmpty(), 207)
            }
            "PROP_REC" -> {
                // PROP_REC does not use a stored query. It builds its URL from the parsed JSON
                // payload instead.
                handleTextPayloadClick()
            }
            "PROJ_REC" -> {
                // The projIds value comes from the RECOMMENDATION_SPID extra (the push's page value)
                // read in readProjRecomExtras and is sent prefixed with "&projIds=".
                if (projRecomData != null) {
                    val requestQuery = projRecomData?.query
                    val url = com.valrilix.app.constants.ApiUrls.getDsRecommendationUrl(
                        "&projIds=" + requestQuery, "PROJECT"
                    )
                    repository
                        .fetchProjectNotifications(url, notificationType.orEmpty(), 207)
                }
            }
        }
    }

    /**
     * Maps the VolleyError, or null when the pair is absent, to an error type and posts it to
     * whichever listing state currentPage selects.
     */
    private fun handleFetchResponse(response: Pair<com.valrilix.app.datafetcher.DataRequest?, VolleyError?>?) {
        postListingState(NetworkState.errorState(ErrorFragment.resolveErrorType(response?.second)))
    }

    /**
     * Marks the listing as successful before dispatching. The tag picks the response type, and a
     * body of another class fails the cast. An unknown or null tag updates only the state.
     */
    private fun handleRecomResponse(it: Pair<com.valrilix.app.datafetcher.DataRequest?, com.valrilix.app.model.ApiBaseResponse?>?) {
        postListingState(NetworkState.success())
        when (it?.first?.tag) {
            "PROP_REC", "DS_RECOM_PROP", "RECOM_SEARCH" -> handlePropertyResponse(it!!.second as DsPropertyNotificationPageResponse)
            "PROJ_REC", "DS_RECOM_PROJ" -> handleProjectResponse(it!!.second as DsProjectNotificationPageResponse)
        }
    }

    /**
     * For example, with currentPage 1 the state goes to primaryStateLiveData, and after paging to
     * 2 it goes to otherStateLiveData. postValue delivers it on the main thread later.
     */
    private fun postListingState(state: NetworkState) {
        if (currentPage == 1) {
            primaryStateLiveData.postValue(OneShotValue(state))
        } else {
            otherStateLiveData.postValue(OneShotValue(state))
        }
    }

    /**
     * A remove request gets operation type 2 and an add request gets 1. The request carries this
     * page's name and referrer fields so the shortlist action is attributed to this screen.
     */
    fun createPropertyShortlistRequest(
        isRemove: Boolean,
        model: PropertiesModel
    ): ShortlistRequest {
        val operationType = if (isRemove) 2 else 1
        var builder = ShortlistRequest.ShortlistRequestBuilder(
            model.propId,
            operationType,
            AppConstants.EMPTY_TEXT_C,
            1, AppConstants.EMPTY_TEXT_C,
            pageIdentifier.pageName
        ).shouldPrefetch(true).localResponse(false)
        builder = builder.propertiesModel(model)
        builder = builder.csReferrer(pageIdentifier.referrer)
            .csReferrerSection(pageIdentifier.referrerSection)
        return builder.createShortlistRequest()
    }

    /**
     * ProjectModel instances get a project request that also carries projRescom. Any other model
     * must be a PropertiesModel, or the cast fails.
     */
    fun createShortlistRequest(isRemove: Boolean, model: ProModel): ShortlistRequest {

        if (model is ProjectModel) {
            val operationType = if (isRemove) 2 else 1
            var builder = ShortlistRequest.ShortlistRequestBuilder(
                model.projId, operationType, AppConstants.EMPTY_TEXT_C,
                2,
                AppConstants.EMPTY_TEXT_C, pageIdentifier.pageName
            ).shouldPrefetch(true).localResponse(false)
            builder = builder.projectModel(model as ProjectModel?)
            builder = builder.csReferrer(pageIdentifier.referrer)
                .csReferrerSection(pageIdentifier.referrerSection)
            builder = builder.resCom(model.projRescom)
            return builder.createShortlistRequest()
        } else {
            return createPropertyShortlistRequest(isRemove, model as PropertiesModel)
        }

    }

    /**
     * "PRIMARY" collects the propId of every item with viewType 1, including null ids. "OTHERS"
     * collects the non-null propIds inside viewType 6 property widgets. Any other value, or an
     * empty list, gives an empty result.
     */
    fun getSelectedPropertyIds(sourceType: String): MutableList<String?> {
        val propertyIds = mutableListOf<String?>()
        if(sourceType == "PRIMARY") {
            recommendationsLiveData.value?.items?.forEach { item ->
                if(item.viewType == 1) {
                    propertyIds.add((item as PropertyTupleItem).propertyCard?.properties?.propId)
                }
            }
        } else if(sourceType == "OTHERS") {
            recommendationsLiveData.value?.items?.forEach { item ->
                if(item.viewType == 6) {
                    val value = (item as PropertyWidgetItem).widgetModel?.searchResultProperties
                    value?.forEach { property ->
                        if (property.propId != null) {
                            propertyIds.add(property.propId)
                        }
                    }
                }
            }

        }
        return propertyIds
    }

    /**
     * For example, action 1 gives "CALL", actions 2, 3, 16 and 19 give "QUERY", and every other
     * action gives null.
     */
    fun getCallTypeForAction(action: Int): String? {
        return if (action == 1) {
            "CALL"
        } else if (action == 2 || action == 3 || action == 16 || action == 19) {
            "QUERY"
        } else {
            null
        }
    }

    /**
     * Builds the EOI payload for a property tapped at a given position, attaching seller info,
     * campaign key and this page's tracking fields.
     */
    fun buildEoiPropertyData(
        position: Int,
        model: PropertiesModel,
        sourceType: String
    ): EOIPropertyData {
        val profileId = model.assignedToProfileId
        val sellerPhoneNumber = model.sellerProfileID
        // Falls back to sellerProfileID when assignedToProfileId is null or empty.
        val profileIdToUse = if(TextUtils.isEmpty(profileId)) sellerPhoneNumber else profileId
        val sellerInfo = EOISellerInfo(
            profileIdToUse,
            model.propDealerName,
            model.propDealerCompanyName,
            model.propDealerClassValue
        )

        if (!AppUtils2.utils.isNullOrEmptyText(
                model.getTopDealerImageUrl)
        ) {
            sellerInfo.profileImage =
                model.getTopDealerImageUrl
        }
        val propertiesModelOffline = PropertiesModelOffline(model)
        // The campaign city is the first city of the others' search params for "OTHERS", and of
        // the primary params otherwise. It is null when there is no property data.
        val cityNameForCampaign = if(sourceType == "OTHERS") dsPropertyData?.otherSearchParams?.cityMap?.firstOrNull()?.name else dsPropertyData?.primarySearchParams?.cityMap?.firstOrNull()?.name
        propertiesModelOffline.cityNameForCampaignTracking = cityNameForCampaign
        val eoiPropertyData = EOIPropertyData(
            position,
            buildNotificationKey(position),
            "",
            propertiesModelOffline.propResCom,
            propertiesModelOffline, ""
        )
        eoiPropertyData.setPropertyEOIData(model.propId, sellerInfo)
        eoiPropertyData.profileId = model.sellerProfileID

        eoiPropertyData.csPage = pageIdentifier.pageName
        eoiPropertyData.referrer = pageIdentifier.referrer
        eoiPropertyData.csReferrerSection =
            pageIdentifier.referrerSection
        eoiPropertyData.pageView = pageIdentifier.pageName
        return eoiPropertyData
    }

    /**
     * Campaign key by residential/commercial and buy/rent of the primary search.
     */
    private fun buildNotificationKey(position: Int): String {
        // Uses the primary getters, which default to "R" and "S". For example, resCom "C" with
        // preference "R" gives "MAND_COMRENT_SRP_NOTIFICATION", and position 16 always gives
        // "MAND_SRP_WHATS_APP_NOTIFICATION".
        val isResidential = java.lang.String.valueOf('R').equals(primaryResCom, ignoreCase = true)
        val isSale = java.lang.String.valueOf('S').equals(primaryPreference, ignoreCase = true)

        val prefix = when {
            position == 16 -> "MAND_SRP_WHATS_APP"
            else -> when {
                isResidential -> if (isSale) "MAND_RESBUY_SRP" else "MAND_RESRENT_SRP"
                else -> if (isSale) "MAND_COMBUY_SRP" else "MAND_COMRENT_SRP"
            }
        }
        return "${prefix}_NOTIFICATION"
    }

    /**
     * Logs a SECTION_VIEW event for the section being paged. Page number and type are attached
     * only when notificationType is non-empty.
     */
    private fun sendSectionViewEvent() {
        val action = CsAction.ActionBuilder(pageIdentifier.pageName, "SECTION_VIEW")
            .withSection(sourceType)
            .withReferrerSection(pageIdentifier.referrerSection)
            .build()
        val model = TrackingModel2(action)

        if(!notificationType.isNullOrEmpty()) {
            val customTracking = hashMapOf<String, Any>(
                "pageNo" to currentPage.toString(),
                "page" to notificationType.toString()
            )
            model.customTracking = customTracking
        }

        model.setMessageId(notificationMid)
        CsTrackingUtils.sendEvent(model,  NotificationLandingViewModel::class.java.simpleName)
    }

    /**
     * Repeats the last request with the stored query. After pagination this re-requests the latest
     * page, and because sourceType stays set, the response goes down the append path.
     */
    fun refresh() {
        fetchRecommendations()
    }

    /**
     * Groups the five handled notification types into "PROPERTY" or "PROJECT". Anything else,
     * including null, gives null.
     */
    fun getDataType(): String? {
        return when(notificationType) {
            "RECOM_SEARCH", "DS_RECOM_PROP", "PROP_REC" -> "PROPERTY"
            "DS_RECOM_PROJ", "PROJ_REC" -> "PROJECT"
            else -> null
        }
    }

    /**
     * Property data takes precedence whenever a property response has been seen; otherwise the
     * project data is used. Lists are comma-joined, so ["2","3"] becomes "2,3", and the result is
     * null when absent.
     */
    val primaryBhk: String?
        get() {
            return if(dsPropertyData != null) dsPropertyData?.primarySearchParams?.bhk?.joinToString(",")
            else projectSearchData?.primarySearchParamsModel?.bhk?.joinToString(",")
        }
    val primaryPropType: String?
        get() {
            return if(dsPropertyData != null) dsPropertyData?.primarySearchParams?.propType?.joinToString(",")
            else projectSearchData?.primarySearchParamsModel?.propType?.joinToString(",")
        }
    /**
     * Falls back to "R" when no residential/commercial value is present.
     */
    val primaryResCom: String
        get() {
            return if(dsPropertyData != null) dsPropertyData?.primarySearchParams?.resCom ?: "R"
            else projectSearchData?.primarySearchParamsModel?.resCom ?: "R"
        }
    val primaryPreference: String
        get() {
            // Unlike otherPreference, this falls back to the secondary group's preference before
            // defaulting to "S".
            return if(dsPropertyData != null) dsPropertyData?.primarySearchParams?.preference ?: dsPropertyData?.otherSearchParams?.preference ?: "S"
            else projectSearchData?.primarySearchParamsModel?.preference ?: projectSearchData?.otherSearchParamsModel?.preference ?: "S"
        }
    val otherBhk: String?
        get() {
            return if(dsPropertyData != null) dsPropertyData?.otherSearchParams?.bhk?.joinToString(",")
            else projectSearchData?.otherSearchParamsModel?.bhk?.joinToString(",")
        }
    val otherPropType: String?
        get() {
            return if(dsPropertyData != null) dsPropertyData?.otherSearchParams?.propType?.joinToString(",")
            else projectSearchData?.otherSearchParamsModel?.propType?.joinToString(",")
        }
    val otherResCom: String
        get() {
            return if(dsPropertyData != null) dsPropertyData?.otherSearchParams?.resCom ?: "R"
            else projectSearchData?.otherSearchParamsModel?.resCom ?: "R"
        }
    val otherPreference: String
        get() {
            return if(dsPropertyData != null) dsPropertyData?.otherSearchParams?.preference ?: "S"
            else projectSearchData?.otherSearchParamsModel?.preference ?: "S"
        }

    /**
     * True only for the two DS_RECOM types, so RECOM_SEARCH, PROP_REC and PROJ_REC all give false.
     */
    val isDsRecommendation: Boolean
        get() = notificationType == "DS_RECOM_PROP" || notificationType == "DS_RECOM_PROJ"
}
