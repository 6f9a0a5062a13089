package com.valrilix.app.reactnative.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonArray
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.uimodels.ILocalityListParams
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.utils.AppUtils
import org.json.JSONObject

object ReactNativeNavigator {

/**
 * Opens a transparent react native bottom sheet for the given key
 */
fun openBottomSheet(
    activity: Activity,
    bottomSheetKey: String?,
    map: ReadableMap?
){
    // Map data is serialised to a JSON string under "Data"; with a null map the key is left out.
    val bundle = Bundle()
    bundle.apply {
        putString("key_id", bottomSheetKey)
        putBoolean("transparentStatusBar", true)
        map?.let {
            val dataJson = ReactBridgeUtils.toJsonObject(it)
            putString("Data", dataJson.toString())
        }
    }
    TransparentActivityLauncher.startTransparentActivity(activity, bundle)
}

/**
 * Opens the dealer layer
 */
fun openDealerLayer(
    activity: Activity,
    map: ReadableMap?
){
    val bundle = Bundle()
    bundle.apply {
        putString("key_id", ReactNativeScreen.DEALER_LAYER.identifier)
        putString("profileId", map?.getString("profileId"))
        putString("CityID", map?.getString("CityID"))
        putString("LocalityID", map?.getString("LocalityID"))
        putString("preference", map?.getString("preference"))
        putString("resComFlag", map?.getString("resComFlag"))
        // The flag is true only when the map holds true; a null map gives false.
        putBoolean("FD", map?.getBoolean("FD") == true)
        putString("referrer", map?.getString("referrer"))
        putString("page", map?.getString("page"))
        putBoolean("visible", true)
        putBoolean("transparentStatusBar", true)
        putString("dealer_layer", "dealer_layer")
        map?.let {
            // EOI_Locality is put only when the helper returns a value, so its absence stays
            // distinguishable from false.
            LocalityZoneHelper.getOptionalBoolean(it, "EOI_Locality")?.let { eoiLocality ->
                putBoolean("EOI_Locality", eoiLocality)
            }
        }
    }
    RNFdDealerLayerLauncher.launch(activity, bundle)
}

/**
 * Opening add charges page
 * @param activity is the source activity
 * @param stringData is incoming data set from react native
 */

fun openAddChargesPage(
    activity: Activity,
    stringData: String,
    page: String,
    referrer: String
) {
    val bundle = Bundle()
    bundle.putString("stringData", stringData)
    val reactNativeScreen = ReactNativeScreen.ADD_CHARGES_PAGE
    bundle.apply {
        putString("key_id", reactNativeScreen.identifier)
        putBoolean("showToolbar", false)
        putString("page", page)
        putString("referrer", referrer)
        putString("clientId", ValriLix.getClientId())
    }
    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", bundle)
        putExtra("pageName", reactNativeScreen.identifier)
    }
    activity.startActivity(intent)
}

/**
 *  Opening REI page for result
 *  @param stringData is incoming data set from react native
 *  @param requestCode request code for the result
 */

fun openReiPageForResult(activity: Activity, stringData: String, requestCode : Int) {
    val bundle = Bundle()
    bundle.putString("stringData", stringData)
    val reactNativeScreen = ReactNativeScreen.REI_PAGE
    bundle.apply {
        putString("key_id", reactNativeScreen.identifier)
        putBoolean("showToolbar", false)
    }

    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", bundle)
        putExtra("pageName", reactNativeScreen.identifier)
    }
    activity.startActivityForResult(intent, requestCode)
}

/**
 * Opening Ratings Detail Page
 * @param activity is the source activity
 * @param stringData is incoming data set from react native
 */
fun openRatingsDetailPage(activity: Activity,
                          stringData: String,
                          toolbarTitle: String) {

    // The preference defaults to false when the key has never been stored.
    val nrvConfig = AppUtils.helper.getBooleanPreferenceWithDefault(ValriLix.getInstance(), "KEY_NRV_CONFIG_RNR", false)

    val bundle = Bundle()
    bundle.putString("stringData", stringData)
    val reactNativeScreen = ReactNativeScreen.RATINGS_DETAIL_PAGE
    bundle.apply {
        putString("key_id", reactNativeScreen.identifier)
        putString("clientId", ValriLix.getClientId())
        putBoolean("showNrvOnRnr", nrvConfig)
        // profileId is added only for logged-in users, so the page cannot rely on it being
        // present.
        if (ValriLix.isUserLoggedIn()){
            putString("profileId", ValriLix.getEmptyUserProfile())
        }
        putBoolean("showToolbar", true)
        putString("toolbarTitle",toolbarTitle)
    }

    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", bundle)
        // Unlike the other launchers, pageName here is the tracking identifier, not the screen
        // identifier.
        putExtra("pageName", reactNativeScreen.trackingIdentifier)
    }
    activity.startActivity(intent)
}

/**
 * Opening react native page
 * @param activity is the source activity
 * @param readableMap is incoming data set from react native
 */
@JvmStatic
fun openReactNativePage(activity: Activity, readableMap: ReadableMap) {
    val intent = Intent(activity, ReactNativeActivity::class.java)
    intent.putExtra("launchOptions", Arguments.toBundle(readableMap))
    activity.startActivity(intent)
}

/**
 * Transparent React Native Activity to start for result
 * @param readableMap is incoming data set from react native
 * @param activity is the source activity
 */

fun openTransparentPageForResult(activity: Activity, readableMap: ReadableMap) {
    val bundle = Arguments.toBundle(readableMap)
    // Safe call because the conversion result is treated as nullable; with null, launchOptions
    // carries no bundle.
    bundle?.putBoolean("transparentStatusBar", true)
    activity.startActivityForResult(Intent(activity, ReactNativeTransparentActivity::class.java).apply {
        putExtra("launchOptions", bundle)
    }, 6000)
}

/**
 * Opening transparent react native to show bottom sheet
 * @param activity is the source activity
 * @param readableMap is incoming data set from react native
 */

fun openOwnerPackBottomSheet(
    activity: Activity,
    readableMap: ReadableMap
) {
    val bundle = Bundle()
    bundle.apply {
        putString("key_id", "BOTTOM_SHEET")
        putBoolean("transparentStatusBar", true)
        putString("owner_pack_bottom_sheet", "owner_pack_bottom_sheet")
    }
    TransparentActivityLauncher.startTransparentActivity(activity, bundle)
}

/**
 * Opening transparent react native to show EOI bottom sheet.
 * @param activity is the source activity
 * @param readableMap is incoming data set from react native
 */
fun openEoiBottomSheet(
    activity: Activity,
    readableMap: ReadableMap
){
    val bundle = Bundle()
    bundle.apply {
        putString("key_id", "EOI_BOTTOM_SHEET")
        putBoolean("transparentStatusBar", true)
        putString("boc_bottom_sheet", "boc_bottom_sheet")
        putString(
            "eoi_response", (
                JSONObject(readableMap.toString())["NativeMap"] as JSONObject
            ).toString()
        )
    }
    TransparentActivityLauncher.startTransparentActivity(activity, bundle)
}

fun openLocalitySrp(activity: Activity, params: ILocalityListParams) {
    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", params.createLaunchBundle())
        putExtra("pageName", ReactNativeScreen.LOCALITY_SRP.identifier)
    }
    activity.startActivity(intent)
}

fun openLocalitySrpWithFilters(
    activity: Activity,
    filters: Map<String, String>,
    localityNamesArray: JsonArray? = null,
    trackingLocationsJSONArray: String? = null,
    nameToShow: String? = null,
    shouldUseTracking: Boolean = false,
    resCom: String? = null,
    trackingCategoryJSONObject: Map<String, String>? = null,
    suggestionText: String? = null
) {
    val params = LocalityListParams(
        locationId = filters["locationId"],
        preference = filters["preference"],
        sortFilter = filters["sortFilter"] ?: filters["sortby"],
        entityType = filters["entityType"],
        toolbarTitle = nameToShow,
        tokenKey = filters["tokenKey"],
        tokenValue = filters["tokenValue"],
        trackingData = trackingCategoryJSONObject
    )
    openLocalitySrp(activity, params)
}

fun openLocalitySrpFromFragment(fragment: Fragment, params: ILocalityListParams) {
    openLocalitySrp(fragment.requireActivity(), params)
}

/**
 * Finishes the activity with the result
 */

fun finishWithEventData(activity: Activity, eventData: String) {
    // The result is set before finish so the caller receives "eventData" in onActivityResult.
    activity.setResult(Activity.RESULT_OK, Intent().apply {
        putExtras(Bundle().apply {
            putString("eventData", eventData)
        })
    })
    activity.finish()
}

fun openHomePage(activity: Activity, keyId: String, readableMap: ReadableMap?) {
    val bundleTransparentHP = bundleOf(
        "key_id" to keyId,
        "transparentStatusBar" to true,
        "visitorId" to ValriLix.getClientId(),
        "isUserLogin" to ValriLix.isUserLoggedIn(),
        "page" to "HP"
    )

    TransparentActivityLauncher.startTransparentActivity(
            activity,
            bundleTransparentHP
    )
}

/**
 * Opens the search results page with the given search parameters.
 *
 * @param activity The activity context
 * @param searchResultParams Map containing search parameters
 * @param pageSource The page from which search was triggered
 */
fun openSearchResults(
    activity: Activity,
    searchResultParams: Map<String, String>?,
    pageSource: String,
    isFromRentalExpert : Boolean = false
) {
    // A null map launches nothing.
    if (searchResultParams == null) return

    val searchIntentRequest = LocalityZoneHelper.buildSearchRequest(searchResultParams)

    val bundle = bundleOf(
        "KEY_SRP_FROM_RENTAL_EXPERT" to isFromRentalExpert,
        "KEY_INTENT_REQUEST" to searchIntentRequest,
        "KEY_INTENT_RES_COM" to searchIntentRequest.resCom,
        "KEY_INTENT_PREFERENCE" to searchIntentRequest.preference,
        "KEY_FD_SRP" to "true",
        "KEY_PAGE_SOURCE" to pageSource,
        "profileId" to searchResultParams["advertiser_id"].toString()
    )

    LocalityZoneHelper.startSrpActivity(
        activity,
        bundle
    )
}

fun openSearchResultsAndFinish(
    activity: Activity,
    searchResultParams: Map<String, String>?,
    pageSource: String
) {

    if (searchResultParams == null) return

    val searchIntentRequest = LocalityZoneHelper.buildSearchRequest(searchResultParams)

    val bundle = bundleOf(
        "KEY_INTENT_REQUEST" to searchIntentRequest,
        "KEY_INTENT_RES_COM" to searchIntentRequest.resCom,
        "KEY_INTENT_PREFERENCE" to searchIntentRequest.preference,
        "KEY_FD_SRP" to "true",
        "KEY_PAGE_SOURCE" to pageSource,
        "profileId" to searchResultParams["advertiser_id"].toString()
    )

    // From the search results page itself, CLEAR_TOP reuses the existing results activity rather
    // than stacking another one.
    if (pageSource == "SRP") {
        SRPActivity.launch(activity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP)
    } else {
        SRPActivity.launch(activity, bundle)
    }
    // The calling activity is finished here once the results page is launched.
    activity.finish()
}

fun openAddChargesPageFromFragment(
    fragment: Fragment,
    stringData: String,
    page: String,
    referrer: String
) {
    openAddChargesPage(fragment.requireActivity(), stringData, page, referrer)
}

/**
 * Opens the react native page the bundle's key_id names.
 */
fun openReactActivity(activity: Activity?, launchOptions: Bundle) {
    if (activity == null) return
    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", launchOptions)
    }
    activity.startActivity(intent)
}

/**
 * Opens the transparent react native layer the bundle's key_id names; the result comes back to
 * the fragment with code 6000.
 */
fun openReactActivityForResult(fragment: Fragment, context: android.content.Context?, launchOptions: Bundle) {
    if (context == null) return
    TransparentActivityLauncher.startTransparentActivityFromFragment(fragment, context, launchOptions)
}

/**
 * Opens the react native locality list with the browse tile's params, title and subtitle, the
 * source page, the user's preference values (sent as tracking data) and the bedrooms asked for.
 */
fun openLocalityList(
    activity: Activity,
    params: Map<String, String?>,
    filters: JsonArray?,
    title: String?,
    subTitle: String?,
    isFromHp: Boolean,
    sourcePage: String?,
    buildPreferenceParams: Map<String, String>?,
    bhks: String?
) {
    val localityParams = LocalityListParams(
        locationId = params["locationId"],
        preference = params["preference"],
        sortFilter = params["sortFilter"] ?: params["sortby"],
        filters = filters,
        entityType = params["entityType"],
        toolbarTitle = title,
        toolbarSubtitle = subTitle,
        tokenKey = params["tokenKey"],
        tokenValue = params["tokenValue"],
        source = sourcePage,
        trackingData = buildPreferenceParams,
        bedroom = bhks
    )
    val launchOptions = localityParams.createLaunchBundle().apply {
        putBoolean("isFromHp", isFromHp)
        // The tile's other search params go along as they are.
        params.forEach { (key, value) -> if (!containsKey(key)) putString(key, value) }
    }
    val intent = Intent(activity, ReactNativeActivity::class.java).apply {
        putExtra("launchOptions", launchOptions)
        putExtra("pageName", ReactNativeScreen.LOCALITY_SRP.identifier)
    }
    activity.startActivity(intent)
}

/** The locality list opened from a browse tile, with no filters array. */
fun openLocalitySrpWithFilters(
    activity: Activity,
    params: Map<String, String?>,
    title: String?,
    subTitle: String?,
    isFromHp: Boolean,
    sourcePage: String?,
    buildPreferenceParams: Map<String, String>?,
    bhks: String?
) {
    openLocalityList(activity, params, null, title, subTitle, isFromHp, sourcePage, buildPreferenceParams, bhks)
}

/** Opens the transparent react native layer the bundle's key_id names. */
fun openScreen(activity: Activity, launchOptions: Bundle) {
    TransparentActivityLauncher.startTransparentActivity(activity, launchOptions)
}

/** Opens the transparent react native layer from a fragment, which gets its result. */
fun openScreenFromFragment(fragment: Fragment, context: android.content.Context?, launchOptions: Bundle) {
    if (context == null) return
    TransparentActivityLauncher.startTransparentActivityFromFragment(fragment, context, launchOptions)
}
}
