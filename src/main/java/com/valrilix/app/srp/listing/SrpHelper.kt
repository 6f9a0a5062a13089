/*
 * Builds the text, labels, tags, icons and hide options shown for each listing card in search
 * results from a PropertiesModel, and picks which search screen to start. Most builders branch
 * first on property_mode, propResCom or propertyTypeId and then format numbers with DecimalFormat,
 * NumberFormatUtils and the rupee symbol string. The title, price-subtitle and area-subtitle
 * builders catch any exception and return an empty string instead. One Boolean in file-level state
 * is shared by every caller in the process: it starts false, setSharedFlag writes it, and
 * isFlagEnabled and isFlagActive read it. The SrpHelper object at the end exposes the same
 * functions as @JvmStatic members for Java callers.
 */
package com.valrilix.app.srp.listing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.toSafeInt
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.SRPRnActivity
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.NumberFormatUtils

import java.text.DecimalFormat

/**
 * Process-wide and starts false. It is written by setSharedFlag and, through SrpHelper, by both
 * setSharedFlag and setFilterApplied. Both isFlagEnabled and isFlagActive read it.
 */
private var sharedFlag = false
/**
 * Read only through getUnhideSeenKey, getUpdateIdsKey and the matching SrpHelper properties.
 */
private var unhideSeenKey =  "SHOULD_UNHIDE_SEEN"
private var updateIdsKey = "SHOULD_UPDATE_IDS"

fun getUnhideSeenKey() = unhideSeenKey
fun getUpdateIdsKey() = updateIdsKey

fun setSharedFlag(value: Boolean) {
    sharedFlag = value
}

/**
 * Both functions return the same shared value, so a caller of either sees every write made through
 * setSharedFlag.
 */
fun isFlagEnabled(): Boolean = sharedFlag
fun isFlagActive(): Boolean = sharedFlag


/**
 * Returns false for every request, including null. The request is never read.
 */
fun isSearchEnabled(request: SearchParamsModel?): Boolean {

    return false

}



/**
 * Names of request parameters, kept in the order listed. getFilterKeys hands out this same list as
 * a read-only List.
 */
private val filterKeys = listOf(
    "locality_array",
    "property_type",
    "bedroom_num",
    "exclude_societies",
    "exclude_agents",
    "exclude_search_spid",
    "amenities",
    "tenant_pref",
    "building_id",
    "bathroom",
    "availability",
    "furnish",
    "transact_type",
    "rera",
    "sharing",
    "capacity",
    "verified",
    "brokerage",
    "additionalServices",
    "availableFrom",
    "seatNum",
    "wallType",
    "flooringType",
    "doors",
    "facilities",
    "keyOfficeSpecifications",
    "officeSpreadOver",
    "buildingAmenities",
    "washRoomNum",
    "cabinNums",
    "locatedOn",
    "parking",
    "isPreLeased",
    "includeCoworking",
    "freshnessPeriod",
    "seatCountRng",
    "seatTypes",
    "planType",
    "otherCommercialFilters",
    "commercialServices",
    "commercialOfficeSupplies",
    "commercialSpaceAccess",
    "commercialINEServices",
    "commercialFNDServices",
    "commercialActivities",
    "commercialAdditionalAmenities",
    "medicalFacilities",
    "projectAssuredReturns",
    "projectLeaseGuarantee",
    "projectRentalYield",
    "projectRoi",
    "approvedByAuthorities",
    "widthOfFacingRoad",
    "ownershipType",
    "approvedForIndustries",
    "facingDirection",
    "cornerProperty",
    "inGatedSociety",
    "exclude_seen"
)

fun getFilterKeys(): List<String> = filterKeys


/**
 * Callers get this same list, in this order, through getTypeIds.
 */
private val typeIds = listOf(7, 4, 5, 9, 6, 8, 17, 16, 15, 25, 24)

fun getTypeIds(): List<Int> = typeIds

/**
 * Inflates pd_usp_item with no parent, puts the icon in iv_image and the text in tv_usp, then
 * applies the given pixel padding. Every padding value defaults to 0.
 */
fun createUspView(
    context: Context,
    text: CharSequence?,
    icon: Drawable?,
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
): View {
    val view = LayoutInflater.from(context).inflate(R.layout.pd_usp_item, null)

    view.findViewById<ImageView>(R.id.iv_image).setImageDrawable(icon)

    view.findViewById<TextView>(R.id.tv_usp).apply {
        // A LinkMovementMethod is needed for ClickableSpans in the text to respond to taps.
        // Without it, links render but do nothing.
        movementMethod = LinkMovementMethod.getInstance()
        this.text = text
    }

    // Replaces whatever padding the layout set on the root. A call with all defaults therefore
    // leaves the view with zero padding.
    view.setPadding(left, top, right, bottom)

    return view
}

/**
 * Reads a JSON A/B value from remote config and parses it with Gson. A build whose next version
 * code exceeds minValue, and whose client id is not in idsList, gets the native SRPActivity. Every
 * other build gets the React Native search screen.
 */
fun launchSearch(activity: Activity, request: Map<String, String>?) {
    val gson = Gson()
    val json = RemoteConfigManager.shouldShowReiTabBased()
    // Gson returns null for a null JSON string. A null abTest gives a minimum of 0 and no
    // exclusion, so any next version code above 0 takes the native path.
    val abTest = gson.fromJson(json, RnABValueModel::class.java)

    // Example: with minValue 120, a next version code of 121 opens SRPActivity, while 120 falls to
    // the React Native branch.
    val minVersion = abTest?.minValue?.toInt() ?: 0
    val clientId = ValriLix.getClientId()
    // Comparing with == true makes a null idsList count as not excluded.
    val isExcluded = abTest?.idsList?.contains(clientId) == true
    if (HomePageUtils.getNextVersionCode().toInt() > minVersion && !isExcluded) {
        // A null request ends the call on the native path without starting any screen. The React
        // Native branch does not check for null.
        request ?: return
        val searchRequest = LocalityZoneHelper.buildSearchRequest(request)
        // When only grouped data is asked for, grouping by configuration is switched off in the
        // request map before it is bundled. The bundle therefore carries the changed map.
        if (searchRequest.map["onlyGroupedData"] == "Y") {
            searchRequest.map["groupByConfigurations"] = "false"
        }
        val bundle = bundleOf(
            "KEY_INTENT_REQUEST" to searchRequest,
            "KEY_INTENT_RES_COM" to searchRequest.resCom,
            "KEY_INTENT_PREFERENCE" to searchRequest.preference
        )
        // The bundle passes the built request, its resCom and its preference under the
        // KEY_INTENT_* keys.
        SRPActivity.Launcher.launch(activity, bundle)
    } else {
        // The request map goes to React Native as one JSON string under "Params". The bundle is
        // nested inside the intent as the "launchOptions" extra.
        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.SEARCH_PAGE.identifier,
            "Params" to request.toJsonString()
        )
        val intent = Intent(activity, SRPRnActivity::class.java)
        intent.putExtra("launchOptions", bundle)
        activity.startActivity(intent)
    }
}

/**
 * Returns true for any request whose resCom is "C" or whose preference is "P", and for any request
 * with more than one locality id. Otherwise it returns true only when rnRDetails is null, or when
 * ratingsByFeature, tuples and exploreCity are all null.
 */
fun shouldShowRnr(propertiesSearchResultModel: PropertiesSearchResultModel): Boolean {
    // Example: resCom "R", preference "B", one locality id and non-null ratingsByFeature fail both
    // tests, so the result is false.
    if (propertiesSearchResultModel.searchResultParams.resCom == "C" || propertiesSearchResultModel.searchResultParams.preference == "P" || (propertiesSearchResultModel.searchResultParams.localityIds?.isNotEmpty() == true && propertiesSearchResultModel.searchResultParams.localityIds?.size!! > 1)) {
        return true
    } else {
        return propertiesSearchResultModel.rnRDetails == null || (propertiesSearchResultModel.rnRDetails?.ratingsByFeature == null && (propertiesSearchResultModel.rnRDetails?.tuples == null && propertiesSearchResultModel.exploreCity == null))
    }
}

/**
 * Reads the stored "SEARCH_TYPE" preference, which defaults to "v2". "v1" in any letter case, or a
 * bundle holding FROM_NOTIFICATION_KEY, gives false. Otherwise the result is true only for "v2" in
 * any case, so a stored "v3" also gives false.
 */
fun isV2Search(bundle: Bundle?): Boolean {
    val override = AppUtils.helper.getPreference(ValriLix.getInstance(),
        "SEARCH_TYPE", "v2")

    if ("v1".equals(override, ignoreCase = true) ||
        bundle != null && bundle.containsKey("FROM_NOTIFICATION_KEY")
    ) {
        return false
    }
    return "v2".equals(override, ignoreCase = true)
}


/**
 * Splits on commas, maps each code on its own and rejoins with commas. Example: "1,2,3" gives
 * "U,R,3". Codes are not trimmed, so "1, 2" gives "U, 2". Null gives null, and "" gives "".
 */
fun mapOccupancyCodes(value: String?): String? {
    return value?.split(",")
        ?.map { code ->
            when (code) {
                "2" -> "R"
                "1" -> "U"
                else -> code // keep others as is
            }
        }
        ?.joinToString(",")
}

/**
 * Only exact "R2M" and "UC" are mapped. Every other value, null included, becomes null rather than
 * being passed through.
 */
fun mapPreferenceCode(value: String?): String? {
    return when (value) {
        "R2M" -> "R"
        "UC" -> "U"
        else -> null
    }
}

/**
 * Same split-map-join as mapOccupancyCodes, but "1" maps to "R" here instead of "U". Example:
 * "2,1,5" gives "N,R,5".
 */
fun mapListingCodes(value: String?): String? {
    return value?.split(",")
        ?.map { code ->
            when (code) {
                "2" -> "N"
                "1" -> "R"
                else -> code // keep others as is
            }
        }
        ?.joinToString(",")
}

/**
 * Tags are added group by group in a fixed order: green, primary, pre-lease, secondary. Green,
 * pre-lease and secondary tags get 4, 3 and 2 as the second SrpTupleTag argument. Primary tags use
 * the constructor default. Null or empty groups add nothing, so the result can be an empty list
 * but never null.
 */
fun buildTags(tuple: PropertiesModel): List<SrpTupleTag> {
    val tagList = arrayListOf<SrpTupleTag>()

    if (!tuple.greenTags.isNullOrEmpty()) {
        // Keys are dropped and only each entry's value becomes a tag, in the map's iteration
        // order.
        for ((_, value) in tuple.greenTags) {
            tagList.add(SrpTupleTag(value, 4))
        }
    }

    if (!tuple.primaryTags.isNullOrEmpty()) {
        for (value in tuple.primaryTags) {
            tagList.add(SrpTupleTag(value))
        }
    }

    if (!tuple.preLeaseTags.isNullOrEmpty()) {
        for (value in tuple.preLeaseTags) {
            tagList.add(SrpTupleTag(value, 3))
        }
    }

    if (!tuple.secondaryTags.isNullOrEmpty()) {
        for (value in tuple.secondaryTags) {
            tagList.add(SrpTupleTag(value, 2))
        }
    }

    return tagList
}

/**
 * Returns "" for a null tuple or property_mode "P". Otherwise a non-zero minSeat with non-empty
 * area and secondaryPropArea gives "in <area> sq.ft. (<secondaryPropArea>)". Any other case gives
 * the secondaryPropArea text alone, or "". Example: minSeat "10", area parsing to 1500 and
 * secondaryPropArea "139 sq.m." give "in 1,500 sq.ft. (139 sq.m.)".
 */
fun buildAreaText(tuple: PropertiesModel?): String {
    var areaText = ""

    tuple?.let { data ->
        if (data.property_mode != "P") {
            val minSeat = data.minSeat.orEmpty().toSafeInt()

            if (minSeat != 0 && !data.area.isNullOrEmpty() && !data.secondaryPropArea.isNullOrEmpty()) {
                val areaCount =
                    NumberFormatUtils.utils.parseAmount(data.area, true)

                val areaVal =
                    if (areaCount.toInt() == 0) "" else DecimalFormat(
                        "##,##,###"
                    )
                        .format(areaCount) + " sq.ft."

                areaText = "in $areaVal (${data.secondaryPropArea})"
            } else {
                areaText = data.secondaryPropArea.orEmpty()
            }
        }
    }

    return areaText
}

/**
 * A null tuple gives "Built-up Area". The outer when takes its first matching branch, in this
 * order: propResCom "R" with mode "S", then mode "P" (which gives ""), then "C" with a non-empty
 * minSeat, then all other listings. Numeric fields are read with toFloatOrNull and then toInt. An
 * unparseable value counts as 0, and so does "0.6", since it truncates to 0.
 */
fun areaLabel(tuple: PropertiesModel?): String {

    var label = ""

    tuple ?: return "Built-up Area"

    when {

        // Inside this branch, plot checks come before super built-up, built-up and carpet.
        // Example: superSqft "0" and superBuiltupArea "1200.5" skip the first two cases, and 1200
        // > 0 selects "Super built-up Area".
        tuple.propResCom == "R" && tuple.property_mode == "S" -> {

            when {

                (tuple.superSqft?.toFloatOrNull()?.toInt() ?: 0) > 0 ->
                    label = "Plot Area"

                tuple.superArea == "SUPER_AREA"
                        && (tuple.propertyNumber?.toIntOrNull() ?: 0) > 1 ->
                    label = "Plot Area"

                (tuple.superBuiltupArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || tuple.comAreaType == "SUPERBUILTUP_AREA" ->
                    label = "Super built-up Area"

                (tuple.builtupSqft?.toFloatOrNull()?.toInt() ?: 0) > 0 ->
                    label = "Built-up Area"

                tuple.comAreaType == "BUILTUP_AREA"
                        && (tuple.propertyNumber?.toIntOrNull() ?: 0) > 1 ->
                    label = "Built-up Area"

                (tuple.carpetSqft?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || (tuple.comAreaType == "CARPET_AREA"
                        && (tuple.propertyNumber?.toIntOrNull() ?: 0) > 1) ->
                    label = "Carpet Area"

                else -> label = "Built-up Area"
            }
        }

        // Mode "S" residential tuples never get here, but any mode "P" tuple does, before the
        // commercial checks.
        tuple.property_mode == "P" -> label = ""

        // This branch and the final else check carpet, then built-up, then superArea (labelled
        // "Plot Area"), then super built-up. The inner when here has no else, so with no match the
        // label stays "" and the result is "Seats | ". The final else falls back to "Built-up
        // Area" instead.
        tuple.propResCom == "C" &&
                tuple.minSeat.orEmpty().isNotEmpty() -> {

            when {

                (tuple.carpetArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || tuple.comAreaType == "CARPET_AREA" ->
                    label = "Carpet Area"

                (tuple.builtupArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || tuple.comAreaType == "BUILTUP_AREA" ->
                    label = "Built-up Area"

                (tuple.superArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || tuple.comAreaType == "SUPER_AREA" ->
                    label = "Plot Area"

                (tuple.superBuiltupArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                        || tuple.comAreaType == "SUPERBUILTUP_AREA" ->
                    label = "Super built-up Area"
            }

            label = "Seats | $label"
        }

        else -> when {

            (tuple.carpetArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                    || tuple.comAreaType == "CARPET_AREA" ->
                label = "Carpet Area"

            (tuple.builtupArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                    || tuple.comAreaType == "BUILTUP_AREA" ->
                label = "Built-up Area"

            (tuple.superArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                    || tuple.comAreaType == "SUPER_AREA" ->
                label = "Plot Area"

            (tuple.superBuiltupArea?.toFloatOrNull()?.toInt() ?: 0) > 0
                    || tuple.comAreaType == "SUPERBUILTUP_AREA" ->
                label = "Super built-up Area"

            else -> label = "Built-up Area"
        }
    }

    return label
}

/**
 * Scans the entries in order and joins the first match's values with commas. Example: key "a" in
 * {"a": ["1","2"]} gives "1,2". A null map or a missing key gives null, and an empty list gives
 * "".
 */
fun findJoinedValues(searchKey: String, sourceString: Map<String, List<String>>?): String? {
    val listOfValues = sourceString?.entries?.firstOrNull { it.key == searchKey }?.value
    return listOfValues?.joinToString(",")
}

/**
 * Returns null when type or amount is null or empty, and for any type other than "FIXED" or
 * "MULTIPLE". For "FIXED" the amount must be a plain integer string, because toInt throws on
 * anything else and nothing here catches it. Example: ("FIXED", "25000") gives "+Deposit ₹25,000".
 * ("MULTIPLE", "2") gives "+Deposit 2 month(s) of rent". Unlike the short form, "0" is not
 * filtered out.
 */
fun buildDepositText(type: String?, amount: String?): String? {
    val context = ValriLix.getInstance()
    if (amount.isNullOrEmpty() || type.isNullOrEmpty()) return null

    return when (type) {
        "FIXED" -> {
            val formatted = DecimalFormat("##,##,###").format(amount.toInt())
            "+Deposit ${context.getString(R.string.rupee_symbol)}$formatted"
        }

        "MULTIPLE" -> {
            "+Deposit $amount month(s) of rent"
        }

        else -> null
    }
}

/**
 * Same rules as buildDepositText, but an amount of exactly "0" gives null and "MULTIPLE" uses
 * "mo.". Example: ("MULTIPLE", "2") gives "+Deposit 2 mo. of rent".
 */
fun buildDepositTextShort(type: String?, amount: String?): String? {
    val context = ValriLix.getInstance()
    if (amount.isNullOrEmpty() || type.isNullOrEmpty()) return null

    if (amount == "0") return null

    return when (type) {
        "FIXED" -> {
            val formatted = DecimalFormat("##,##,###").format(amount.toInt())
            "+Deposit ${context.getString(R.string.rupee_symbol)}$formatted"
        }

        "MULTIPLE" -> {
            "+Deposit $amount mo. of rent"
        }

        else -> null
    }
}

/**
 * Returns null unless all of these hold: property_mode is "R" or "P", propResCom is "R", and
 * deposit is non-empty and not "0". A depositType other than "FIXED" or "MULTIPLE" also gives
 * null. The amount is grouped with formatIndianGrouping rather than DecimalFormat. SrpHelper
 * exposes this function as getDepositText.
 */
fun buildDepositLabel(tuple: PropertiesModel?): String? {
    var dl: String? = null

    val tup = tuple ?: return null

    if (tup.property_mode != "R" && tup.property_mode != "P") {
        return dl
    }

    if (tup.propResCom != "R") {
        return dl
    }

    if (tup.deposit.orEmpty().isEmpty() ||
        tup.deposit == "0") {
        return dl
    }

    // Determine the label based on deposit type
    if (tup.depositType == "FIXED") {
        dl = "Deposit - " + NumberFormatUtils.utils.formatIndianGrouping(tup.deposit)
    } else if (tup.depositType == "MULTIPLE") {
        dl = "Deposit - " + NumberFormatUtils.utils.formatIndianGrouping(tup.deposit) + " months(s) rent"
    }

    return dl
}

/**
 * Returns null when the drawable cannot be loaded. Otherwise the check icon is tinted with
 * I_success and given square bounds of large_even pixels.
 */
fun getCheckIcon(context: Context): Drawable? {
    val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_check_24px, null)
    drawable?.let {
        // Bounds are set because drawables placed through spans or setCompoundDrawables are drawn
        // at their bounds, not their intrinsic size.
        it.setBounds(0, 0, context.resources.getDimensionPixelSize(R.dimen.large_even), context.resources.getDimensionPixelSize(R.dimen.large_even))
        val color = ContextCompat.getColor(context, R.color.I_success)
        it.setTint(color)
    }
    return drawable
}

/**
 * Only type 3 gets the category and portion appended, and only when both are non-empty. Example:
 * (3, "A", "B") gives "3_A_B", (3, "A", null) gives "3", and (5, "A", "B") gives "5".
 */
fun buildTypeKey(type: Int, category: String?, portion: String?): String {
    return if (type == 3) {
        if (!category.isNullOrEmpty() && !portion.isNullOrEmpty()) {
            "${type}_${category}_$portion"
        } else {
            "$type"
        }
    } else {
        "$type"
    }
}

/**
 * Builds the card title by branches tried in order: rent with a bathroom count, mode "P" with a
 * sharing count, commercial type "91", commercial type "92", then all others, including a null
 * tuple. Bold parts are spans from createStyledSpan joined with TextUtils.concat, which keeps
 * their styling. Any exception thrown in a branch is caught below, and the function then returns
 * "".
 */
fun buildTitleText(residenceType: String?, tuple: PropertiesModel?): CharSequence? {
    try {
        val context = ValriLix.getInstance()
        if (tuple?.property_mode == "R" && !tuple.bathroomNumber.isNullOrEmpty()) {
            // Example: bathroomNumber "2" gives the bold prefix "2 Baths | ", followed by the bold
            // area, the parenthesised secondary area and the label from areaLabel.
            val bathCount = "${tuple.bathroomNumber} Baths | "
            val bathCountSp =
                AppUtils.helper.createStyledSpan(
                    context,
                    bathCount,
                    0,
                    bathCount.length,
                    R.font.open_sans_semibold
                )

            val superAreaSp =
                tuple.area?.let {
                    AppUtils.helper.createStyledSpan(
                        context,
                        it,
                        0,
                        it.length,
                        R.font.open_sans_semibold
                    )
                }

            return TextUtils.concat(
                bathCountSp,
                superAreaSp,
                "(${tuple.secondaryPropArea}) ${areaLabel(tuple)}"
            )

        } else if (tuple?.property_mode == "P" && !tuple.sharingCount.isNullOrEmpty()) {
            // "1" gives "Private Room" and "3" gives "Shared Room | Shared by 3". A non-numeric
            // count throws here, and the title becomes "".
            val sharingCount =
                if (tuple.sharingCount.toInt() == 1) "Private Room" else "Shared Room | Shared by ${tuple.sharingCount}"
            return AppUtils.helper.createStyledSpan(
                context,
                sharingCount,
                0,
                sharingCount.length,
                R.font.open_sans_semibold
            )
        } else if (tuple?.propResCom == "C" && tuple.propertyTypeId == "91") {
            // Example: minSeat "10" and maxSeat "20" give "10 - 20 seats ". Only one of them gives
            // that single value, and neither gives "".
            val seatsCount = when {
                !tuple.minSeat.isNullOrEmpty() && !tuple.maxSeat.isNullOrEmpty() -> {
                    "${tuple.minSeat} - ${tuple.maxSeat} seats "
                }

                !tuple.minSeat.isNullOrEmpty() -> {
                    "${tuple.minSeat} seats "
                }

                !tuple.maxSeat.isNullOrEmpty() -> {
                    "${tuple.maxSeat} seats "
                }

                else -> ""
            }

            val seatsCountSp =
                AppUtils.helper.createStyledSpan(
                    context,
                    seatsCount,
                    0,
                    seatsCount.length,
                    R.font.open_sans_semibold
                )
            // Integer division of total price by maximum seats. maxSeat "0" is excluded so no
            // division by zero is attempted. Example: maxPrice "100000" and maxSeat "8" give
            // 12500, shown as "@ ₹12,500/seat | ". Both values must be integer strings, or the
            // whole title becomes "".
            val supersSqft =
                if (!tuple.maxPrice.isNullOrEmpty() && !tuple.maxSeat.isNullOrEmpty() && tuple.maxSeat != "0") tuple.maxPrice!!.toInt() / tuple.maxSeat!!.toInt() else null
            val perSqftText =
                if (supersSqft != null && supersSqft != 0) "@ ${context.getString(R.string.rupee_symbol)}${
                    DecimalFormat("##,##,###").format(
                        supersSqft
                    )
                }/seat | " else ""

            // Despite its name, this holds the total maxPrice with the rupee symbol, grouped by
            // NumberFormatUtils.
            val pricePerSqft = "${context.getString(R.string.rupee_symbol)}${
                NumberFormatUtils.utils.formatIndianGrouping(
                    NumberFormatUtils.utils.formatAmountText(tuple.maxPrice)
                )
            }"

            val superAreaSp =
                tuple.area?.let {
                    AppUtils.helper.createStyledSpan(
                        context,
                        it,
                        0,
                        it.length,
                        R.font.open_sans_semibold
                    )
                }

            // Parts appear in this order: seats, per-seat price, area, total price. The area part
            // is left out when area is null.
            return TextUtils.concat(
                seatsCountSp,
                perSqftText,
                if (tuple.area != null) "$superAreaSp | " else null,
                pricePerSqft,
            )
        } else if (tuple?.propResCom == "C" && tuple.propertyTypeId == "92") {
            // The area span is replaced by "" when area is null, so concat always gets a non-null
            // first part.
            val superAreaSp =
                tuple.area?.let {
                    AppUtils.helper.createStyledSpan(
                        context,
                        it,
                        0,
                        it.length,
                        R.font.open_sans_semibold
                    )
                }
            val areaText = superAreaSp ?: ""
            val pricePerSqft =
                NumberFormatUtils.utils.parseAmount(tuple.pricePerSqft, isFormat = true)
            // The per-sq.ft part is dropped when the parsed value truncates to 0. Example: a value
            // parsing to 4500 gives " @ ₹4,500 / sq.ft".
            val pricePerSqftText =
                if (pricePerSqft.toInt() == 0) "" else " @ ${context.getString(R.string.rupee_symbol)}${
                    DecimalFormat("##,##,###").format(
                        pricePerSqft
                    )
                } / sq.ft"

            val price = "${context.getString(R.string.rupee_symbol)}${
                NumberFormatUtils.utils.formatIndianGrouping(
                    NumberFormatUtils.utils.formatAmountText(tuple.maxPrice)
                )
            } "

            return TextUtils.concat(
                areaText,
                "(${tuple.secondaryPropArea}) | ",
                price,
                pricePerSqftText,

                )
        } else {
            // Used for every other listing, including a null tuple, which gives null-safe reads
            // throughout.
            val pricePerSqft =
                NumberFormatUtils.utils.parseAmount(tuple?.pricePerSqft, isFormat = true)
            // A value that truncates to 0 gives "", which leaves an empty bold span in the title.
            val pricePerSqftText =
                if (pricePerSqft.toInt() == 0) "" else context.getString(R.string.rupee_symbol) + "${
                    DecimalFormat("##,##,###").format(
                        pricePerSqft
                    )
                } sq.ft. | "

            val pricePerSqftSp =
                AppUtils.helper.createStyledSpan(
                    context,
                    pricePerSqftText,
                    0,
                    pricePerSqftText.length,
                    R.font.open_sans_semibold
                )

            val superAreaSp =
                tuple?.area?.let {
                    AppUtils.helper.createStyledSpan(
                        context,
                        it,
                        0,
                        it.length,
                        R.font.open_sans_semibold
                    )
                }

            // When area and secondaryPropArea hold the same text, the parenthesised repeat and the
            // area label are left out. Two null values also count as equal. The residenceType
            // prefix is dropped when it is "Price On Request" in any case.
            return if (tuple?.area == tuple?.secondaryPropArea) {
                TextUtils.concat(
                    if ("Price On Request".equals(residenceType, ignoreCase = true)) "" else "$residenceType @ ",
                    pricePerSqftSp,
                    superAreaSp
                )
            } else {

                TextUtils.concat(
                    if ("Price On Request".equals(residenceType, ignoreCase = true)) "" else "$residenceType @ ",
                    pricePerSqftSp,
                    superAreaSp,
                    "(${tuple?.secondaryPropArea}) ${areaLabel(tuple)}"
                )
            }
        }
    } catch (e: Exception) {
        // Any exception, such as toInt on a non-numeric count or price, ends up here, and the
        // caller gets "" instead of a partial title.
        e.printStackTrace()
    }
    return ""
}

fun loadNegationList(): Map<String, List<String>>? {
    // A TypeToken is needed because generic type arguments are erased at run time. A plain Class
    // could not tell Gson to build a Map of String lists.
    val type = object : TypeToken<Map<String, List<String>>>() {}.type
    val mapJson = AppUtils.helper.getPreferenceString(
        ValriLix.getInstance(),
        "negation_list"
    )
    // Null when nothing has been hidden yet (Gson reads an absent preference as null).
    return Gson().fromJson(mapJson, type)
}

/** The hide sheet of a listing: the dealer, project and property it can hide, or null when it can hide none. */
fun buildHideBottomSheet(properties: PropertiesModel?): SearchResultsPayload? {
    if (properties == null) return null
    // Returning null when no option applies means no sheet is built with an empty list. Source and
    // referrer are set after construction to the hide heading and hide label strings.
    val hideOptions = buildHideOptions(properties) ?: return null

    return SearchResultsPayload(
        hideOptions,
        properties
    ).apply {
        setSource(AppUtils.getAppString(R.string.hide_heading))
        setReferrer(AppUtils.getAppString(R.string.hide_label))
    }
}

/**
 * Adds up to three options in a fixed order: dealer, project, property. Their hide types are 1, 2
 * and 3, and each has its own icon. Returns null when none applies, so callers never get an empty
 * list.
 */
private fun buildHideOptions(model: PropertiesModel): java.util.ArrayList<BaseViewHolder?>? {
    val options = java.util.ArrayList<BaseViewHolder?>()

    val society = model.property_society_name
    val buildingId = model.getBuildingId()
    val dealerClassValue = model.getPropDealerClassValue()
    val dealerName = model.getPropDealerName()
    val sellerProfileID = model.getSellerProfileID()

    // The dealer option needs a dealer class other than Owner or Builder, a group count of at most
    // 1, and a non-empty dealer name and seller profile id.
    val canHideDealer = isDealerHidable(dealerClassValue, model)
        && dealerName != null && !dealerName.isEmpty() && sellerProfileID != null && !sellerProfileID.isEmpty()
    if (canHideDealer) {
        val dealer = BaseViewHolder()
        dealer.setTitle(ValriLix.getInstance().getString(R.string.hide_this_dealer))
        // The message shows both the dealer name and dealer class. A null class is printed as
        // "null".
        dealer.setMessage("Properties by %s (%s) will no longer appear".format(dealerName, dealerClassValue))
        dealer.setHideType(1)
        dealer.setIconRes(R.drawable.srp_hide_dealer_icon)
        options.add(dealer)
    }

    // The project option is added only when the society name and building id pass
    // isProjectHidable.
    if (isProjectHidable(society, buildingId)) {
        val project = BaseViewHolder()
        project.setTitle(ValriLix.getInstance().getString(R.string.hide_this_project))
        project.setMessage("Properties in %s will no longer appear.".format(society))
        project.setHideType(2)
        project.setIconRes(R.drawable.srp_hide_project_icon)
        options.add(project)
    }

    // The property option needs a non-empty spid and an ungrouped listing.
    if (isPropertyHidable(model.spid, model)) {
        val property = BaseViewHolder()
        property.setTitle(ValriLix.getInstance().getString(R.string.hide_this_property))
        property.setMessage("This property will be hidden from your search")
        property.setHideType(3)
        property.setIconRes(R.drawable.srp_hide_prop_icon)
        options.add(property)
    }

    return if (options.isEmpty()) null else options
}

/**
 * A null class is compared as "", so it passes the Owner/Builder test. Grouped listings, where
 * groupCount is above 1, can never hide their dealer.
 */
private fun isDealerHidable(dealerClassValue: String?, model: PropertiesModel): Boolean {
    return (!"Owner".equals((dealerClassValue ?: ""), ignoreCase = true) &&
        !"Builder".equals((dealerClassValue ?: ""), ignoreCase = true) &&
        model.groupCount <= 1)
}

/**
 * The "Request" check is case-sensitive. "On Request" blocks the option and "on request" does not.
 * A building id of "0" counts as missing.
 */
private fun isProjectHidable(society: String?, buildingId: String?): Boolean {
    return !society.isNullOrEmpty() &&
        !society.contains("Request") &&
        !buildingId.isNullOrEmpty() &&
        !"0".equals((buildingId ?: ""), ignoreCase = true)
}

/**
 * Shares the groupCount rule with isDealerHidable, so grouped listings offer neither dealer nor
 * property hiding.
 */
private fun isPropertyHidable(spid: String?, model: PropertiesModel): Boolean {
    return !spid.isNullOrEmpty() && model.groupCount <= 1
}

/**
 * Never returns null. Missing values, an amount of "0" and unknown types all give "". Example:
 * ("FIXED", "50000") gives "+ Deposit ₹50,000", with a space after "+", unlike the other deposit
 * builders. ("MULTIPLE", "3") gives "+Deposit 3 month(s) rent".
 */
fun buildDepositSummary(type: String?, amount: String?): String {
    val context = ValriLix.getInstance()
    if (amount.isNullOrEmpty() || type.isNullOrEmpty() || amount == "0") return ""

    return when (type) {
        "FIXED" -> {
            val formatted = DecimalFormat("##,##,###").format(amount.toInt())
            "+ Deposit ${context.getString(R.string.rupee_symbol)}$formatted"
        }

        "MULTIPLE" -> {
            "+Deposit $amount month(s) rent"
        }

        else -> ""
    }
}

/**
 * Uses the same branch order as buildTitleText. Rent listings with bathrooms and mode "P" listings
 * with a sharing count both get the deposit summary. Commercial "91" gets a per-seat price,
 * commercial "92" gets a per-sq.ft price, and every other listing gets a per-sq.ft price or its
 * property_price. Exceptions give "".
 */
fun buildPriceSubtitle(tuple: PropertiesModel?): CharSequence? {
    try {
        val context = ValriLix.getInstance()
        if (tuple?.property_mode == "R" && !tuple.bathroomNumber.isNullOrEmpty()) {
            return buildDepositSummary(tuple.depositType, tuple.deposit)
        } else if (tuple?.property_mode == "P" && !tuple.sharingCount.isNullOrEmpty()) {
            return buildDepositSummary(tuple.depositType, tuple.deposit)
        } else if (tuple?.propResCom == "C" && tuple.propertyTypeId == "91") {
            // Holds an Int from maxPrice over maxSeat, or else from minPrice over minSeat, or ""
            // when neither pair is usable. Zero seat counts are skipped in both pairs. Example:
            // empty maxPrice, minPrice "60000" and minSeat "4" give 15000, shown as "@ ₹15,000 /
            // seat".
            val supersSqft =
                if (!tuple.maxPrice.isNullOrEmpty() && !tuple.maxSeat.isNullOrEmpty() && tuple.maxSeat != "0") tuple.maxPrice!!.toInt() / tuple.maxSeat!!.toInt() else if (!tuple.minPrice.isNullOrEmpty() && !tuple.minSeat.isNullOrEmpty() && tuple.minSeat != "0") tuple.minPrice!!.toInt() / tuple.minSeat!!.toInt() else ""
            val perSqftText =
                if (supersSqft != 0 && supersSqft != "") "@ ${context.getString(R.string.rupee_symbol)}${
                    DecimalFormat("##,##,###").format(
                        supersSqft
                    )
                } / seat" else ""

            // With no per-seat figure, the raw pricePerSqft string is returned unformatted, and it
            // can be null.
            return perSqftText.ifEmpty {
                tuple.pricePerSqft
            }
        } else if (tuple?.propResCom == "C" && tuple.propertyTypeId == "92") {
            val pricePerSqft =
                NumberFormatUtils.utils.parseAmount(tuple.pricePerSqft, isFormat = true)
            // Example: a value parsing to 4500 gives "@ ₹4,500 / sq.ft". A value that truncates to
            // 0 gives "".
            return if (pricePerSqft.toInt() == 0) "" else "@ ${
                context.getString(
                    R.string.rupee_symbol
                )
            }${DecimalFormat("##,##,###").format(pricePerSqft)} / sq.ft"
        } else {
            val pricePerSqft =
                NumberFormatUtils.utils.parseAmount(tuple?.pricePerSqft, isFormat = true)
            // A non-zero per-sq.ft value wins. After that comes property_price as a string, and
            // then "".
            return pricePerSqft.takeIf { it.toInt() != 0 }?.let {
                "@ ${context.getString(R.string.rupee_symbol)}${
                    DecimalFormat("##,##,###").format(it)
                } / sq.ft."

            }
                ?: tuple?.property_price?.toString() ?: ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * "Rent" for modes "R", "P" and "L". "Price" for every other mode and for a null tuple.
 */
fun getPriceOrRentLabel(tuple: PropertiesModel?): CharSequence {

    val label = when {
        tuple?.property_mode == "R" ||
                tuple?.property_mode == "P" ||
                tuple?.property_mode == "L" -> "Rent"
        else -> "Price"
    }
    return label
}

/**
 * Area text containing "sq" in any case is reformatted from the number before "sq". Example: "1200
 * sq.ft." gives "1,200 sq.ft". Area without "sq" is used as it stands. The result is then chosen
 * by the same branch order as buildTitleText.
 */
fun buildAreaSubtitle(tuple: PropertiesModel?): CharSequence? {
    try {
        val df = DecimalFormat("##,##,###")
        val area =
            if (tuple?.area?.contains("sq", ignoreCase = true) == true) df.format(
                tuple.area.substringBefore("sq").trim().toFloatOrNull()
                    ?: 0.0f
            )
            else ""
        var areaText =
            if (area.isEmpty()) tuple?.area.orEmpty() else "$area sq.ft"
        // Area ranges are shown as they are
        var areaStartValue = tuple?.area?.contains("-") == true
        // Example: "1000-1500 sq.ft" does not parse as a float, so the reformatting above gives "0
        // sq.ft". This check puts back the original text.
        if (areaStartValue) areaText = tuple?.area.orEmpty()
        // Example: areaText "1,200 sq.ft" and bathroomNumber "2" give "1,200 sq.ft | 2 Baths".
        // Mode "P" with a sharing count gives "".
        if (tuple?.property_mode == "R" && !tuple.bathroomNumber.isNullOrEmpty()) {
            return "$areaText | ${tuple.bathroomNumber} Baths"
        } else if (tuple?.property_mode == "P" && !tuple.sharingCount.isNullOrEmpty()) {
            return ""
        } else if (tuple?.propResCom == "C" && tuple.propertyTypeId == "91") {
            return if (!tuple.minSeat.isNullOrEmpty() && !tuple.maxSeat.isNullOrEmpty()) {
                "${tuple.minSeat} - ${tuple.maxSeat} seats "
            } else if (!tuple.minSeat.isNullOrEmpty()) {
                "${tuple.minSeat} seats "
            } else if (!tuple.maxSeat.isNullOrEmpty()) {
                "${tuple.maxSeat} seats "
            } else ""
        } else return areaText.ifEmpty { "" }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * When the label is requested and the price already contains "/", the function returns just the
 * rupee symbol plus the price, with no unit added. Otherwise the rupee symbol is optionally
 * prefixed and any "/Bedroom" or "/Bed" is removed. A unit is then added by type: R and L get " /
 * month", and P gets " / Bedroom" when priceMaxNo is 1 or " / Bed" when it is above 1. Example:
 * ("15,000", "R", null) gives "₹15,000 / month".
 */
fun formatPrice(
    propertyPrice: String?,
    propertyType: String?,
    priceMaxNo: Int?,
    includePriceLabel: Boolean = true
): String? {
    val context = ValriLix.getInstance()

    // Prices that already carry a unit only get the currency symbol
    val formattedPrice: String? = if (!propertyPrice.isNullOrEmpty() && propertyPrice.contains("/") && includePriceLabel) {
        return context.getString(R.string.rupee_symbol) + propertyPrice
    } else {
        val priceWithLabel = if (includePriceLabel) {
            context.getString(R.string.rupee_symbol) + propertyPrice
        } else {
            propertyPrice
        }
        priceWithLabel
            ?.let {
                // "/Bedroom" must be stripped before "/Bed". "/Bed" is a prefix of "/Bedroom", so
                // the reverse order would leave "room" behind.
                if (it.contains("/Bedroom")) {
                    it.replace("/Bedroom", "")
                } else {
                    it
                }
            }?.let {
                if (it.contains("/Bed")) {
                    it.replace("/Bed", "")
                } else {
                    it
                }
            }
    }

    // Example: ("8,000/Bed", "P", 2, false) is stripped to "8,000" and then gets " / Bed". With
    // priceMaxNo null or below 1, the stripped price is returned with no unit.
    return when (propertyType) {
        "R", "L" -> "$formattedPrice / month"
        "P" -> {
            when {
                priceMaxNo == 1 -> "$formattedPrice / Bedroom"
                priceMaxNo != null && priceMaxNo > 1 -> "$formattedPrice / Bed"
                else -> formattedPrice.toString()
            }
        }

        "S" -> {
            // "Price On Request" is returned unchanged
            if ((propertyPrice ?: "").equals("Price On Request", ignoreCase = true)) {
                // "Price On Request" comes back exactly as passed, without the rupee symbol.
                propertyPrice
            } else {
                formattedPrice
            }
        }
        else -> formattedPrice
    }
}

/**
 * Differs from formatPrice in four ways. A space follows the rupee symbol, there is no early
 * return for prices containing "/", every uppercase "L" becomes "Lac", and R/L prices that contain
 * "price on request" in any case get no " / month". Example: ("1.5 L", "S", null) gives "₹ 1.5
 * Lac".
 */
fun formatPriceLabel(
    propertyPrice: String?,
    propertyType: String?,
    priceMaxNo: Int?,
    includePriceLabel: Boolean = true
): String? {
    val context = ValriLix.getInstance()

    val priceWithLabel = if (includePriceLabel) {
        context.getString(R.string.rupee_symbol) + " " + propertyPrice
    } else {
        propertyPrice
    }
    val formattedPrice: String? = priceWithLabel
        ?.let {
            if (it.contains("/Bedroom")) {
                it.replace("/Bedroom", "")
            } else {
                it
            }
        }?.let {
            if (it.contains("/Bed")) {
                it.replace("/Bed", "")
            } else {
                it
            }
        }?.replace("L", "Lac")

    return when (propertyType) {
        "R" ,"L" -> {
            if(!formattedPrice?.contains("price on request", ignoreCase = true).orFalse())
            {
                "$formattedPrice / month"
            }else
                formattedPrice
        }
        "P" -> {
            when {
                priceMaxNo == 1 -> "$formattedPrice / Bedroom"
                priceMaxNo != null && priceMaxNo > 1 -> "$formattedPrice / Bed"
                else -> formattedPrice.toString()
            }
        }

        "S" -> {
            // "Price On Request" is returned unchanged
            if ((propertyPrice ?: "").equals("Price On Request", ignoreCase = true)) {
                propertyPrice
            } else {
                formattedPrice
            }
        }
        else -> formattedPrice
    }
}

/**
 * The helpers above for callers that name them as members of SrpHelper; each forwards to the
 * top-level declaration of the same name.
 */
object SrpHelper {
    /**
     * Getters read the top-level values on every access rather than copying them once.
     */
    val unhideSeenKey: String get() = com.valrilix.app.srp.listing.getUnhideSeenKey()
    val updateIdsKey: String get() = com.valrilix.app.srp.listing.getUpdateIdsKey()
    /**
     * Fully qualified names are needed here. Inside the object, an unqualified call would resolve
     * to the member of the same name and call itself.
     */
    @JvmStatic fun setSharedFlag(value: Boolean) = com.valrilix.app.srp.listing.setSharedFlag(value)
    @JvmStatic fun isFlagEnabled(): Boolean = com.valrilix.app.srp.listing.isFlagEnabled()
    @JvmStatic fun isSearchEnabled(request: SearchParamsModel?): Boolean = com.valrilix.app.srp.listing.isSearchEnabled(request)
    @JvmStatic @JvmOverloads fun createUspView(
        context: Context, text: CharSequence?, icon: Drawable?, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0
    ): View = com.valrilix.app.srp.listing.createUspView(context, text, icon, left, top, right, bottom)
    @JvmStatic fun launchSearch(activity: Activity, request: Map<String, String>?) = com.valrilix.app.srp.listing.launchSearch(activity, request)
    @JvmStatic fun shouldShowRnr(propertiesSearchResultModel: PropertiesSearchResultModel): Boolean =
        com.valrilix.app.srp.listing.shouldShowRnr(propertiesSearchResultModel)
    @JvmStatic fun mapOccupancyCodes(value: String?): String? = com.valrilix.app.srp.listing.mapOccupancyCodes(value)
    @JvmStatic fun mapPreferenceCode(value: String?): String? = com.valrilix.app.srp.listing.mapPreferenceCode(value)
    @JvmStatic fun mapListingCodes(value: String?): String? = com.valrilix.app.srp.listing.mapListingCodes(value)
    @JvmStatic fun buildTags(tuple: PropertiesModel): List<SrpTupleTag> = com.valrilix.app.srp.listing.buildTags(tuple)
    @JvmStatic fun buildAreaText(tuple: PropertiesModel?): String = com.valrilix.app.srp.listing.buildAreaText(tuple)
    @JvmStatic fun areaLabel(tuple: PropertiesModel?): String = com.valrilix.app.srp.listing.areaLabel(tuple)
    @JvmStatic fun findJoinedValues(searchKey: String, sourceString: Map<String, List<String>>?): String? =
        com.valrilix.app.srp.listing.findJoinedValues(searchKey, sourceString)
    @JvmStatic fun buildDepositText(type: String?, amount: String?): String? = com.valrilix.app.srp.listing.buildDepositText(type, amount)
    @JvmStatic fun buildDepositTextShort(type: String?, amount: String?): String? = com.valrilix.app.srp.listing.buildDepositTextShort(type, amount)
    @JvmStatic fun getCheckIcon(context: Context): Drawable? = com.valrilix.app.srp.listing.getCheckIcon(context)
    @JvmStatic fun buildTypeKey(type: Int, category: String?, portion: String?): String = com.valrilix.app.srp.listing.buildTypeKey(type, category, portion)
    @JvmStatic fun buildTitleText(residenceType: String?, tuple: PropertiesModel?): CharSequence? =
        com.valrilix.app.srp.listing.buildTitleText(residenceType, tuple)
    @JvmStatic fun loadNegationList(): Map<String, List<String>>? = com.valrilix.app.srp.listing.loadNegationList()
    @JvmStatic fun getPriceOrRentLabel(tuple: PropertiesModel?): CharSequence = com.valrilix.app.srp.listing.getPriceOrRentLabel(tuple)
    @JvmStatic fun buildAreaSubtitle(tuple: PropertiesModel?): CharSequence? = com.valrilix.app.srp.listing.buildAreaSubtitle(tuple)
    @JvmStatic @JvmOverloads fun formatPrice(
        propertyPrice: String?, propertyType: String?, priceMaxNo: Int?, includePriceLabel: Boolean = true
    ): String? = com.valrilix.app.srp.listing.formatPrice(propertyPrice, propertyType, priceMaxNo, includePriceLabel)

    // Names callers use for the helpers above.
    @JvmStatic fun setFilterApplied(value: Boolean) = com.valrilix.app.srp.listing.setSharedFlag(value)
    /**
     * This member forwards to buildDepositLabel, a function with a different name. It applies the
     * rules for residential rent and mode "P" listings, not buildDepositText.
     */
    @JvmStatic fun getDepositText(tuple: PropertiesModel?): String? = com.valrilix.app.srp.listing.buildDepositLabel(tuple)
    /**
     * Same view as createUspView. Only the parameter names differ, and the offsets are passed as
     * padding.
     */
    @JvmStatic fun buildIconText(
        context: Context, text: CharSequence?, icon: Drawable?, leftOffset: Int = 0, topOffset: Int = 0, rightOffset: Int = 0, bottomOffset: Int = 0
    ): View = com.valrilix.app.srp.listing.createUspView(context, text, icon, leftOffset, topOffset, rightOffset, bottomOffset)
}
