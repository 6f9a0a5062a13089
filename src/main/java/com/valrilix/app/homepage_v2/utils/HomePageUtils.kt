/*
 * Home-page helpers shared across screens: process-wide flags, remote-config gates, small network
 * calls, clickstream event and recommendation-payload builders, a recent-search title formatter
 * and seller carousel cards built from listing highlights. State lives in top-level vars, so every
 * caller in the process sees the same values until the process restarts. The gates compare a
 * number derived from the client id by getNextVersionCode with a configured minimum. Tracking goes
 * from buildClickEvent to a TrackingModel2, whose payload trackClick and trackSectionView replace
 * before sending. The HomePageUtils object forwards to the top-level functions under the same or
 * alias names.
 */
package com.valrilix.app.homepage_v2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.CsRei
import com.valrilix.app.clickstream.model.RecomAttributes
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.event.HideItem
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.homepage_v2.models.Banner
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.HPSectionOrderingModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.ProjectWidgetSectionModel
import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.models.SubHighLights
import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ResponsesDetailsModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationRequest
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationResponse
import com.valrilix.app.reactnative.activities.SVRejectionBottomSheetActivity
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.ui.SellerHpCarouselItem
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.utils.SessionManager
import com.valrilix.app.utils.Utils
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.SimilarProjCF.SimilarProjClickstream
import com.android.volley.VolleyError
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Process-wide onboarding switch read by isOnBoardingEnabled and written by setOnBoardingEnabled;
 * it starts true and is independent of the remote-config check in shouldOpenOnBoarding.
 */
private var onBoardingEnabled = true
/**
 * Backing field for isSectionDataLoaded; false until a caller sets it, and reset only by a new
 * process.
 */
private var sectionDataLoaded = false
/**
 * Picked once when this file's state is initialised; the range 0..4 is inclusive, so any of 0
 * through 4 can come out. HomePageUtils.setRandomIndex writes this same var, so later reads see
 * the overwritten value.
 */
var randomIndex: Int = (0..4).random()

// Section lists
val allSectionNames: List<String> = listOf(
    "BROWSE_BY_BHK", "BROWSE_BY_PROP_TYPE", "PROPERTIES_BY_FURNISHING",
    "PROPERTIES_WITH_SERVICES", "BROWSE_BY_POSSESSION",
    "PROPERTIES_BY_AVAILABLE_FOR", "RECOMMENDED_PROPERTIES",
    "FRESH_LISTINGS", "PROPERTIES_BY_SHARING",
    "BROWSE_BY_PROP_TYPE_BUY", "BROWSE_BY_PROP_TYPE_LEASE",
    "BROWSE_BY_PROP_TYPE_PG", "BROWSE_BY_PROP_TYPE_RENT",
    "PROPERTIES_BY_AVAILABLE_FOR_PG", "BROWSE_BY_PRELEASED", "INVEST_COM"
)

/**
 * The groups overlap: BROWSE_BY_BHK appears in allSectionNames and here, and UPCOMING_LOCALITIES
 * appears here and in builderSectionNames, so one name can match more than one group.
 */
val commonSectionNames: List<String> = listOf<String>(
    "POPULAR_LOCALITIES",
    "BROWSE_BY_BHK",
    "UPCOMING_LOCALITIES",
    "BROWSE_BY_POSSESSION",
    "BROWSE_BY_PROP_TYPE",
    "PROPERTIES_BY_FURNISHING",
    "PROPERTIES_BY_AVAILABLE_FOR",
    "PROPERTIES_BY_SHARING",
    "PROPERTIES_WITH_SERVICES",
    "BROWSE_BY_SELLER_TYPE",
    "BROWSE_BY_PROP_TYPE_BUY",
    "BROWSE_BY_PROP_TYPE_LEASE",
    "BROWSE_BY_PROP_TYPE_PG",
    "BROWSE_BY_PROP_TYPE_RENT",
    "PROPERTIES_BY_AVAILABLE_FOR_PG"
)

val builderSectionNames: List<String> = listOf<String>(
    "PROJECT_INVESTMENT_OPTIONS",
    "POPULAR_BUILDERS",
    "UPCOMING_LOCALITIES",
    "BROWSE_PROJECT_BY_BUDGET",
)

/**
 * Public view of sectionDataLoaded; the getter and setter only read and write the private field,
 * with no side effect.
 */
var isSectionDataLoaded: Boolean
    get() = sectionDataLoaded
    set(value) {
        sectionDataLoaded = value
    }

/**
 * Fire-and-forget: the request is built without a listener, so neither success nor failure reaches
 * the caller.
 */
fun postCtaEvent(ctaType: String?, propertyId: String?) {
    // A null or empty property id sends nothing.
    if (propertyId.isNullOrEmpty()) return
    val dfRequest = DataRequest.Builder2(
        ApiUrls.getNotifySellerSectionUrl(),
        ApiBaseResponse::class.java,
        104
    ).setRawPost(true)
    // The seller profile id comes from stored preferences and falls back to an empty string when
    // none is saved, so the request is still sent without it.
    val rawBody = mapOf(
        "sellerProfileId" to Utils.getStringPreference(
            ValriLix.getInstance(),
            "seller_profile_id",
            ""
        ),
        "propertyId" to propertyId,
        "ctaType" to ctaType
    )
    // The JSON body travels under the RAW_POST_JSON param together with setRawPost(true); Gson
    // serialises the map just before the request is built.
    DataFetcher.fetch(
        dfRequest.setParams(HashMap<String, String>().apply {
            put("RAW_POST_JSON", Gson().toJson(rawBody))
        }).build()
    )
}

/**
 * True only for text that parses as an Int above zero: "5" gives true, "0" or "-3" give false, and
 * "abc" or "2147483648" (past Int range) throw inside toInt and give false.
 */
fun isPositiveNumber(bottomSheetDialogRedirectionEvent: String?): Boolean {
    if (bottomSheetDialogRedirectionEvent.isNullOrEmpty()) return false
    return try {
        val number = bottomSheetDialogRedirectionEvent.toInt()
        number > 0
    } catch (e: Exception) {
        false
    }
}


/**
 * Whole days from now until endDate, parsed as yyyy-MM-dd HH:mm:ss with an English locale.
 * TimeUnit.convert truncates toward zero, so an end 36 hours away gives 1 and one 20 hours away
 * gives 0; past dates give zero or negative values.
 */
fun daysUntilDate(endDate: String?): Int {
    val dtFormatFull = "yyyy-MM-dd HH:mm:ss"
    var diff = -1

    // Null, empty or unparseable input returns -1, the same value a date between one and two days
    // in the past yields.
    if (endDate.isNullOrEmpty()) return diff

    try {
        val dateFormat = SimpleDateFormat(dtFormatFull, Locale.ENGLISH)
        val end = dateFormat.parse(endDate)
        val now = Date()

        val diffInMillis = end.time - now.time
        diff = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS).toInt()
    } catch (e: ParseException) {
        // exception handled, default diff remains -1
    }

    return diff
}

/**
 * Builds a one-line label for a recent search. Each fragment (project, locality, city, budget,
 * BHK, property type) is appended with a trailing ", " only when non-empty, and the final
 * removeSuffix strips the last one. The prefix depends on searchType, resCom and buyRent; an empty
 * searchType or any combination not matched below returns an empty string.
 */
fun buildSearchTitle(item: ActivityLogRecentSearchesModel): String {
    var strProp: String
    var strLocality: String? = null
    var budget: String? = null
    var bhkLayout: String? = null
    var strFlatShareSimpleTxt: String? = null
    var strPGSubtypeSimpleTxt: String? = null

    // Format budget info based on preference type
    item.searchParamsModel?.let { params ->
        if (params.preference == "P") {
            // Preference P uses per-bed budget wording and also collects sharing and tenant
            // labels, which only the PG branch of the title reads.
            var budgetMin = ""
            var budgetMax = ""

            budget = if (params.budget.size > 1) {
                budgetMin = params.budget[0].orEmpty()
                budgetMax = params.budget[1].orEmpty()

                // A zero or missing minimum and a missing or open-ended maximum (one containing +)
                // count as unbounded: ["5000", "10000+"] gives "From Rs 5000 per bed/bedroom".
                if (budgetMin.isEmpty() || budgetMin == "0") budgetMin = ""
                if (budgetMax.isEmpty() || budgetMax.contains("+")) budgetMax = ""

                when {
                    budgetMin.isNotEmpty() && budgetMax.isNotEmpty() ->
                        "Rs $budgetMin-$budgetMax per bed/bedroom"
                    budgetMin.isNotEmpty() ->
                        "From Rs $budgetMin per bed/bedroom"
                    budgetMax.isNotEmpty() ->
                        "Upto Rs $budgetMax per bed/bedroom"
                    else -> null
                }
            } else null

            // Flat share simple labels
            params.sharingParam?.let { list ->
                var addShared = false
                // Value "1" adds Private each time it appears, while any other value adds Shared
                // at most once: ["2", "1", "3"] yields "Shared/ Private".
                for (item2 in list) {
                    when (item2) {
                        "1" -> {
                            strFlatShareSimpleTxt = if (strFlatShareSimpleTxt == null) "Private"
                            else "$strFlatShareSimpleTxt/ Private"
                        }
                        else -> {
                            if (!addShared) {
                                strFlatShareSimpleTxt = if (strFlatShareSimpleTxt == null) "Shared"
                                else "$strFlatShareSimpleTxt/ Shared"
                                addShared = true
                            }
                        }
                    }
                }
            }

            // PG subtype simple labels
            params.tenantPref?.let { list ->
                for (item2 in list) {
                    // Only B and G are recognised and other codes are skipped; ["B", "G"] gives
                    // "Boys and Girls".
                    when (item2) {
                        "B" -> {
                            strPGSubtypeSimpleTxt = if (strPGSubtypeSimpleTxt == null) "Boys"
                            else "$strPGSubtypeSimpleTxt and Boys"
                        }
                        "G" -> {
                            strPGSubtypeSimpleTxt = if (strPGSubtypeSimpleTxt == null) "Girls"
                            else "$strPGSubtypeSimpleTxt and Girls"
                        }
                    }
                }
            }
        } else {
            // Different budget format for non-P preferences
            if (params.budget.size > 1) {
                // Same bounds rules as the P branch without the per-bed suffix: ["0", "20000"]
                // gives "Upto Rs 20000". Fewer than two entries means no budget.
                var budgetMin = params.budget[0].orEmpty()
                var budgetMax = params.budget[1].orEmpty()

                if (budgetMin.isEmpty() || budgetMin == "0") budgetMin = ""
                if (budgetMax.isEmpty() || budgetMax.contains("+")) budgetMax = ""

                budget = when {
                    budgetMin.isNotEmpty() && budgetMax.isNotEmpty() ->
                        "Rs $budgetMin-$budgetMax"
                    budgetMin.isNotEmpty() ->
                        "From Rs $budgetMin"
                    budgetMax.isNotEmpty() ->
                        "Upto Rs $budgetMax"
                    else -> null
                }
            } else {
                budget = null
            }
        }
    }

    // BHK layout
    item.searchParamsModel.bhk?.let { bhkArray ->
        for (value in bhkArray) {
            // Value 1 expands to "1 RK,1", 5 becomes "4+", and others are joined with commas.
            // ["1", "2", "5"] builds "1 RK,1", then "1 RK,1,2", then "1 RK,1,2,4+", and the suffix
            // below makes it "1 RK,1,2,4+ BHK".
            bhkLayout = when (value) {
                "1" -> "${bhkLayout ?: ""}1 RK,1"
                "5" -> if (bhkLayout != null) "$bhkLayout,4+" else "4+"
                else -> if (bhkLayout != null) "$bhkLayout,$value" else value
            }
        }
    }
    if (bhkLayout?.isNotEmpty() == true) bhkLayout += " BHK"

    // Property type simple labels
    var strPropType: String? = null
    var nCount = 0
    // Only the first type's name is looked up and later entries are just counted, so three types
    // give "<first name> +2". If a code has no entry in PROPERTY_TYPE_NAMES, strPropType stays
    // null and the next code is tried as the first.
    item.searchParamsModel.propType?.let { propTypeArray ->
        for (propType in propTypeArray) {
            if (strPropType == null) strPropType =
                AppConstants.PROPERTY_TYPE_NAMES[propType]
            else nCount++
        }
    }
    if (strPropType?.isNotEmpty() == true) {
        strPropType = if (nCount != 0) {
            "$strPropType +$nCount"
        } else {
            strPropType
        }
    }

    // Project name string
    var strProjName = ""
    nCount = 0
    // The first non-empty name is kept and later non-empty names are counted: names A, B, C give
    // "A+ 2 projects", a single name gives "A project", and no names leave an empty string.
    item.searchParamsModel.buildingNameMaps?.let { nameList ->
        for (badValue in nameList) {
            if (isTrue(badValue.name?.isNotEmpty() == true)) {
                if (strProjName.isEmpty()) strProjName = badValue.name ?: ""
                else nCount++
            }
        }
    }
    strProjName = if (strProjName.isNotEmpty()) {
        if (nCount == 0) "$strProjName project"
        else "$strProjName+ $nCount projects"
    } else strProjName

    // Locality name string
    nCount = 0
    var strSubLocalityName: String? = ""
    // Same rule as projects: one name gives "<name> locality", more give "<name>+ N localities".
    item.searchParamsModel.localityNameMaps?.let { localityList ->
        for (badValue in localityList) {
            if (isTrue(badValue.name?.isNotEmpty() == true)) {
                if (strSubLocalityName.isNullOrEmpty()) strSubLocalityName =
                    badValue.name ?: ""
                else nCount++
            }
        }
    }
    strSubLocalityName = if (isTrue(strSubLocalityName?.isNotEmpty() == true)) {
        if (nCount == 0) "$strSubLocalityName locality"
        else "$strSubLocalityName+ $nCount localities"
    } else strSubLocalityName

    // Remove city name from locality string; the locality is only shown when the city is known
    val cityName = item.searchParamsModel.cityMap
        ?.firstOrNull()?.name
    // strLocality stays null when no city is known, so the locality fragment is dropped entirely;
    // otherwise every occurrence of the city name is removed from the locality text.
    cityName?.let {
        strLocality = strSubLocalityName?.replace(it, "")
    }

    strProp = ""
    var result = ""

    if (item.searchType.isNotEmpty()) {
        // Shared body for buy, rent, lease and project titles; the PG branch below builds its own
        // list, which swaps BHK for sharing and tenant labels.
        strProp = (
                (if (!strProjName.isNullOrEmpty()) "$strProjName, " else "") +
                        (if (!strLocality.isNullOrEmpty()) "$strLocality, " else "") +
                        (if (!cityName.isNullOrEmpty()) "$cityName, " else "") +
                        (if (!budget.isNullOrEmpty()) "$budget, " else "") +
                        (if (!bhkLayout.isNullOrEmpty()) "$bhkLayout, " else "") +
                        (if (!strPropType.isNullOrEmpty()) "$strPropType, " else "")
                )

        when {
            "np".equals(item.searchType, ignoreCase = true) -> {
                // searchType np is checked first, so it wins regardless of resCom or buyRent.
                result = "Projects Search: Buy Projects in $strProp"
            }

            item.resCom == "R" -> {
                when (item.buyRent) {
                    "S" -> result = "Buy in $strProp"
                    "R" -> result = "Rent in $strProp"
                    "P" -> {
                        // The PG title is its fragment list with a "PG in " prefix, such as "PG in
                        // <locality>, <city>, Shared room, For Girls" once the trailing comma is
                        // removed.
                        strProp = "PG in " +
                                ((if (!strProjName.isNullOrEmpty()) "$strProjName, " else "") +
                                        (if (!strLocality.isNullOrEmpty()) "$strLocality, " else "") +
                                        (if (!cityName.isNullOrEmpty()) "$cityName, " else "") +
                                        (if (!budget.isNullOrEmpty()) "$budget, " else "") +
                                        (if (!strFlatShareSimpleTxt.isNullOrEmpty()) "$strFlatShareSimpleTxt room, " else "") +
                                        (if (!strPGSubtypeSimpleTxt.isNullOrEmpty()) "For $strPGSubtypeSimpleTxt, " else "") +
                                        (if (!strPropType.isNullOrEmpty()) "$strPropType, " else ""))
                        result = strProp
                    }
                }
            }

            // Commercial searches handle only S and L; any other buyRent value leaves result
            // empty.
            item.resCom == "C" -> {
                when (item.buyRent) {
                    "S" -> result = "Buy Commercial in $strProp"
                    "L" -> result = "Lease Commercial in $strProp"
                }
            }
        }
    }

    // Remove trailing ", "
    return result.removeSuffix(", ")
}

/**
 * Sends a FINAL-stage CLICK event for a section. The payload passed in replaces the one
 * buildClickEvent created, so a rei set there would be lost; none is passed here.
 */
fun trackClick(
    pageIdentifierModel: PageIdentifierModel,
    payload: CsPayload,
    section: String
) {
    val trackingModel = buildClickEvent(section, "FINAL", "CLICK", pageIdentifierModel)
    trackingModel.payload = payload
    CsTrackingUtils.sendEvent(trackingModel, "HomePageActivity")
}

/**
 * Same flow as trackClick with event SECTION_VIEW; the stage is FINAL, unlike
 * buildSectionViewEvent, which uses LOAD.
 */
fun trackSectionView(
    pageIdentifierModel: PageIdentifierModel,
    payload: CsPayload,
    section: String
) {
    val trackingModel = buildClickEvent(section, "FINAL", "SECTION_VIEW", pageIdentifierModel)
    trackingModel.payload = payload
    CsTrackingUtils.sendEvent(trackingModel, "HomePageActivity")
}


/**
 * Backing field for isRedirectToInsights; openInsights clears it.
 */
private var redirectToInsights = false

/**
 * Clears the redirect flag, finishes the current screen and opens HomePageActivity on the INSIGHTS
 * tab. finish only schedules the activity to close, so it can still start the new one afterwards.
 */
fun openInsights(activity: Activity) {
    redirectToInsights = false
    activity.finish()
    val intent = Intent(activity, HomePageActivity::class.java)
    intent.putExtra("KEY_TAB_ID", "INSIGHTS")
    activity.startActivity(intent)
}

/**
 * Compares the stored user class case-insensitively, so a null stored class gives false;
 * isAgentUser follows the same rule with A.
 */
fun isOwnerUser(): Boolean {
    return "O".equals(ValriLix.getStoredClass(), ignoreCase = true)
}

fun isAgentUser(): Boolean {
    return "A".equals(ValriLix.getStoredClass(), ignoreCase = true)
}

/**
 * Sets the feature flag true when the version from getNextVersionCode is below the configured
 * minValue, or when this client id is in idsList. For minValue "10" and a derived version 8 the
 * flag is true; with no config, minV is 0 and idsList is absent, so any non-negative version gives
 * false.
 */
fun updateFeatureFlag(){
    val json = RemoteConfigManager.getRnhp()
    val model = Gson().fromJson<RnABValueModel>(json, RnABValueModel::class.java)
    // minValue goes through toInt, so a non-numeric value throws here.
    val minV = model?.minValue?.toInt() ?: 0
    val nextVersion = getNextVersionCode().toInt()
    val clientId: String = ValriLix.getClientId()
    val all = model?.idsList?.contains(clientId)
    val updateFlag = if (nextVersion < minV || all == true) true else false
    Utils.setFeatureFlag(updateFlag)
}


/**
 * Drops the client id's last four characters, takes the last two of what remains, parses them and
 * adds one. For "A1B2C3071234" this gives "07", then 7 + 1, returning "8". Ids shorter than four
 * characters, or without digits in that spot, throw.
 */
fun getNextVersionCode() : String {
    val clientId: String = ValriLix.getClientId()
    return (clientId.substring(0, clientId.length - 4)
        .takeLast(2).toInt() + 1).toString()
}


/**
 * Writes only the local switch; shouldOpenOnBoarding does not read it.
 */
fun setOnBoardingEnabled(enable: Boolean) {
    onBoardingEnabled = enable
}

/**
 * Same gate as updateFeatureFlag, read from the RemoteConfigManager.getApiKey value instead and
 * returned rather than stored; it does not consult onBoardingEnabled.
 */
fun shouldOpenOnBoarding(): Boolean {
    val json = RemoteConfigManager.getApiKey()
    val model = Gson().fromJson<RnABValueModel>(json, RnABValueModel::class.java)
    AppLog.logDebug("setOnBoardingToOpen -------------", model?.minValue ?: "12222")
    val minV = model?.minValue?.toInt() ?: 0
    val nextVersion = getNextVersionCode().toInt()
    val clientId: String = ValriLix.getClientId()
    val all = model?.idsList?.contains(clientId)
   return if (nextVersion < minV || all == true) true else false
}

fun isOnBoardingEnabled(): Boolean {
    return onBoardingEnabled
}

/**
 * The preference defaults to v2 when unset and is compared case-insensitively, so only an
 * explicitly stored other value returns false.
 */
fun isHomePageVersionV2(): Boolean {
    val version =
        Utils.getStringPreference(ValriLix.getInstance(), "HOME_PAGE_VERSION", "v2")
    return "v2".equals(version, ignoreCase = true)
}

/**
 * Starts false; read and written directly or through HomePageUtils.isExploreModeEnabled and
 * setExploreModeEnabled.
 */
var isExploreModeEnabled = false

/**
 * Posts a responses request and calls responseListener only with a non-null body; errors are
 * printed and the listener is never called, so callers get no failure signal.
 */
fun fetchWebinarDetails(context: Context, responseListener: (response: ResponsesDetailsModel) -> Unit) {
    val path = ApiUrls.getResponsesUrl()
    val params = HashMap<String, String>()
    params["type"] = "both"
    params["page"] = "1"
    params["isAll"] = "1"

    // Order matters: Profileid first, then the shared params, then the app-info block, which
    // overwrites type from both to webinar. When getAppInfo returns null, the body keeps type both
    // and has no app or session fields.
    val rawPost: MutableMap<String, String> = HashMap<String, String>()
    rawPost["Profileid"] = ValriLix.getEmptyUserProfile()
    rawPost.putAll(params)
    val appInfo =  Utils.getAppInfo(context)
    appInfo?.let {
        rawPost["appId"] = it.appId
        rawPost["AppVersion"] = it.appVersion
        rawPost["AppVersionCode"] = it.appVersionCode.toString() + ""
        rawPost["session_id"] = SessionManager.getSessionId()
        rawPost["clientId"] = ValriLix.getClientId()
        rawPost["type"] = "webinar"
    }

    // The query string always carries type=both, whatever type the body ends up with.
    val url = path + CommonUtils.joinQueryValues(params)
    val request: VolleyRequest<ResponsesDetailsModel> = ApiJsonRequest(
        context,
        url + CommonUtils.joinQueryValues(params),
        rawPost,
        object : ResponseListener<ResponsesDetailsModel> {
            override fun onResponse(
                request: VolleyRequest<ResponsesDetailsModel>?,
                response: ResponsesDetailsModel?
            ) {
                if (response != null) {
                    responseListener.invoke(response)
                }
            }

            override fun onErrorResponse(
                request: VolleyRequest<ResponsesDetailsModel>?,
                error: VolleyError?
            ) {
                error?.printStackTrace()
            }
        }, ResponsesDetailsModel::class.java
    )
    request.attachContext(context)
    RequestQueueHelper.addToQueue(request)
}

fun showSvBottomSheet(activity: Activity, adId: String) {
    launchSvBottomSheet(activity, adId)
}

private fun launchSvBottomSheet(activity: Activity, adId: String) {
    val svBottomSheetV2 = VerifiedListingEditor (
        activity,
        adId
    )
    svBottomSheetV2.fetchListing()
}

/**
 * Asks for physical verification of a listing; spid is adId without its first character, so
 * "X12345" is sent as "12345".
 */
fun requestPhysicalVerification(activity: Activity, adId: String) {
    val verificationRequest = VerificationRequest(
        source = "SITE",
        spid = adId.drop(1),
        mobile = ValriLix.getMobileNo()
    )

    val postBodyStr = toJsonString(verificationRequest)
    val postBody = hashMapOf("RAW_POST_JSON" to postBodyStr)

    val pathVerification = ApiUrls.getPpfVerificationRequestUrl()
    // Success shows a toast whatever the response body contains; errors are dropped without
    // notice.
    val requestVerificationPhysical = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            Toast.makeText(
                activity,
                "Requested for Physical Verification. Our team will reach out you in sometime",
                Toast.LENGTH_SHORT
            ).show()
        }

        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
        }
    }

    // The body is sent raw as JSON under RAW_POST_JSON, with VerificationRequest named as its
    // class and data-source priority 3.
    val dfRequest = DataRequest.Builder2(
        pathVerification,
        requestVerificationPhysical,
        VerificationResponse::class.java,
        195
    ).setParams(postBody)
        .setRawPostJsonRequestClass(VerificationRequest::class.java)
        .setRawPost(true)
        .setDataSourcePriority(3)
        .build()

    DataFetcher.fetch(dfRequest)
}


/**
 * Returns an empty map for a null preference. Otherwise pageName, src_page and current_selection
 * are always present, and bhk, preference, cityId and localityId only when set. City and locality
 * use the first list entry with a suffix, as "12" becomes "12_CITY"; an empty list there throws,
 * since get(0) is used.
 */
fun preparePreferenceParams(
    userPref: UserPreferenceModel?,
    currentSelection: String
): Map<String, String> {
    if (userPref == null) return emptyMap()

    return mutableMapOf<String, String>().apply {
        userPref.bedrooms?.let {
            put("bhk", it)
        }
        userPref.preference?.let {
            put("preference", it)
        }
        userPref.cityMap?.get(0)?.cityId?.let {
            put("cityId", "${it}_CITY")
        }
        put("pageName", "HP")
        put("src_page", "HP")
        put("current_selection", currentSelection)
        userPref.localityMap?.get(0)?.paramValue?.let {
            put("localityId", "${it}_LOCALITY")
        }
    }
}

/**
 * Reads the DEFAULT_HP_ORDERING JSON from default config; a missing key gives a null string, which
 * Gson turns into a null model.
 */
fun getDefaultSectionOrdering(): HPSectionOrderingModel? {
    val config = CommonUtils.getDefaultConfig()["DEFAULT_HP_ORDERING"] as String?
    return Gson().fromJson(config, HPSectionOrderingModel::class.java)
}



/**
 * Takes the page name from pageIdentifier. A non-null targetSection picks the two-argument
 * TrackingModel2 constructor; referrer and custom data are copied from pageIdentifier, and rei,
 * when given, is set on the model's existing payload.
 */
fun buildClickEvent(
    section: String?,
    stage: String?,
    event: String?,
    pageIdentifier: PageIdentifierModel,
    targetSection : String? = null,
    rei : CsRei? = null
): TrackingModel2 {
    val action = CsAction.ActionBuilder(pageIdentifier.pageName, event)
        .withSection(section)
        .withReferrerSection(pageIdentifier.referrerSection)
        .withStage(stage)
        .build()

    val trackingModel =  targetSection?.let {
        TrackingModel2(action, targetSection)
    } ?: run {
        TrackingModel2(action)
    }
    trackingModel.setReferrer(pageIdentifier.referrer)
    trackingModel.customTracking = pageIdentifier.customData
    rei?.let {
        trackingModel.payload.setRei(rei)
    }
    return trackingModel

}

/**
 * Builds a LOAD-stage SECTION_VIEW event with the page name fixed to HP. Custom tracking starts as
 * a copy of pageIdentifier.customData; algo_name is added only for recommended property or project
 * widgets whose recomType is non-null.
 */
fun buildSectionViewEvent(
    section: String?,
    pageIdentifier: PageIdentifierModel,
    data: HpBaseUiModel? = null
): TrackingModel2 {
    val customTracking = HashMap<String, Any?>().apply {
        putAll(pageIdentifier.customData)
        if (data is PropertyWidgetUiModel) {
            if (data.trackingIdentifier.name == "RECOMMENDED_PROPERTIES") {
                if (data.recomType != null) {
                    put("algo_name", data.recomType)
                }
            }
        } else if (data is ProjectWidgetSectionModel) {
            if (data.trackingIdentifier.name == "RECOMMENDED_PROJECTS") {
                if (data.recomType != null) {
                    put("algo_name", data.recomType)
                }
            }
        }
    }

    val action = CsAction.ActionBuilder("HP", "SECTION_VIEW")
        .withSection(section)
        .withReferrerSection(pageIdentifier.referrerSection)
        .withStage("LOAD")
        .build()

    return TrackingModel2(action).apply {
        setReferrer(pageIdentifier.referrer)
        this.customTracking = customTracking
    }
}

/**
 * One BANNER entry per list item with 1-based positions; a null banner still takes a slot with a
 * null id, so each position is its list index plus one. A null list gives an empty entity list,
 * and any exception gives a model built with empty strings and no entities set.
 */
fun buildBannerSection(banners: List<Banner?>?): RecommendationParentModel {
        return try {
            val model = RecommendationParentModel("BANNER", null, null)
            val entities = ArrayList<RecomTupleModel>()
            if (banners != null) {
                for (i in banners.indices) {
                    val banner = banners[i]
                    entities.add(RecomTupleModel(banner?.bannerId, i + 1))
                }
            }
            model.entity = entities
            model
        } catch (e: Exception) {
            RecommendationParentModel("BANNER", "", "")
        }



}

/**
 * Position is always written first, and the LinkedHashMap keeps keys in insertion order. SELLER
 * preferences add only user type SELLER, other preferences add resCom, preference, city and user
 * type BUYER, and a null preference gives EXPLORE.
 */
fun buildUserTypeTrackingData(userPreference: UserPreferenceModel?, position: Int): Map<String, Any?> {
    val trackingData = LinkedHashMap<String, Any?>()
    val keys = ListingParamKeys
    trackingData[keys.getPositionKey()] = position
    if (userPreference != null) {
        if (userPreference.preference == "SELLER") {
            trackingData[keys.getUserTypeKey()] = "SELLER"
            return trackingData
        }
        trackingData.putAll(
            mapOf(
                keys.getResComKey() to userPreference.resCom,
                keys.getPreferenceKey() to userPreference.preference,
                keys.getCityKey() to userPreference.city,
                keys.getUserTypeKey() to "BUYER"
            )
        )
        return trackingData
    }
    trackingData[keys.getUserTypeKey()] = "EXPLORE"
    return trackingData
}

/**
 * Single-entry BANNER model at position 1; on any exception it falls back to a model built with
 * empty strings.
 */
fun buildBannerDetailSection(banner: BannerDetail): RecommendationParentModel {
    return try {
        val model = RecommendationParentModel("BANNER", null, null)
        model.entity = listOf(RecomTupleModel(banner.bannerId, 1))
        model

    } catch (e: Exception) {
        RecommendationParentModel("BANNER", "", "")
    }



}

/**
 * Lists every project at its 1-based position and marks the selected one through
 * SimilarProjClickstream; page is fixed at 1 and entity type is PROJECT. A negative
 * selectedItemPosition skips the selection, while a position past the list end throws from get.
 */
fun buildProjectSection(
    sectionName: String?,
    preference: String?,
    resCom: String?,
    list: List<ProjectModel>?,
    selectedItemPosition: Int
): RecommendationParentModel {

    val rModel = RecommendationParentModel(sectionName, preference, resCom)

    rModel.recomProperties = buildProjectItems(list)

    if (selectedItemPosition >= 0) {
        rModel.setSelectedProperties(SimilarProjClickstream.getSelectedProjects(
            list?.get(selectedItemPosition),
            selectedItemPosition + 1,
            list?.get(selectedItemPosition)?.projRescom
        ))
    }

    rModel.setPage(1)
    rModel.setEntityType("PROJECT")

    return rModel
}

/**
 * A null list gives null; each tuple carries the project's algoType both as a field and as a
 * RecomAttributes attribute.
 */
private fun buildProjectItems(list: List<ProjectModel>?): List<RecomTupleModel>? {
    return list?.let {
        it.mapIndexed { index, project ->
            RecomTupleModel(
                project.projId,
                index + 1,
                project.projRescom,
                project.algoType
            ).apply {
                setAttributes(RecomAttributes(project.algoType))
            }
        }
    }
}

/**
 * Works like buildProjectSection for localities, which are identified by the locality_array SRP
 * param. The selection is bounds-checked, so -1 or an index past the end leaves no selected entry.
 */
fun buildLocalitySection(
    sectionName: String?,
    userPreference: UserPreferenceModel?,
    localities: List<LocalityItemUiModel>?,
    selectedItemPosition: Int
): RecommendationParentModel {
    val rModel = RecommendationParentModel(sectionName, userPreference?.resCom, userPreference?.preference)

    rModel.recomProperties = buildLocalityItems(localities, userPreference)

    if (localities != null && selectedItemPosition >= 0 && selectedItemPosition < localities.size) {
        rModel.setSelectedProperties(listOf(
            RecomTupleModel(
                localities[selectedItemPosition].srpParams?.get("locality_array"),
                selectedItemPosition + 1,
                userPreference?.resCom,
                localities[selectedItemPosition].algoType
            )
        ))
    }

    rModel.setPage(1)
    rModel.setEntityType("LOCALITY")

    return rModel
}

private fun buildLocalityItems(
    localities: List<LocalityItemUiModel>?,
    userPreference: UserPreferenceModel?
): List<RecomTupleModel>? {
    return localities?.let {
        it.mapIndexed { index, locality ->
            RecomTupleModel(
                locality.srpParams?.get("locality_array"),
                index + 1,
                userPreference?.resCom,
                locality.algoType
            )
        }
    }
}

/**
 * getOrNull makes any out-of-range selectedProjectPosition, including -1, skip the selection
 * instead of throwing.
 */
fun buildCampaignSection(
    sectionName: String,
    preference: String?,
    resCom: String?,
    campaignProjects: List<CampaignProjectItem>,
    selectedProjectPosition: Int
): RecommendationParentModel {
    val rModel = RecommendationParentModel(sectionName, preference, resCom)

    rModel.recomProperties = buildCampaignItems(campaignProjects, sectionName)

    campaignProjects.getOrNull(selectedProjectPosition)?.let { project ->
        rModel.setSelectedProperties(SimilarProjClickstream.getSelectedProjects(
            project.projectModel,
            selectedProjectPosition + 1,
            project.resCom
        ))
    }

    rModel.setPage(1)
    rModel.setEntityType("PROJECT")

    return rModel
}

/**
 * The section name fills the algo slot and the attribute of each campaign tuple, where the other
 * builders use the item's algoType.
 */
private fun buildCampaignItems(
    campaignProjects: List<CampaignProjectItem>,
    sectionName: String
): List<RecomTupleModel> {
    return campaignProjects.mapIndexed { index, project ->
        RecomTupleModel(
            project.projectId,
            index + 1,
            project.resCom,
            sectionName
        ).apply {
            setAttributes(RecomAttributes(sectionName))
        }
    }
}

/**
 * A missing min gives "< <rupee> max /sq.ft" and a missing max gives "> <rupee> min /sq.ft"; with
 * both, 4000 and 6000 become "<rupee> 4000 - 6000 /sq.ft". The rupee symbol is read from app
 * resources on each call.
 */
fun formatPricePerSqFt(min: Int?, max: Int?): String {
    return when {
        min == null -> "< ${ValriLix.getInstance().getString(R.string.rupee_symbol)} $max /sq.ft"
        max == null -> "> ${ValriLix.getInstance().getString(R.string.rupee_symbol)} $min /sq.ft"
        else -> "${ValriLix.getInstance().getString(R.string.rupee_symbol)} $min - $max /sq.ft"
    }
}

/**
 * Set through this property or HomePageUtils.setRedirectToInsights and cleared by openInsights;
 * HomePageUtils.shouldOpenHomeOnBack reads the same value.
 */
var isRedirectToInsights: Boolean
    get() = redirectToInsights
    set(value) { redirectToInsights = value }

/**
 * Clamps into 1..max: with max 5, 0 gives 1 and 7 gives 5. When max is below 1 the second coerce
 * wins and max is returned.
 */
fun clampRandom(value: Int, max: Int): Int = value.coerceAtLeast(1).coerceAtMost(max)

/**
 * Maps a verification status to a drawable id; an unknown or null status returns 0, meaning no
 * icon. Several failure states share one error icon.
 */
fun getStatusIcon(status: String?) = when (status) {
    "SELF_VERIFIED" -> R.drawable.ic_sv_opted
    "SV_EXISTING_PROPERTY_FOUND" -> R.drawable.ic_error_sv
    "SELF_VERIFICATION_FAILED" -> R.drawable.ic_error_sv
    "SV_PHOTO_UPLOAD_FAILURE" -> R.drawable.ic_error_sv
    "MISSING_OUT_ON_RANK", "MANUAL_MISSING_OUT_ON_RANK" -> R.drawable.ic_sv_missing_rank
    "OPTED_FOR_MANUAL_VERIFICATION" -> R.drawable.ic_sv_opted
    "X_DAYS_LEFT_FOR_VERIFICATION", "MANUAL_X_DAYS_LEFT_FOR_VERIFICATION" -> R.drawable.ic_sv_x_days_remaining
    "OPTED_FOR_MANUAL_VERIFICATION_SV" -> R.drawable.ic_sv_person
    "X_STEPS_LEFT_IN_SELF_VERIFICATION" -> R.drawable.ic_sv_x_steps_pending
    else -> 0
}

/**
 * Maps the same status keys as getStatusIcon to colour resources; an unknown or null status falls
 * back to white.
 */
fun getStatusColor(status: String?) = when (status) {
    "SELF_VERIFIED" -> R.color.sv_success
    "SV_EXISTING_PROPERTY_FOUND" -> R.color.seller_hp_base_carousel_bg
    "SELF_VERIFICATION_FAILED" -> R.color.seller_hp_base_carousel_bg
    "SV_PHOTO_UPLOAD_FAILURE" -> R.color.seller_hp_base_carousel_bg
    "MISSING_OUT_ON_RANK", "MANUAL_MISSING_OUT_ON_RANK", "X_STEPS_LEFT_IN_SELF_VERIFICATION" -> R.color.A050
    "OPTED_FOR_MANUAL_VERIFICATION", "OPTED_FOR_MANUAL_VERIFICATION_SV" -> R.color.sv_success
    "X_DAYS_LEFT_FOR_VERIFICATION", "MANUAL_X_DAYS_LEFT_FOR_VERIFICATION" -> R.color.sv_error
    else -> R.color.white
}

/**
 * Case-sensitive match on Deleted or Expired; a null tuple or status gives false, because the
 * nullable equals extension returns false for null.
 */
fun isListingInactive(tuple: ListingTuple?): Boolean =
    tuple?.listingStatus.equals("Deleted") || tuple?.listingStatus?.equals("Expired") == true

/**
 * Turns one listing highlight into a seller carousel card, or into null for an unknown highlight
 * type. For self verification the cta code picks icon, tag and action; the other types use
 * severity WARNING for the yellow icon and anything else for red.
 */
fun buildHighlightCard(
    activity: Activity,
    highlight: SubHighLights,
    tuple: ListingTuple,
    listing: SellerListingsResponse.SellerListing?,
): SellerHpCarouselItem? {
    return when (highlight.highlightType) {
        "SELF_VERIFICATION" -> {
            // True when this property's final-submission flag was set within the last 300000 ms
            // (five minutes). It is read once here and captured by the lambdas below, so clicks
            // see the state from when the card was built.
            val isPhotoUploadInProgress =
                Utils.isFlagSetWithin(tuple.propId + "_PROPERTY_SV_FINAL_SUBMISSION_IN_PROGRESS", 300000L)
            SellerHpCarouselItem(
                header = if (isPhotoUploadInProgress) "Photos are uploading in Background" else highlight.label,
                subHeader = if (isPhotoUploadInProgress) "We will notify you once uploading is done" else highlight.subLabel,
                ctaText = if (isPhotoUploadInProgress) "" else highlight.ctaLabel,
                severity = highlight.cta,
                id = SectionType.SV_VERIFY_NOW.sectionName,
                icon = getStatusIcon(highlight.cta),
                tagDrawable = if (highlight.cta == "MISSING_OUT_ON_RANK" && !isPhotoUploadInProgress) {
                    R.drawable.ic_sv_tag
                } else {
                    0
                },
                ctaDetails = {
                    if (highlight.cta == "SELF_VERIFICATION_FAILED") {
                        // The rejection sheet opens only for SELF_VERIFICATION_FAILED, and other
                        // statuses make ctaDetails do nothing. The rejection model is passed as
                        // JSON, or as null when the tuple has none.
                        val bundle = Bundle()
                        bundle.putString("key_id", ReactNativeScreen.SV_REJECTION_BOTTOM_SHEET.identifier)
                        bundle.putString(
                            "stringData",
                            tuple.svRejectionBottomSheetModel?.let { toJsonString(it) }
                        )
                        bundle.putBoolean("transparentStatusBar", true)
                        bundle.putBoolean("showToolbar", false)
                        val intent = Intent(activity, SVRejectionBottomSheetActivity::class.java)
                        intent.putExtra("launchOptions", bundle)
                        activity.startActivity(intent)
                    }
                },
                ctaAction = {
                    if (highlight.cta == "MANUAL_X_DAYS_LEFT_FOR_VERIFICATION") {
                        // This status requests physical verification; any other status hides the
                        // card by posting HideItem, but not while photos are uploading.
                        requestPhysicalVerification(activity, tuple.propId)
                    } else {
                        if (!isPhotoUploadInProgress) {
                            HideItem(tuple,tuple.positionInListings).post()
                        }
                    }
                }
            )
        }
        "ADD_USP" -> {
            // ADD_USP and MISSING_IMAGES build the same kind of card, differing only in id, and
            // both open the listing editor through showSvBottomSheet.
            SellerHpCarouselItem(
                header = highlight.label,
                subHeader = highlight.subLabel,
                ctaText = highlight.ctaLabel,
                severity = highlight.severity,
                id = SectionType.USP_CAROUSEL.sectionName,
                icon = if (highlight.severity == "WARNING") {
                    R.drawable.ic_warning_yellow_round
                } else {
                    R.drawable.ic_warning_red_round
                },
                ctaAction = {
                    showSvBottomSheet(activity, tuple.propId)
                })
        }
        "MISSING_IMAGES" -> {
            SellerHpCarouselItem(
                header = highlight.label,
                subHeader = highlight.subLabel,
                ctaText = highlight.ctaLabel,
                severity = highlight.severity,
                id = SectionType.ADD_PHOTOS_CAROUSEL.sectionName,
                icon = if (highlight.severity == "WARNING") {
                    R.drawable.ic_warning_yellow_round
                } else {
                    R.drawable.ic_warning_red_round
                },
                ctaAction = {
                    showSvBottomSheet(activity, tuple.propId)
                })
        }
        "BOOST_LISTING" -> {
            SellerHpCarouselItem(
                header = highlight.label,
                subHeader = highlight.subLabel,
                ctaText = highlight.ctaLabel,
                severity = highlight.severity,
                id = SectionType.BOOST_CAROUSEL.sectionName,
                icon = R.drawable.ic_boost_listing,
                ctaAction = {
                    listing?.let {
                        // Nothing happens when no seller listing was supplied; otherwise the
                        // listing is passed as JSON with action Boost and source HP.
                        ManageOptionsNavigator.openManageListing(activity,toJsonString(it)?:"","Boost","HP")
                    }
                })
        }

        "GET_VERIFIED" -> {
            // Same action as the MANUAL_X_DAYS_LEFT_FOR_VERIFICATION self-verification case: a
            // physical verification request followed by a success toast.
            SellerHpCarouselItem(
                header = highlight.label,
                subHeader = highlight.subLabel,
                ctaText = highlight.ctaLabel,
                severity = highlight.severity,
                id = SectionType.GET_VERIFIED.sectionName,
                icon = if (highlight.severity == "WARNING") {
                    R.drawable.ic_get_verified_yellow
                } else {
                    R.drawable.ic_get_verified_red
                },
                ctaAction = {
                    requestPhysicalVerification(activity, tuple.propId)
                })
        }

        else -> {
            null
        }
    }
}

/** getNextVersionCode() in property form. */
val nextVersionCode: String
    /**
     * Recomputed on every read, and throws in the same cases as getNextVersionCode.
     */
    @JvmName("nextVersionCodeValue") get() = getNextVersionCode()

/**
 * The helpers above for callers that name them as members of HomePageUtils (Kotlin) or as its
 * static methods (Java); each forwards to the top-level declaration of the same name.
 */
object HomePageUtils {

    @JvmStatic fun isOwnerUser(): Boolean = com.valrilix.app.homepage_v2.utils.isOwnerUser()
    @JvmStatic fun isAgentUser(): Boolean = com.valrilix.app.homepage_v2.utils.isAgentUser()
    @JvmStatic fun isHomePageVersionV2(): Boolean = com.valrilix.app.homepage_v2.utils.isHomePageVersionV2()
    // Property form of isHomePageVersionV2; it re-reads the preference on every access.
    val isHomePageVersionV2: Boolean @JvmName("isHomePageVersionV2Property") get() = isHomePageVersionV2()
    @JvmStatic fun isOnBoardingEnabled(): Boolean = com.valrilix.app.homepage_v2.utils.isOnBoardingEnabled()
    @JvmStatic fun setOnBoardingEnabled(enable: Boolean) = com.valrilix.app.homepage_v2.utils.setOnBoardingEnabled(enable)
    @JvmStatic fun shouldOpenOnBoarding(): Boolean = com.valrilix.app.homepage_v2.utils.shouldOpenOnBoarding()
    @JvmStatic fun updateFeatureFlag() = com.valrilix.app.homepage_v2.utils.updateFeatureFlag()
    @JvmStatic fun getNextVersionCode(): String = com.valrilix.app.homepage_v2.utils.getNextVersionCode()
    @JvmStatic fun getDefaultSectionOrdering(): HPSectionOrderingModel? = com.valrilix.app.homepage_v2.utils.getDefaultSectionOrdering()
    @JvmStatic fun clampRandom(value: Int, max: Int): Int = com.valrilix.app.homepage_v2.utils.clampRandom(value, max)
    @JvmStatic fun getStatusColor(status: String?) = com.valrilix.app.homepage_v2.utils.getStatusColor(status)
    @JvmStatic fun daysUntilDate(endDate: String?): Int = com.valrilix.app.homepage_v2.utils.daysUntilDate(endDate)
    @JvmStatic fun postCtaEvent(ctaType: String?, propertyId: String?) = com.valrilix.app.homepage_v2.utils.postCtaEvent(ctaType, propertyId)
    @JvmStatic fun openInsights(activity: Activity) = com.valrilix.app.homepage_v2.utils.openInsights(activity)
    @JvmStatic fun fetchWebinarDetails(context: Context, responseListener: (response: ResponsesDetailsModel) -> Unit) =
        com.valrilix.app.homepage_v2.utils.fetchWebinarDetails(context, responseListener)

    // Reads and writes the top-level randomIndex, so Kotlin and Java callers share one value.
    @JvmStatic fun getRandomIndex(): Int = com.valrilix.app.homepage_v2.utils.randomIndex
    @JvmStatic fun setRandomIndex(value: Int) { com.valrilix.app.homepage_v2.utils.randomIndex = value }
    val randomIndex: Int @JvmName("randomIndexProperty") get() = getRandomIndex()
    @JvmStatic fun isSectionDataLoaded(): Boolean = com.valrilix.app.homepage_v2.utils.isSectionDataLoaded
    @JvmStatic fun setSectionDataLoaded(value: Boolean) { com.valrilix.app.homepage_v2.utils.isSectionDataLoaded = value }
    @JvmStatic fun isRedirectToInsights(): Boolean = com.valrilix.app.homepage_v2.utils.isRedirectToInsights
    @JvmStatic fun setRedirectToInsights(value: Boolean) { com.valrilix.app.homepage_v2.utils.isRedirectToInsights = value }
    @JvmStatic fun isExploreModeEnabled(): Boolean = com.valrilix.app.homepage_v2.utils.isExploreModeEnabled
    @JvmStatic fun setExploreModeEnabled(value: Boolean) { com.valrilix.app.homepage_v2.utils.isExploreModeEnabled = value }

    @JvmStatic fun trackSectionView(pageIdentifierModel: PageIdentifierModel, payload: CsPayload, section: String) =
        com.valrilix.app.homepage_v2.utils.trackSectionView(pageIdentifierModel, payload, section)
    @JvmStatic fun trackClick(pageIdentifierModel: PageIdentifierModel, payload: CsPayload, section: String) =
        com.valrilix.app.homepage_v2.utils.trackClick(pageIdentifierModel, payload, section)
    @JvmStatic @JvmOverloads fun buildClickEvent(
        section: String?, stage: String?, event: String?, pageIdentifier: PageIdentifierModel,
        targetSection: String? = null, rei: CsRei? = null
    ): TrackingModel2 = com.valrilix.app.homepage_v2.utils.buildClickEvent(section, stage, event, pageIdentifier, targetSection, rei)

    /** The form compiled Java callers use for buildClickEvent with defaults (mask bits 16, 32). */
    @JvmStatic @JvmName("buildSectionViewEvent\$default")
    fun buildClickEventDefaults(
        section: String?, stage: String?, event: String?, pageIdentifier: PageIdentifierModel,
        targetSection: String?, rei: CsRei?, mask: Int, marker: Any?
    ): TrackingModel2 = buildClickEvent(
        section, stage, event, pageIdentifier,
        if (mask and 16 != 0) null else targetSection, if (mask and 32 != 0) null else rei
    )

    @JvmStatic @JvmOverloads fun buildSectionViewEvent(section: String?, pageIdentifier: PageIdentifierModel, data: HpBaseUiModel? = null): TrackingModel2 =
        com.valrilix.app.homepage_v2.utils.buildSectionViewEvent(section, pageIdentifier, data)
    @JvmStatic fun buildBannerSection(banners: List<Banner?>?): RecommendationParentModel =
        com.valrilix.app.homepage_v2.utils.buildBannerSection(banners)
    @JvmStatic fun buildBannerDetailSection(banner: BannerDetail): RecommendationParentModel =
        com.valrilix.app.homepage_v2.utils.buildBannerDetailSection(banner)
    @JvmStatic fun buildProjectSection(sectionName: String?, preference: String?, resCom: String?, list: List<ProjectModel>?, selectedItemPosition: Int): RecommendationParentModel =
        com.valrilix.app.homepage_v2.utils.buildProjectSection(sectionName, preference, resCom, list, selectedItemPosition)
    @JvmStatic fun buildCampaignSection(sectionName: String, preference: String?, resCom: String?, campaignProjects: List<CampaignProjectItem>, selectedProjectPosition: Int): RecommendationParentModel =
        com.valrilix.app.homepage_v2.utils.buildCampaignSection(sectionName, preference, resCom, campaignProjects, selectedProjectPosition)
    @JvmStatic fun buildLocalitySection(sectionName: String?, userPreference: UserPreferenceModel?, localities: List<LocalityItemUiModel>?, selectedItemPosition: Int): RecommendationParentModel =
        com.valrilix.app.homepage_v2.utils.buildLocalitySection(sectionName, userPreference, localities, selectedItemPosition)

    // Names some callers use for the helpers above.
    @JvmStatic fun shouldOpenHomeOnBack(): Boolean = com.valrilix.app.homepage_v2.utils.isRedirectToInsights
    // Each alias calls a helper of a different name: openHome opens the insights tab through
    // openInsights, isDealerUser checks the agent class, isCityCheckEnabled returns the onboarding
    // switch, and getAppVersionCode returns the derived next version code.
    @JvmStatic fun openHome(activity: Activity) = com.valrilix.app.homepage_v2.utils.openInsights(activity)
    @JvmStatic fun isDealerUser(): Boolean = com.valrilix.app.homepage_v2.utils.isAgentUser()
    @JvmStatic fun isCityCheckEnabled(): Boolean = com.valrilix.app.homepage_v2.utils.isOnBoardingEnabled()
    @JvmStatic fun getAppVersionCode(): String = com.valrilix.app.homepage_v2.utils.getNextVersionCode()
    val nextVersionCode: String @JvmName("nextVersionCodeProperty") get() = getNextVersionCode()
    @JvmStatic fun buildUserAttributes(userPreference: UserPreferenceModel?, position: Int): Map<String, Any?> =
        com.valrilix.app.homepage_v2.utils.buildUserTypeTrackingData(userPreference, position)
    @JvmStatic fun buildPreferenceParams(userPref: UserPreferenceModel?, currentSelection: String): Map<String, String> =
        com.valrilix.app.homepage_v2.utils.preparePreferenceParams(userPref, currentSelection)
    // Builds a LOAD-stage SECTION_VIEW event, not a click, with no widget data.
    @JvmStatic fun buildSectionClickEvent(sectionId: String?, pageIdentifier: PageIdentifierModel): TrackingModel2 =
        com.valrilix.app.homepage_v2.utils.buildSectionViewEvent(sectionId, pageIdentifier)
    @JvmStatic fun buildTrackingModel(section: String?, stage: String?, event: String?, pageIdentifier: PageIdentifierModel): TrackingModel2 =
        com.valrilix.app.homepage_v2.utils.buildClickEvent(section, stage, event, pageIdentifier)
    // Builds the event without sending it; like buildTrackingModel, it passes no target section or
    // rei.
    @JvmStatic fun trackAndReturn(section: String?, stage: String?, event: String?, pageIdentifier: PageIdentifierModel): TrackingModel2 =
        com.valrilix.app.homepage_v2.utils.buildClickEvent(section, stage, event, pageIdentifier)
    @JvmStatic fun createCarouselItem(activity: Activity, highlight: SubHighLights, tuple: ListingTuple, listing: SellerListingsResponse.SellerListing?): SellerHpCarouselItem? =
        com.valrilix.app.homepage_v2.utils.buildHighlightCard(activity, highlight, tuple, listing)
}
