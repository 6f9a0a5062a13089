/*
 * Loads notification history, subscription metadata and subscription updates from
 * NotificationRepository in coroutines on the main dispatcher, and writes some of the results into
 * state flows that start as Loading. A successful history load passes through updatePageData. That
 * step decodes each notification's embedded JSON, asks the repository for result counts for
 * flagged notifications, drops the ones whose count is zero and puts the counts into subject and
 * content before publishing. showImageOnNotificationTuple picks an image file name for each
 * notification, from its decoded type for "v2" payloads and from its campaign id otherwise. The
 * remaining helpers parse JSON text and "&"/"=" pair strings.
 */
package com.app.kotlinmultiplatformsharedmodule.notification

import com.app.kotlinmultiplatformsharedmodule.AppConstant
import com.app.kotlinmultiplatformsharedmodule.NotificationStatus
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCommunicationMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationData
import com.app.kotlinmultiplatformsharedmodule.model.NotificationResponseMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationSubscriptionMapper
import com.app.kotlinmultiplatformsharedmodule.model.Notifications
import com.app.kotlinmultiplatformsharedmodule.network.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class NotificationHistoryViewModel(
    private val repo: NotificationRepository = NotificationRepository(),
) {
    /**
     * Every launch below uses this scope with Dispatchers.Main, so collected states are written to
     * the flows on the main thread.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)
    val PAGE_SIZE_FOR_NOTIFICATION = 20

    /**
     * updatePageData adds one for each count response whose total parses to zero, and nothing here
     * resets it, so it keeps growing across history loads.
     */
    var notificationWithZeroCount = 0
    private val _notificationHistory =
        MutableStateFlow<DataState<NotificationResponseMapper>>(DataState.Loading)
    /**
     * This exposes the backing flow itself, and the completion handler in loadNotificationHistory
     * writes through this public reference.
     */
    val notificationHistory: MutableStateFlow<DataState<NotificationResponseMapper>> = _notificationHistory

    private val _notificationMeta =
        MutableStateFlow<DataState<NotificationCommunicationMapper>>(DataState.Loading)
    /**
     * loadMetaSubscription copies every repository state into this flow, so Loading and Error
     * appear here too, not only Success.
     */
    val notificationMeta: MutableStateFlow<DataState<NotificationCommunicationMapper>> = _notificationMeta

    private val _notificationSubscription =
        MutableStateFlow<DataState<NotificationSubscriptionMapper>>(DataState.Loading)
    val notificationSubscription: MutableStateFlow<DataState<NotificationSubscriptionMapper>> = _notificationSubscription
    var notifications: List<Notifications> = emptyList()

    /**
     * Parsing uses the default strict Json instance, so the lenient settings apply only to the
     * decode step, and text that is not valid JSON throws during the parse. Nothing here catches
     * the exception, so it reaches updatePageData, which has no catch either.
     */
    fun decodeNotificationResponse(jsonString: String): NotificationData {
        val cleanJson = jsonString.trim() // Ensure no leading/trailing whitespace

        // Parse the JSON string into a JsonElement
        val jsonElement: JsonElement = Json.parseToJsonElement(cleanJson)

        // Decode the JsonElement into an object of the specified type
        val jsonDecoder = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
        return jsonDecoder.decodeFromJsonElement(jsonElement)
    }



    /**
     * The lists are checked in order and the first match wins, so an id in both the fresh and
     * new-launch lists gives "FRESH". An id in no list, including the empty string passed when
     * campaignId is null, gives "DEFAULT".
     */
    private fun resolveNotificationCategory(campaignId: String): String {
        return when {
            AppConstant.INSTANCE.getNOTIFICATION_FRESH_CAMP_IDS().contains(campaignId) -> "FRESH"
            AppConstant.INSTANCE.getNOTIFICATION_NEW_LAUNCH_CAMP_IDS().contains(campaignId) -> "NEWLAUNCH"
            AppConstant.INSTANCE.getNOTIFICATION_OFFSITE_CAMP_IDS().contains(campaignId) -> "OFFSITE"
            else -> "DEFAULT"
        }
    }

    /**
     * Decodes the notification's embedded notificationData JSON and builds a type key. With
     * notificationType "DISCOVERY_NOTIFICATION" and subtype "DISCOVERY_UNSEEN_OWNER_PROPERTIES" it
     * returns "DISCOVERY_NOTIFICATION.DISCOVERY_UNSEEN_OWNER_PROPERTIES". Without a subtype it
     * returns the type alone. It returns null when attributes or notificationTypeInfo is missing.
     */
    fun getNotificationType(notifications: Notifications): String? {
        if (notifications.attributes != null) {
            val jsonMapper = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }

            // A missing notificationData becomes an empty string, and that string is parsed
            // outside the try block below.
            val cnd = notifications.attributes?.notificationData?.trim() ?: ""

            val jsonElement = jsonMapper.parseToJsonElement(cnd)

            jsonMapper.decodeFromJsonElement<NotificationData>(jsonElement).let {
               System.out.print(it)
            val notificationData = it

            // Only the field reads and the string building are inside this try, so parse and
            // decode failures above still reach the caller.
            try {
                val notificationTypeInfo =
                    notificationData.notificationTypeInfo ?: return null

                return when {
                    notificationTypeInfo.notificationSubType != null ->
                        "${notificationTypeInfo.notificationType}.${notificationTypeInfo.notificationSubType}"

                    notificationTypeInfo.notificationType != null ->
                        notificationTypeInfo.notificationType

                    else -> null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            }
        }

        return null
    }

    fun jsonToMap(json: String): Map<String, Any> {
        val jsonMapper = Json {
            ignoreUnknownKeys = true
        }

         return jsonMapper.decodeFromString<Map<String,Any>>(json)


    }

    /**
     * Kotlin's String.toBoolean is true only for "true" in any letter case, so "TRUE" gives true
     * and "yes" or "1" give false.
     */
    fun toBoolean(value: String): Boolean {
        return value.toBoolean()
    }

    /**
     * Reads "key=value" pairs separated by "&". Values stay strings, and a later duplicate key
     * overwrites an earlier one. Pieces that do not split into exactly two parts are dropped, so
     * "a=1&b&c=2=3" gives {a=1} and an empty input gives an empty map.
     */
    fun parseString(input: String): Map<String, Any> {
        val values = mutableMapOf<String, Any>()

        // Split the input string on "&"
        val valuePairs = input.split("&")
        for (pair in valuePairs) {
            // Split each pair on "=" and check that there are two components
            val keyValue = pair.split("=")
            if (keyValue.size == 2) {
                val key = keyValue[0]
                val value = keyValue[1]
                values[key] = value
            }
        }

        return values
    }
    /**
     * This method also stores the decoded type on notification.type, so it mutates the
     * notification it is given. Payloads other than "v2", including a null payloadVersion, fall
     * through to the campaign-id lookup in the else branch.
     */
    fun showImageOnNotificationTuple(notification: Notifications): String {
        if (notification.payloadVersion != null && notification.payloadVersion == "v2") {
            val notificationType = getNotificationType(notification)
            notification.type = notificationType
            // Trailing empty pieces are removed, so "A." gives ["A"] and the secondary type stays
            // "DEFAULT". A null type leaves both parts as "DEFAULT", which gives
            // "ic_default_notif.webp".
            val notificationTypeArr = notificationType?.split(Regex("\\."))?.dropLastWhile { it.isEmpty() }

            var notificationMainType = "DEFAULT"
            var notificationSecondaryType = "DEFAULT"

            if (notificationTypeArr != null && notificationTypeArr.isNotEmpty()) {
                notificationMainType = notificationTypeArr[0]
            }

            if (notificationTypeArr != null && notificationTypeArr.size > 1) {
                notificationSecondaryType = notificationTypeArr[1]
            }

            val isNotificationRead = notification.status == NotificationStatus.READ.value


            return if (isNotificationRead) {
                // Recommendation notifications are keyed by their secondary type in the V2 helper.
                // Every other main type goes to showImagesOnNewNotification.
                if (notificationMainType == "DS_RECOM_NOTIFICATION") {
                    showImagesOnNewNotificationV2(
                        notificationMainType,
                        notificationSecondaryType,
                        true
                    )
                } else {
                    showImagesOnNewNotification(
                        notificationMainType,
                        notificationSecondaryType,
                        true
                    )
                }
            } else {
                if (notificationMainType == "DS_RECOM_NOTIFICATION") {
                    showImagesOnNewNotificationV2(
                        notificationMainType,
                        notificationSecondaryType,
                        false
                    )
                } else {
                    showImagesOnNewNotification(
                        notificationMainType,
                        notificationSecondaryType,
                        false
                    )
                }
            }
        } else {
            val isNotificationRead = notification.status == NotificationStatus.READ.value
            val campId = notification.attributes?.campaignId ?: ""
            val notificationCategory = resolveNotificationCategory(campId)
            return showImagesOnNotification(notificationCategory, isNotificationRead)
        }
    }

    private fun showImagesOnNewNotificationV2(
        notificationMainType: String,
        notificationSecondaryType: String,
        isNotificationRead: Boolean
    ): String {
        // Only the secondary type selects the image here, and any subtype not in the list gives
        // "ic_no_primary_attribute.webp".
        return when (notificationSecondaryType) {
            "DS_FRESHLY_ADDED_PROPERTIES" -> "ic_fresh_properties.webp"
            "DS_VERIFIED_PROPERTIES_OF_INTEREST" -> "ic_verified_properties.webp"
            "DS_R2M_PROJECTS_OF_INTEREST" -> "ic_ready_to_move_projects.webp"
            "DS_NEWLY_LAUNCHED_PROJECTS" -> "ic_newly_launched_projects"
            "DS_OWNER_PROPERTIES_OF_INTEREST" -> "ic_owner_listed_properties.webp"
            "DS_PROPERTIES_BY_ORGANISED_PLAYERS_RENT_PG" -> "ic_top_pg_providers.webp"
            else -> "ic_no_primary_attribute.webp"
        }
    }

    private fun showImagesOnNewNotification(
        notificationMainType: String,
        notificationSecondaryType: String,
        isNotificationRead: Boolean
    ): String {
        // Main types must match exactly, while discovery subtypes are compared ignoring case. A
        // discovery subtype not listed gives an empty string rather than the default image.
        return when (notificationMainType) {
            "TOP_DEALER" -> "ic_default_notif.webp"
            "DISCOVERY_NOTIFICATION" -> {
                when {
                    notificationSecondaryType.equals(
                        "DISCOVERY_UNSEEN_VERIFIED_PROPERTIES",
                        ignoreCase = true
                    ) -> "ic_verified.webp"

                    notificationSecondaryType.equals(
                        "DISCOVERY_UNSEEN_OWNER_PROPERTIES",
                        ignoreCase = true
                    ) -> "ic_owner_notification.webp"

                    else -> ""
                }
            }

            "FRESH_NOTIFICATION" -> "ic_fresh.webp"
            else -> "ic_default_notif.webp"
        }
    }

    private fun showImagesOnNotification(
        notificationCategory: String,
        isNotificationRead: Boolean
    ): String {
        // The categories are the strings returned by resolveNotificationCategory, and "DEFAULT"
        // lands in the else branch.
        return when (notificationCategory) {
            "FRESH" -> "ic_fresh.webp"
            "NEWLAUNCH" -> "newlaunch_notification.webp"
            "OFFSITE" -> "ic_recomm_notif.webp"
            else -> "ic_default_notif.webp"
        }
    }




    /**
     * Collects count criteria from notifications whose pageData sets shouldUpdateTitle and has a
     * valName. It requests updated counts and edits dataState.data.notifications in place.
     * loadNotificationHistory passes that same list as notifications. completionHandler runs on
     * every Success or Error emission and once more after collection ends, so the caller may
     * receive the same state several times. With no criteria it runs only once.
     */
    suspend fun updatePageData(
        notifications: List<Notifications>,
        dataState: DataState.Success<NotificationResponseMapper>,
        completionHandler: (DataState.Success<NotificationResponseMapper>) -> Unit,
    ) {
        val criteria: MutableList<Map<String, Any>> = mutableListOf()
        for (notification in notifications) {

            // A null notificationData is passed on as an empty string, and the decode of that
            // string throws out of this method.
            val cnd = notification.attributes?.notificationData ?: ""
            val notificationResponse = decodeNotificationResponse(cnd)
            val updateTitle =
                notificationResponse.notificationContent?.basicData?.landingData?.pageData?.shouldUpdateTitle

            // A missing shouldUpdateTitle counts as false, so such notifications add no criteria.
            if (updateTitle ?: false) {
                val valNameString =
                    notificationResponse.notificationContent?.basicData?.landingData?.pageData?.valName
                if (valNameString != null) {
                    val valNameDict = mutableMapOf<String, Any>(
                        "notificationId" to notification.id.toString()
                    )
                    // The parsed pairs go in after the id, so a valName key "notificationId" would
                    // replace it. With id 7 and valName "city=1&budget=2" the entry is
                    // {notificationId="7", city="1", budget="2"}.
                    valNameDict.putAll(parseString(valNameString))
                    criteria.add(valNameDict)
                }
            }
        }
        if (criteria.isNotEmpty()) {
            val criteriaDict = mutableMapOf<String, Any>()
            // The request body takes the form {"criteria": [entry, ...]}.
            criteriaDict["criteria"] = criteria


            // Collection suspends this method until the repository flow completes, and only then
            // does the final completionHandler call run.
            repo.getUpdatedCountInNotificationsForCriteria(criteriaDict)
                .collectLatest { state ->
                    when (state) {
                        is DataState.Loading -> {
                            System.out.print("loading")
                        }

                        is DataState.Success -> {
                            val updatedCountResponses = state.data.response

                            for (updatedCountResponse in updatedCountResponses) {
                                val notificationId = updatedCountResponse.notificationId
                                val totalCount = updatedCountResponse.totalCount

                                // Responses without an id or a count are skipped, and their
                                // notifications keep their original text.
                                if (notificationId == null || totalCount == null) continue

                                // Remove notifications with zero count
                                if (totalCount.toIntOrNull() == 0) {
                                    // totalCount is text, so only values that parse to zero, such
                                    // as "0" or "00", remove every notification with that id. A
                                    // non-numeric count like "abc" keeps the notification and is
                                    // put into the text below as it is.
                                    dataState.data.notifications.removeAll { it.id == notificationId }
                                    notificationWithZeroCount += 1
                                    continue
                                }

                                // Find notification by ID
                                val currentNotification =
                                    dataState.data.notifications.find { it.id == notificationId }
                                        ?: continue

                                // The payload is decoded again here because the criteria pass
                                // above did not keep its decoded results.
                                val cnd = currentNotification.attributes?.notificationData ?: ""

                                val notificationResponse =
                                    decodeNotificationResponse(cnd)

                                val subjectWithoutResultCount =
                                    notificationResponse.notificationContent?.basicData?.landingData?.pageData?.subjectWoResultCount

                                val contentWithoutResultCount =
                                    notificationResponse.notificationContent?.basicData?.landingData?.pageData?.contentWoResultCount

                                if (subjectWithoutResultCount != null) {
                                    // Every "<X>" is replaced, so "<X> new homes" with totalCount
                                    // "12" becomes "12 new homes". Text without the placeholder
                                    // stays the same.
                                    currentNotification.subject =
                                        subjectWithoutResultCount.replace("<X>", totalCount)
                                }
                                if (contentWithoutResultCount != null) {
                                    currentNotification.content =
                                        contentWithoutResultCount.replace("<X>", totalCount)
                                }
                            }


                            // Trigger the completion handler with final data
                            completionHandler(dataState)


                        }

                        is DataState.Error -> {
                            // Handle error scenario
                            val error = state.exception.message
                            // On error the notifications are left unchanged, and the state is
                            // still handed to the completion handler below.
                            System.out.print(error)

                            // Even on error, still trigger the completion handler
                            completionHandler(dataState)
                        }
                    }


                }


        }

        // Trigger the completion handler with the data so far
        completionHandler(dataState)
    }


     /**
      * This returns right after launching, and each call starts another collecting coroutine on
      * the same scope.
      */
     fun loadMetaSubscription() {
            viewModelScope.launch(Dispatchers.Main) { // Launch coroutine in Dispatchers.Main (UI thread)
                repo.getSubscriptionMeta()
                    .collectLatest { dataState ->
                        _notificationMeta.value = dataState
                    }

            }


    }


    /**
     * Only Success reaches notificationHistory, through updatePageData. Loading and Error are
     * printed only, so the flow keeps its previous value, which starts as Loading. collect waits
     * for each updatePageData to finish before it takes the next emission.
     */
    fun loadNotificationHistory() {
        viewModelScope.launch(Dispatchers.Main) { // Launch coroutine in Dispatchers.Main (UI thread)
            repo.loadNotificationHistory().collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        print("Loading")

                    }

                    is DataState.Success -> {
                        updatePageData(
                            dataState.data.notifications,
                            dataState
                        ) { updatedState ->
                            notificationHistory.value = updatedState
                        }
                    }

                    is DataState.Error -> {
                        print("Error")

                    }
                }
            }

        }

    }

    /**
     * Builds {"subscriptionMeta": [{"type": ..., "subscriptionStatus": ...}]}, where a null type
     * becomes "" and a null status becomes "Y". For example, a null type with status "N" gives
     * {type="", subscriptionStatus="N"}.
     */
    fun updateSubscription(
        notificationMeta: NotificationCommunicationMapper
    ) {
        val subscriptionMetaArr = mutableListOf<Map<String, String>>()
        for (metadata in notificationMeta.subscriptionMeta) {
            val subscriptionMeta = mutableMapOf<String, String>()
            subscriptionMeta["type"] = metadata.type ?: ""
            subscriptionMeta["subscriptionStatus"] = metadata.subscriptionStatus ?: "Y"
            subscriptionMetaArr.add(subscriptionMeta)
        }

        val subscriptionMapper: MutableMap<String, Any> = mutableMapOf(
            "subscriptionMeta" to subscriptionMetaArr
        )
        print(subscriptionMapper)

        // The states returned by the update are printed only and are not stored in any of the
        // flows above.
        viewModelScope.launch(Dispatchers.Main) { // Launch coroutine in Dispatchers.Main (UI thread)

            repo.updateSubscriptionStatus(subscriptionMapper).collectLatest { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        print("Loading..")
                    }

                    is DataState.Success -> {
                        print(dataState.data.status)
                    }

                    is DataState.Error -> {
                        print(dataState.exception)
                    }
                }


            }

        }

    }

}
