package com.valrilix.app.rei.localityzone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.android.volley.NetworkError
import com.android.volley.TimeoutError
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType

/**
 * Helpers shared by the locality (REI) screens and the screens that lead to them: reading the
 * optional values React Native sends, opening the REI, search results, project and contact screens
 * from their criteria maps, the REI tracking sections, and showing or hiding list rows.
 */
object LocalityZoneHelper {

    /**
     * Screens opened by name, the way AppUtils opens them: the locality screen has no class in
     * the tree yet.
     */
    private const val REI_SCREEN = "com.valrilix.app.rei.localityzone.REIActivity"
    private const val REI_TABS_SCREEN = "com.valrilix.app.rei.localityzone.ReiRNActivity"
    private const val SRP_SCREEN = "com.valrilix.app.srp.listing.SRPActivity"
    private const val XID_SCREEN = "com.valrilix.app.xid_revamp.view.XidActivity"
    private const val EOI_SCREEN = "com.valrilix.app.reactnative.activities.EOIRnActivity"

    /** The REI sections, by component id, and the clickstream section each one reports. */
    private val reiSections: Map<String, PageSection> = listOf(
        "RES_REI_MEDIA", "RECOM_PROP_TYPE", "OVERVIEW", "POPULAR_LOCALITIES", "SIMILAR_LOCALITIES",
        "PRICE_TRENDS", "REGISTRY_TRANSACTIONS", "REI_SUPPLY", "REI_DEMAND", "POINTS_TO_CONSIDER",
        "LOCALITY_RATINGS_AND_REVIEWS", "PRICE_INSIGHTS", "LIFESTYLE_AND_FACILITIES",
        "PRICE_DISTRIBUTION", "BUDGET_IN_MIND", "PROJECT_BY_CONSTRUCTION_STATUS", "POPULAR_PROJECTS",
        "INVESTMENT_OPTIONS", "COMPARE_BOTTOM_SHEET", "COMPARE_BOTTOM_SHEET_COMPARE_NOW"
    ).associateWith { PageSection(it) }

    /** Tracking section of a REI component or config id; null for ids that have none. */
    @get:JvmName("clickstreamSections")
    @JvmStatic
    val clickstreamByKey: Map<String, PageSection>
        get() = reiSections

    @JvmStatic
    fun getClickstreamByKey(): Map<String, PageSection> = reiSections

    @JvmStatic
    fun componentSectionMap(): Map<String, PageSection> = reiSections

    /**
     * Drawable of a browse-by tile, by the sprite key the server sends. No sprite key is known in
     * the app, so tiles show without an icon.
     */
    @JvmStatic
    val iconResByKey: Map<String, Int> = emptyMap()

    /**
     * The budget segments whose popular rental localities are loaded one by one. The app knows
     * of none, so no extra segment is loaded.
     */
    @JvmStatic
    fun getBudgetSegments(): List<String> = emptyList()

    // ------------------------------------------------------------------ React Native values

    /** The value under [key] as text; null when the key is absent, null or not a plain value. */
    @JvmStatic
    fun getOptionalString(map: ReadableMap, key: String): String? = map.getOptionalString(key)

    /** The value under [key] as a boolean; null when the key is absent or null. */
    @JvmStatic
    fun getOptionalBoolean(map: ReadableMap, key: String): Boolean? = map.getOptionalBoolean(key)

    // ------------------------------------------------------------------ criteria and lists

    /** The pairs whose value is not null, in their order, as query parameters. */
    @JvmStatic
    fun filterNonNullPairs(vararg pairs: Pair<String, String?>): List<Pair<String, String>> =
        pairs.mapNotNull { (key, value) -> value?.let { key to it } }

    /** A search request holding the criteria that have a value. */
    @JvmStatic
    fun buildSearchRequest(criteria: Map<String, String>?): SearchRequest {
        val request = SearchRequest()
        criteria?.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) request.map[key] = value
        }
        return request
    }

    /** The BHK count in a config id such as "2" or "2BHK"; null when it holds no number. */
    @JvmStatic
    fun extractBhkCount(configId: String?): Int? = configId.extractBhkCount()

    /** Id of the rental locality list kept for a BHK count; "0" is the list for all counts. */
    @JvmStatic
    fun rentalBhkKey(bhk: String?): String = "RENTAL_BHK_$bhk"

    /** The new list, as a list of its own, so that a list adapter sees a changed model. */
    @JvmStatic
    fun <T> updateList(oldList: List<T>, newList: List<T>): List<T> =
        if (oldList === newList) newList.toList() else ArrayList(newList)

    /** The list without the item at [index]; an index outside the list leaves it whole. */
    @JvmStatic
    fun <T> removeAtIndex(list: List<T>, index: Int): List<T> =
        list.filterIndexed { i, _ -> i != index }

    // ------------------------------------------------------------------ list rows

    @JvmStatic
    fun showViewHolder(holder: RecyclerView.ViewHolder) = holder.setItemVisible(true)

    @JvmStatic
    fun hideViewHolder(holder: RecyclerView.ViewHolder) = holder.setItemVisible(false)

    @JvmStatic
    fun setItemVisible(holder: RecyclerView.ViewHolder, visible: Boolean) = holder.setItemVisible(visible)

    @JvmStatic
    fun setItemVisibility(holder: RecyclerView.ViewHolder, visible: Boolean) = holder.setItemVisible(visible)

    // ------------------------------------------------------------------ events

    /**
     * Posts the transact type chosen on a React screen on the main thread; any name other than
     * RESALE is RENTAL.
     */
    @JvmStatic
    fun postTransactTypeEvent(activity: Activity, name: String?) {
        val transactType = if (name == REITransactType.RESALE.name) REITransactType.RESALE else REITransactType.RENTAL
        activity.runOnUiThread { TransactTypeChangedEvent(transactType).post() }
    }

    // ------------------------------------------------------------------ screens

    /** Opens the locality screen for [criteria], with [referrer] as the tracking referrer. */
    @JvmStatic
    fun launchReiFromMap(activity: Activity, criteria: Map<String, String>?, referrer: String?) {
        startSafely(activity, reiIntent(activity, criteria, referrer))
    }

    @JvmStatic
    fun launchReiFromFragment(fragment: Fragment, criteria: Map<String, String>?, referrer: String?) {
        val activity = fragment.activity ?: return
        launchReiFromMap(activity, criteria, referrer)
    }

    @JvmStatic
    fun openLocalityPage(fragment: Fragment, criteria: Map<String, String>?, referrer: String?) =
        launchReiFromFragment(fragment, criteria, referrer)

    /** Opens the tab-based locality pages with the React options as they came. */
    @JvmStatic
    fun startReiActivityDefaults(activity: Activity, options: ReadableMap?) {
        val launchOptions = Arguments.toBundle(options) ?: Bundle()
        startSafely(activity, screen(activity, REI_TABS_SCREEN).putExtra("launchOptions", launchOptions))
    }

    /** Opens search results with [bundle], keyed as the search results screen reads it. */
    @JvmStatic
    fun startSrpActivity(activity: Activity, bundle: Bundle) {
        if (!bundle.containsKey("page")) bundle.putString("page", "SRP")
        bundle.putBoolean("checkNewSrp", true)
        startSafely(activity, screen(activity, SRP_SCREEN).putExtras(bundle))
    }

    /** Opens search results for the search criteria in [criteria]; nothing without criteria. */
    @JvmStatic
    fun launchSrpFromMap(activity: Activity, criteria: Map<String, String>?) {
        if (criteria.isNullOrEmpty()) return
        val request = buildSearchRequest(criteria)
        val bundle = Bundle()
        bundle.putSerializable("KEY_INTENT_REQUEST", request)
        bundle.putString("KEY_INTENT_RES_COM", request.resCom)
        bundle.putString("KEY_INTENT_PREFERENCE", request.preference)
        startSrpActivity(activity, bundle)
    }

    @JvmStatic
    fun launchSrpFromFragment(fragment: Fragment, criteria: Map<String, String>?) {
        val activity = fragment.activity ?: return
        launchSrpFromMap(activity, criteria)
    }

    @JvmStatic
    fun openSrp(fragment: Fragment, criteria: Map<String, String>?) = launchSrpFromFragment(fragment, criteria)

    /** Opens the project screen with only the screen name and the residential/commercial type. */
    @JvmStatic
    fun startXidFlowDefaults(activity: Activity, screenName: String?, resCom: String?) {
        val intent = screen(activity, XID_SCREEN)
            .putExtra("resCom", resCom)
            .putExtra("KEY_XID_PROJECT_RESCOM", resCom)
            .putExtra("screenName", screenName)
        startSafely(activity, intent)
    }

    /**
     * Opens the contact form with the React options, the referrer, and the referrer's and the
     * caller's own values as nested options when given.
     */
    @JvmStatic
    fun openEoiForm(
        activity: Activity,
        options: ReadableMap,
        referrer: String?,
        referrerParams: ReadableMap?,
        customParams: ReadableMap?
    ) {
        val launchOptions = Arguments.toBundle(options) ?: Bundle()
        launchOptions.putString("referrer", referrer)
        referrerParams?.let { launchOptions.putBundle("referrerParams", Arguments.toBundle(it)) }
        customParams?.let { launchOptions.putBundle("customParams", Arguments.toBundle(it)) }
        startSafely(activity, screen(activity, EOI_SCREEN).putExtra("launchOptions", launchOptions))
    }

    private fun reiIntent(context: Context, criteria: Map<String, String>?, referrer: String?): Intent {
        val launchOptions = Bundle()
        criteria?.forEach { (key, value) -> launchOptions.putString(key, value) }
        if (referrer != null) launchOptions.putString("referrer", referrer)
        return screen(context, REI_SCREEN)
            .putExtra("launchOptions", launchOptions)
            .putExtra("CS_TRACKING_REFERRER", referrer)
    }

    private fun screen(context: Context, className: String): Intent = Intent().setClassName(context, className)

    private fun startSafely(activity: Activity, intent: Intent) {
        if (activity.isFinishing) return
        try {
            activity.startActivity(intent)
        } catch (e: RuntimeException) {
            android.util.Log.w("LocalityZoneHelper", "cannot open " + intent.component, e)
        }
    }
}

// ---------------------------------------------------------------------- top-level forms

fun ReadableMap.getOptionalString(key: String): String? {
    if (!hasKey(key) || isNull(key)) return null
    return when (getType(key)) {
        ReadableType.String -> getString(key)
        ReadableType.Number -> {
            val number = getDouble(key)
            if (number == Math.floor(number) && !number.isInfinite()) number.toLong().toString() else number.toString()
        }
        ReadableType.Boolean -> getBoolean(key).toString()
        else -> null
    }
}

fun ReadableMap.getOptionalBoolean(key: String): Boolean? {
    if (!hasKey(key) || isNull(key)) return null
    return when (getType(key)) {
        ReadableType.Boolean -> getBoolean(key)
        ReadableType.String -> getString(key)?.toBooleanStrictOrNull()
        else -> null
    }
}

fun ReadableMap.getOptionalInt(key: String): Int? {
    if (!hasKey(key) || isNull(key)) return null
    return when (getType(key)) {
        ReadableType.Number -> getDouble(key).toInt()
        ReadableType.String -> getString(key)?.trim()?.toIntOrNull()
        else -> null
    }
}

fun ReadableMap.getOptionalMap(key: String): ReadableMap? {
    if (!hasKey(key) || isNull(key)) return null
    return if (getType(key) == ReadableType.Map) getMap(key) else null
}

/** The first number in a config id, such as 2 in "2" or "2BHK"; null when there is none. */
fun String?.extractBhkCount(): Int? =
    this?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() }

/** The list with [item] in place of the one at [index]. */
fun <T> List<T>.replaceAt(index: Int, item: T): List<T> =
    mapIndexed { i, old -> if (i == index) item else old }

/**
 * Shows or collapses a list row: a hidden row is gone and takes no height, a shown one wraps
 * its content again.
 */
fun RecyclerView.ViewHolder.setItemVisible(visible: Boolean) {
    applyItemLayoutParams { params ->
        params.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    }
    itemView.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Changes the row's layout params in [block] and applies them to the row. */
fun RecyclerView.ViewHolder.applyItemLayoutParams(block: (RecyclerView.LayoutParams) -> Unit) {
    val current = itemView.layoutParams
    val params = when (current) {
        is RecyclerView.LayoutParams -> current
        is ViewGroup.MarginLayoutParams -> RecyclerView.LayoutParams(current)
        null -> RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        else -> RecyclerView.LayoutParams(current)
    }
    block(params)
    itemView.layoutParams = params
}

/** Opens the locality screen for [criteria] from this screen. */
fun Activity.launchReiFromMapDefaults(criteria: Map<String, String>?, referrer: String? = null) {
    LocalityZoneHelper.launchReiFromMap(this, criteria, referrer)
}

/**
 * The error screen for a failed REI load: no network (Volley's NetworkError, which includes
 * NoConnectionError), a timeout, or a server error for any other failure.
 */
fun Throwable.mapErrorType(): ErrorFragment.ErrorType = when (this) {
    is NetworkError -> ErrorFragment.ErrorType.NO_INTERNET
    is TimeoutError -> ErrorFragment.ErrorType.CONNECTION_TIMEOUT
    else -> ErrorFragment.ErrorType.SERVER_ERROR
}

/**
 * The rental budget segments the page supports: the ones whose popular localities are loaded
 * one by one (see [LocalityZoneHelper.getBudgetSegments]).
 */
fun getSupportSegments(): List<String> = LocalityZoneHelper.getBudgetSegments()
