/*
 * Turns filter cards (group, range, toggle, input box, sub-group and search) into a flat list of
 * chip values with display labels, writes a chip's selection change back onto the matching card,
 * and opens the native or React Native search form or the results page. buildFilterValues sorts
 * the cards newest first and hands each card to a collect helper by its type. Each helper appends
 * to one shared mutable list, and tracking data is attached to every chip at the end.
 * applyFilterSelection works the other way: it finds the first card whose name matches the option
 * and changes that card's values in place. Sub-group cards hold their nested filters as JSON in
 * their server value, and getApplicableSubFilters parses new objects from that JSON on every call.
 * The FilterFormHelper object forwards static names, some of them aliases, to these top-level
 * functions.
 */
package com.valrilix.app.fillterform.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.facebook.react.bridge.Arguments
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.fillterform.event.NotOrNotOnlyPlotLandSelectedEvent
import com.valrilix.app.fillterform.event.OnlyPlotLandSelectedEvent
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.Facets
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.GroupSubFilterUI
import com.valrilix.app.fillterform.models.InputBoxFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.models.SearchFilterUI
import com.valrilix.app.fillterform.models.SearchFilterValue
import com.valrilix.app.fillterform.models.ToggleFilterUI
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.utils.nextVersionCode
import com.valrilix.app.model.FormStateFacetsModel
import com.valrilix.app.model.LastSearchedSavedSearchModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.SearchFormRNActivity
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ScreenTracker

/**
 * Keys read from the facets map given to buildFacets, and reused as the keys of the map it
 * returns.
 */
private val LOCALITY_ID_KEY = "LOCALITY_ID"
private val BUILDING_ID_KEY = "BUILDING_ID"
/**
 * Returned by residentialFlag and also compared with the serverId of READY_TO_MOVE_ONLY values in
 * getFilterLabel.
 */
private val RESIDENTIAL_CODE = "R"
/**
 * The NEW_BOOKING_ONLY serverId that getFilterLabel relabels as "New Booking".
 */
private val NEW_BOOKING_FLAG = "N"
/**
 * WITH_FLAG and WITHOUT_FLAG are the serverIds that getFilterLabel turns into the "With ..." and
 * "Without ..." labels for PARKING and DOORS.
 */
private val WITH_FLAG = "Y"
private val WITHOUT_FLAG = "N"

/**
 * Codes that getCommercialCategoryCode looks for in propType when the category is "OS", each
 * mapped to the code it returns.
 */
val commercialCategoryNames = mapOf(
    "91" to "OS_R2M",
    "92" to "OS_BS",
    "93" to "OS_CW"
)

/**
 * buildFilterValues skips cards with these names through isHiddenFilter, so they give no chips.
 * When the source is "SF", OFFICE_SPACE_SUB_TYPES is taken out of this list and that card is
 * shown.
 */
private val hiddenFilterNames = listOf(
    "PREFERENCE",
    "LOCALITIES",
    "SOCITIES",
    "READY_TO_MOVE_ONLY",
    "AVAILABILITY",
    "HIDE_SEEN",
    "ZERO_BROKERAGE",
    "PG_PREFERENCE",
    "OFFICE_SPACE_SUB_TYPES",
    "COMMERCIAL_CATEGORY"
)

// Filters whose selected values each become a separate chip
private val individualChipFilters = listOf(
    "BATHROOM",
    "READY_TO_MOVE_ONLY",
    "NEW_BOOKING_ONLY",
    "NO_OF_CABINS",
    "NO_OF_WASHROOMS",
    "PARKING",
    "DOORS"
)

// Filters whose selected values are merged into a single chip
private val singleChipFilters = listOf("BHK")

/**
 * Handed to callers by FilterFormHelper.getNonPlotFilters.
 */
val clearableFilterNames: List<String> = mutableListOf(
    "READY_TO_MOVE_ONLY",
    "NEW_BOOKING_ONLY",
    "AMENITIES",
    "BATHROOM",
    "FURNISH",
    "RERA_APPROVED",
    "AREA",
    "INVESTMENT_OPTIONS"
)

/**
 * Handed out by getResidentialNonPlotFilters. It has the same entries as shortAppliedFilterNames
 * plus TRANSACT_TYPE and RERA_APPROVED.
 */
val appliedFilterNames: HashSet<String> = hashSetOf(
    "APPLIED",
    "HIDE_SEEN",
    "BUDGET_BUY",
    "PROPERTY_TYPES",
    "AREA",
    "POSTED_BY",
    "LOCALITIES",
    "SOCITIES",
    "TRANSACT_TYPE",
    "WITH_PHOTOS",
    "WITH_VIDEOS",
    "RERA_APPROVED"
)

/**
 * Handed out by getCommercialNonPlotFilters.
 */
val shortAppliedFilterNames: HashSet<String> = hashSetOf(
    "APPLIED",
    "HIDE_SEEN",
    "BUDGET_BUY",
    "PROPERTY_TYPES",
    "AREA",
    "POSTED_BY",
    "LOCALITIES",
    "SOCITIES",
    "WITH_PHOTOS",
    "WITH_VIDEOS"
)

/**
 * Handed out by getResidentialPlotFilters. extendedPlotFilterNames below has these five names plus
 * APPROVED_FOR_INDUSTRY.
 */
val plotFilterNames: HashSet<String> = hashSetOf(
    "PLOT_PREFERENCE",
    "FACING_DIRECTION",
    "OWNERSHIP_TYPE",
    "WIDTH_OF_FACING_ROAD",
    "APPROVED_BY_AUTHORITY"
)

val extendedPlotFilterNames: HashSet<String> = hashSetOf(
    "FACING_DIRECTION",
    "OWNERSHIP_TYPE",
    "WIDTH_OF_FACING_ROAD",
    "APPROVED_BY_AUTHORITY",
    "APPROVED_FOR_INDUSTRY",
    "PLOT_PREFERENCE"
)

/**
 * Maps an input box tag to an Android InputType class. "NUM" gives the number class, and any other
 * tag, null included, gives the text class.
 */
fun getInputType(tagName: String?): Int {
    return when (tagName) {
        "NUM" -> InputType.TYPE_CLASS_NUMBER
        else -> InputType.TYPE_CLASS_TEXT
    }
}

/**
 * Java callers read this through FilterFormHelper.getNewBookingFlag.
 */
val newBookingFlag: String
    get() = NEW_BOOKING_FLAG

/**
 * Reads the SEARCH_FORM_TYPE preference, which defaults to "forms_V1". Only a stored value exactly
 * equal to "forms_V1" returns "forms_V1"; any other value returns "forms_V2", so the result is
 * always one of these two strings.
 */
fun getSearchFormType(): String {
    return if ("forms_V1" == AppUtils.getStringPreference(
            ValriLix.getInstance(),
            "SEARCH_FORM_TYPE",
            "forms_V1"
        )
    ) "forms_V1" else "forms_V2"
}

/**
 * FilterFormHelper.getFilterLabel returns this value.
 */
val residentialFlag: String
    get() = RESIDENTIAL_CODE

/**
 * Gives the category code for the React Native filter form. It returns null whenever
 * isGoingToRNFilterForm is false.
 */
fun getCommercialCategoryCode(
    searchParams: SearchParamsModel,
    isGoingToRNFilterForm: Boolean,
    isFilterFormRN: Boolean
): String? {
    if (!isGoingToRNFilterForm) return null
    // "682" maps to "CS". Any category other than "682" and "OS" is returned unchanged, and a null
    // category returns null.
    val category = searchParams.commercialCategory
    when (category) {
        "682" -> return "CS"
        "OS" -> {
            // propType is checked for "91", then "93", then "92", and the first hit wins. So a
            // propType holding both "91" and "93" gives commercialCategoryNames["91"].
            val propTypeValue = searchParams.propType
            if (propTypeValue.contains("91")) return commercialCategoryNames["91"]
            if (propTypeValue.contains("93")) return commercialCategoryNames["93"]
            if (propTypeValue.contains("92")) return commercialCategoryNames["92"]
            // When no code is found, "OS" itself is returned only if isFilterFormRN is set.
            // Otherwise control falls through to the final null.
            if (isFilterFormRN) return category
        }
        else -> return category
    }
    return null
}

/**
 * Opens the native filter form with res/com and preference taken from the saved searches. It
 * starts from "R" and "S" and replaces them with the latest search's values where they are usable.
 */
fun openSearchForm(
    activity: Activity,
    pageSource: String = "SF",
    model: SearchParamsModel? = null,
    isShouldOpenFilters: Boolean = true
) {
    val dbInstance = ActivityLogSavedSearchesDBHelper(ValriLix.getInstance())
    // The first row that fetchCompleteData returns is used below as the latest search.
    val recentSearches = dbInstance.fetchCompleteData()
    var rescom: String? = "R"
    var preference: String? = "S"
    if (!ScreenTracker.isListNullOrEmpty(recentSearches)) {
        val latestSearch = recentSearches[0]
        val resCom = if (ScreenTracker.isNullOrEmpty(null)) {
            if (latestSearch != null) latestSearch.resCom else "R"
        } else {
            null
        }
        // A resCom judged empty is not used. Instead the search is serialized with Gson into a
        // logged exception, and rescom keeps its default.
        if (ScreenTracker.isNullOrEmpty(resCom)) {
            latestSearch?.let {
                AppUtils.logException(IllegalArgumentException("rescom null latest search is ${Gson().toJson(it)}"))
            }
        } else {
            rescom = resCom
        }
        // The latest search's buyRent becomes the preference only if its resCom equals the chosen
        // rescom, ignoring case, and buyRent is not empty. Example: rescom "R", stored resCom "r"
        // and buyRent "R" give preference "R". A stored "C" leaves preference at "S".
        if (latestSearch != null && rescom.equals(latestSearch.resCom, ignoreCase = true) &&
            !latestSearch.buyRent.isNullOrEmpty()
        ) {
            preference = latestSearch.buyRent
        }
    } else if (!ScreenTracker.isNullOrEmpty(null)) {
        rescom = null
    }
    // A non-null model gets the same values that are passed explicitly below, so the form sees
    // matching data both ways. A null model is skipped.
    model?.preference = preference
    model?.resCom = rescom
    FilterFormActivity.start(
        activity,
        rescom,
        preference,
        pageSource,
        null,
        "SEARCH_FORM",
        "false",
        model,
        null,
        null,
        null,
        isShouldOpenFilters
    )
}

/**
 * Picks the native filter form or the React Native search form using an A/B value from remote
 * config parsed into RnABValueModel. res/com and preference come from the caller and are not
 * looked up here.
 */
fun openSearchFormOrRn(
    activity: Activity,
    pageSource: String = "SF",
    model: SearchParamsModel? = null,
    isShouldOpenFilters: Boolean = true,
    rescom: String,
    preference: String,
    isAgentActivity: Boolean = false,
) {
    val remoteConfigModel =
        Gson().fromJson(RemoteConfigManager.getSearchFormV2(), RnABValueModel::class.java)
    // A config that parses to null, or has no minValue, gives a required version of 0.
    val requiredVersion = remoteConfigModel?.minValue?.toInt() ?: 0
    val clientId = ValriLix.getClientId()
    // A missing ids list counts as this client not being in the test.
    val isIncludedInABTest = remoteConfigModel?.idsList?.contains(clientId) ?: false
    val currentVersion = nextVersionCode.toInt()
    // Native form above the configured version unless this client is listed; React Native form otherwise
    if (currentVersion > requiredVersion && !isIncludedInABTest) {
        model?.preference = preference
        model?.resCom = rescom
        FilterFormActivity.start(
            activity,
            rescom,
            preference,
            pageSource,
            null,
            "SEARCH_FORM",
            "false",
            model,
            null,
            null,
            null,
            isShouldOpenFilters
        )
    } else {
        // Launch options for the React Native screen go into a map. Arguments.toBundle converts it
        // into the Bundle passed under "launchOptions".
        val arguments = Arguments.createMap()
        arguments.putString("key_id", ReactNativeScreen.SEARCH_FORM.identifier)
        arguments.putString(ListingParamKeys.getResComKey(), "R")
        // abValue carries the current version code as a string.
        arguments.putString("abValue", currentVersion.toString())
        arguments.putString("rescom", rescom)
        arguments.putString("preference", preference)
        // homePageCP carries the caller's isAgentActivity flag.
        arguments.putBoolean("homePageCP", isAgentActivity)
        val intent = Intent(activity, SearchFormRNActivity::class.java)
        intent.putExtra("launchOptions", Arguments.toBundle(arguments))
        activity?.startActivity(intent)
    }
}

/**
 * True only for BUDGET_RENT, BUDGET_BUY and BUDGET_CL. A null or empty name returns false.
 */
fun isBudgetFilter(type: String?): Boolean {
    if (!type.isNullOrEmpty()) {
        return when (type) {
            "BUDGET_RENT", "BUDGET_BUY", "BUDGET_CL" -> true
            else -> false
        }
    }
    return false
}

/**
 * buildFilterValues passes the filter source page as rescom. So the "SF" check compares against
 * the page the form was opened from.
 */
fun isHiddenFilter(card: BaseFilterUI, rescom: String?): Boolean {
    val list = if (rescom == "SF") {
        hiddenFilterNames - "OFFICE_SPACE_SUB_TYPES"
    } else {
        hiddenFilterNames
    }
    return list.contains(card.getFilterName())
}

/**
 * True only for "FF" and "FF_XID". FilterFormHelper.isNewFilterForm uses this check under another
 * name.
 */
fun isFlatFilter(type: String?): Boolean {
    if (!type.isNullOrEmpty()) {
        return when (type) {
            "FF", "FF_XID" -> true
            else -> false
        }
    }
    return false
}

/**
 * True only for AREA and AREA_CL. collectRangeValues uses this to decide whether to append the
 * selected unit label.
 */
fun isAreaFilter(type: String?): Boolean {
    if (!type.isNullOrEmpty()) {
        return when (type) {
            "AREA", "AREA_CL" -> true
            else -> false
        }
    }
    return false
}

/**
 * With includedAddValue, only the values whose serverId equals it get selectedValue; all others
 * are left alone. With null, every value is set. A card with no value list is left unchanged.
 */
private fun setGroupValuesSelected(
    card: GroupFilterUI, includedAddValue: String? = null, selectedValue: Boolean = false
) {
    if (includedAddValue != null) {
        card.getGroupFilterValues()?.forEach {
            if (it.serverId.equals(includedAddValue)) {
                it.isSelected = selectedValue
            }
        }
    } else {
        card.getGroupFilterValues()?.forEach {
            it.isSelected = selectedValue
        }
    }
}

/**
 * Changes a range card's selected bounds for a chip. Deselecting resets bounds to the ends of the
 * range. Selecting parses the chip's serverId and label into bounds.
 */
private fun applyRangeSelection(
    filterUI: RangeFilterUI,
    value: FilterOption,
    isSelected: Boolean
) {
    // Deselecting: if both bounds have moved off the range ends, both are reset, because that
    // state came from a single combined "min to max" chip. If only the minimum moved, the minimum
    // is reset. In every other case the maximum is reset. Example: range 0..100 with 20 and 80
    // selected becomes "0" and "100".
    if (!isSelected) {
        val selectedMax = filterUI.rangeFilterValues?.selectedMaxValue
        val selectedMin = filterUI.rangeFilterValues?.selectedMinValue
        val minRange = filterUI.rangeFilterValues?.minRangeValue
        val maxRange = filterUI.rangeFilterValues?.maxRangeValue
        if (selectedMin != null && selectedMin.toInt() != minRange &&
            selectedMax != null && selectedMax.toInt() != maxRange
        ) {
            filterUI.rangeFilterValues?.selectedMinValue = minRange.toString()
            filterUI.rangeFilterValues?.selectedMaxValue = maxRange.toString()
        } else if (selectedMin != null && selectedMin.toInt() != minRange) {
            filterUI.rangeFilterValues?.selectedMinValue = filterUI.rangeFilterValues?.minRangeValue.toString()
        } else {
            filterUI.rangeFilterValues?.selectedMaxValue = filterUI.rangeFilterValues?.maxRangeValue?.toString()
        }
    } else {
        // value must be a GroupFilterUiValue here; the cast throws otherwise.
        val groupUiValue = value as GroupFilterUiValue
        val serverId = groupUiValue.serverId
        // A serverId "a,b" is stored with the first part as min and the second as max; a serverId
        // without a comma makes both parts the whole string, so only one bound is taken from it.
        val maxValue = serverId.substringAfter(',')
        val minValue = serverId.substringBefore(',')
        if (serverId.contains(',')) {
            filterUI.rangeFilterValues?.selectedMinValue = minValue
            filterUI.rangeFilterValues?.selectedMaxValue = maxValue
        } else {
            // A single value is read by the first letter of its chip label. collectRangeValues
            // builds these labels as "Starting from ..." and "Upto ...". Example: serverId "20"
            // with label "Starting from 20" sets min "20" and max back to the range maximum. Any
            // other first letter changes nothing.
            val label = groupUiValue.label
            if (label.get(0) == 'S') {
                filterUI.rangeFilterValues?.selectedMinValue = minValue
                filterUI.rangeFilterValues?.selectedMaxValue = (if (filterUI.rangeFilterValues != null) filterUI.rangeFilterValues
                        ?.maxRangeValue else null).toString()
            } else if (label.get(0) == 'U') {
                filterUI.rangeFilterValues?.selectedMinValue = (if (filterUI.rangeFilterValues != null) filterUI.rangeFilterValues
                        ?.minRangeValue else null).toString()
                filterUI.rangeFilterValues?.selectedMaxValue = maxValue
            }
        }
    }
}

/**
 * Applies a chip change inside a sub-group card. It first updates the card's own values when the
 * option's filter name matches the card. It then updates matching default sub filters.
 */
fun applySubFilterSelection(
    subFilterUI: GroupSubFilterUI,
    value: GroupFilterUiValue,
    isSelected: Boolean
) {
    if (subFilterUI.getFilterName()
            .equals(value.filterName)
    ) {
        // An empty serverId changes every value of the card. A non-empty serverId changes only the
        // values with that serverId.
        if (value.serverId
                .isEmpty()
        ) {
            subFilterUI.getGroupFilterValues()
                ?.forEach { it.isSelected = isSelected }
        } else {
            subFilterUI.getGroupFilterValues()
                ?.forEach { if (it.serverId == value.serverId) it.isSelected = isSelected }
        }
    }
    // Group sub filters with a matching name get the value's serverId set to not selected,
    // whatever isSelected is. Range sub filters with a matching name go through
    // applyRangeSelection with the given flag.
    subFilterUI.defaultSubFilters?.forEach {
        when (it.type) {
            "GROUP" -> {
                if (it.getFilterName()
                        .equals(value.filterName)
                ) {
                    setGroupValuesSelected(it as GroupFilterUI, value.serverId, false)
                }
            }

            "RANGE" -> {
                if (it.getFilterName()
                        .equals(value.filterName)
                ) {
                    applyRangeSelection(it as RangeFilterUI, value, isSelected)
                }
            }
        }
    }
}

/**
 * Only the first suggestion whose name equals the option's label is changed. With no match,
 * nothing happens.
 */
private fun setSuggestionSelected(
    filterUI: SearchFilterUI,
    value: FilterOption,
    isSelected: Boolean
) {
    filterUI.suggestionList?.firstOrNull { it.getName() == (value as GroupFilterUiValue).label }
        ?.let { it.isSelected = isSelected }
}

fun applyFilterSelection(
    value: FilterOption,
    cardList: List<BaseFilterUI>,
    selectedFilters: List<GroupFilterUiValue>,
    isSelected: Boolean = false
) {
    // A sub-group card matches when any of its parsed sub filters carries the option's filter
    // name; the card's own name is not used in that test. Every other card matches on its own
    // name. Only the first match in list order is updated.
    val cards = cardList.filter {
        if (it is GroupSubFilterUI) getApplicableSubFilters(it)
            .any { subCard -> subCard.getFilterName() == value.filterName }.orFalse()
        else it.getFilterName()
            .equals(value.filterName)
    }
    cards.firstOrNull()?.let {
        when (it) {
            is GroupFilterUI -> {
                val roomValue = value as GroupFilterUiValue
                // Only these five group names change value selection. Group cards with any other
                // name except PROPERTY_TYPES are left untouched.
                when (it.getFilterName()) {
                    "LAST_POSTED",
                    "BATHROOM",
                    "READY_TO_MOVE_ONLY",
                    "BHK",
                    "NEW_BOOKING_ONLY" -> {
                        setGroupValuesSelected(
                            card = it,
                            includedAddValue = roomValue.serverId,
                            selectedValue = isSelected
                        )
                    }

                    "PROPERTY_TYPES" -> {
                        // Collects the serverIds of the other PROPERTY_TYPES chips, leaving out
                        // the one being changed, joined with commas. Example: chips "PL", "9" and
                        // "16" with "PL" changed give "9,16". This branch changes no card values;
                        // it only posts events.
                        val propertyTypes =
                            selectedFilters.filter { it.filterName == "PROPERTY_TYPES" }
                                .filter { it.serverId != roomValue.serverId }.map { it.serverId }
                                .joinToString(",")
                        val isSaleOfficeSpaceSelected =
                            roomValue.serverId == "3" ||
                                    roomValue.serverId == "9,16,20"
                        val isPlotSelected = roomValue.serverId == "PL"
                        when {
                            // Changing "3", "9,16,20" or "PL" posts
                            // NotOrNotOnlyPlotLandSelectedEvent with the remaining types.
                            isSaleOfficeSpaceSelected || isPlotSelected ->
                                NotOrNotOnlyPlotLandSelectedEvent(propertyTypes).post()

                            else -> {
                                // Otherwise the event is posted only when the remaining types fit
                                // matchesPropertyTypeCodes. An empty remainder splits to one empty
                                // code and does not match, so nothing is posted. The event carries
                                // those of "3", "9", "16" and "20" that are marked selected in
                                // selectedFilters.
                                if (propertyTypes.matchesPropertyTypeCodes()) {
                                    val selectedSubPropertyTypes = selectedFilters
                                        .filter {
                                            (it.serverId == "3"
                                                    || it.serverId == "9"
                                                    || it.serverId == "16"
                                                    || it.serverId == "20")
                                                    && it.isSelected
                                        }
                                        .map { it.serverId }
                                        .joinToString(",")
                                    OnlyPlotLandSelectedEvent(selectedSubPropertyTypes).post()
                                }
                            }
                        }
                    }
                }
            }

            is GroupSubFilterUI -> {
                val subValue = value as GroupFilterUiValue
                when (it.getFilterName()) {
                    "FLOOR_PREFERENCE",
                    "PLANS_AND_BUDGET",
                    "KEY_OFFICE_SPECIFICATION" -> {
                        applySubFilterSelection(
                            subFilterUI = it,
                            value = subValue,
                            isSelected = isSelected
                        )
                    }
                }
            }

            is ToggleFilterUI -> {
                // Toggles and input boxes follow the option's own isSelected, not the isSelected
                // parameter.
                it.toggleFilterValue?.toggleSelection = value.isSelected
            }

            is RangeFilterUI -> {
                applyRangeSelection(
                    filterUI = it,
                    value = value,
                    isSelected = isSelected
                )
            }

            is InputBoxFilterUI -> {
                // A selected option writes its serverId into the input box. A deselected one
                // clears it to null.
                it.setUserInputText(if (value.isSelected) (value as GroupFilterUiValue).serverId else null)
            }

            is SearchFilterUI -> {
                setSuggestionSelected(
                    filterUI = it,
                    value = value,
                    isSelected = isSelected
                )
            }
            else -> {}
        }
    }
}

/**
 * Adds the selected values of one group-style card to selectedFilters. It either merges them into
 * one chip, copies relabelled ones, or relabels the card's own values.
 */
private fun collectSelectedValues(
    card: BaseFilterUI,
    isApplied: Boolean,
    values: List<GroupFilterUiValue>,
    selectedFilters: MutableList<GroupFilterUiValue>
) {
    when {
        // BHK is merged only on applied pages. Otherwise BHK is not in individualChipFilters, so
        // it reaches the last branch and each BHK value becomes its own chip.
        card.getFilterName() in singleChipFilters && isApplied -> {
            val bhkValues = values.filter { it.isSelected }
            // buildBhkValue returns null for an empty selection, so no chip is added then.
            buildBhkValue(bhkValues, card.getFilterName())?.let {
                it.filterName = card.filterName
                selectedFilters.add(it)
            }
        }

        // Values are copied here, so the card's own labels stay unchanged. Example: BATHROOM label
        // "2" becomes "2 Bathrooms" and is kept. A READY_TO_MOVE_ONLY value whose serverId is not
        // "R" keeps its label and is dropped.
        card.getFilterName() in individualChipFilters
                -> {
            // Only values whose label gets rewritten are shown as chips
            val selectedOptions = values
                .filter { it.isSelected }
                .mapNotNull { option ->
                    GroupFilterUiValue(
                        serverId = option.serverId,
                        label = option.label,
                        isSelected = option.isSelected
                    ).let { newValue ->
                        newValue.filterName = card.filterName
                        val newLabel = getFilterLabel(
                            card.getFilterName(),
                            card.type,
                            option.label,
                            option.serverId
                        )
                        if (newLabel != option.label) {
                            newValue.label = newLabel
                            newValue
                        } else null
                    }
                }
            selectedFilters.addAll(selectedOptions)
        }

        else -> {
            // filter keeps the same value objects, so relabelValues and the filterName assignment
            // below change the card's own values too.
            val selectedOptions =
                values
                    .filter { it.isSelected }
            relabelValues(
                filterKey = card.getFilterName(),
                type = card.type,
                values = selectedOptions
            )
            selectedOptions.forEach {
                it.filterName = card.filterName
            }
            selectedFilters.addAll(selectedOptions)
        }
    }
}

/**
 * Collects chips from a sub-group card: first its own values, then each nested filter parsed from
 * its server value JSON. Group filters go through collectSelectedValues and range filters through
 * collectRangeValues; other types are skipped.
 */
private fun collectSubFilterValues(
    subFilterUI: GroupSubFilterUI,
    isApplied: Boolean,
    selectedFilters: MutableList<GroupFilterUiValue>
) {
    subFilterUI.getGroupFilterValues()?.let { values ->
        collectSelectedValues(
            card = subFilterUI,
            isApplied = isApplied,
            values = values,
            selectedFilters = selectedFilters
        )
    }

    val applicableSubFilters =
        getApplicableSubFilters(subFilterUI)

    applicableSubFilters.forEach { subCard ->
        when (subCard) {
            is GroupFilterUI -> {
                subCard.getGroupFilterValues()?.let { values ->
                    collectSelectedValues(
                        card = subCard,
                        isApplied = isApplied,
                        values = values,
                        selectedFilters = selectedFilters
                    )
                }
            }

            is RangeFilterUI -> {
                if (subCard.rangeFilterValues != null) {
                    collectRangeValues(subCard, selectedFilters)
                }
            }
            else -> {}
        }
    }
}

/**
 * Overwrites each value's label in place with the text getFilterLabel gives for it.
 */
fun relabelValues(
    filterKey: String,
    type: String,
    values: List<GroupFilterUiValue>
) {
    values.forEach {
        val label = getFilterLabel(filterKey, type, it.label, it.serverId)
        it.label = label
    }
}

/**
 * A toggle gives at most one chip, and only when it is selected. Its label becomes the fixed
 * TOGGLE text from getFilterLabel where one exists.
 */
private fun collectToggleValue(toggleUI: ToggleFilterUI, selectedFilters: MutableList<GroupFilterUiValue>) {
    toggleUI.toGroupUiValue()?.let { value ->
        value.filterName = toggleUI.filterName
        val label = getFilterLabel(toggleUI.filterName, toggleUI.type, value.label, null)
        if (label != null) {
            value.label = label
        }
        if (value.isSelected) {
            selectedFilters.add(value)
        }
    }
}

/**
 * The input box's value is added whenever toGroupUiValue returns one, with no selection check. The
 * user input is passed as the serverId and the initial label is empty. So only NO_OF_SEATS of type
 * INPUT_TEXT gives text, e.g. input "12" gives "12 seats". Other boxes keep the label from
 * toGroupUiValue.
 */
private fun collectInputBoxValue(inputBoxUI: InputBoxFilterUI, selectedFilters: MutableList<GroupFilterUiValue>) {
    inputBoxUI.toGroupUiValue()?.let { value ->
        value.filterName = inputBoxUI.filterName
        val label = getFilterLabel(
            inputBoxUI.getFilterName(),
            inputBoxUI.type,
            "",
            inputBoxUI.inputProperties?.userInput
        )
        if (label.isNotEmpty()) {
            value.label = label
        }
        selectedFilters.add(value)
    }
}

/**
 * Gives at most one chip per range card. Budget and area names get "Starting from,Upto" from
 * getFilterLabel, split into two prefixes. Other names give one empty part, which getOrNull(1)
 * allows for.
 */
private fun collectRangeValues(rangeUI: RangeFilterUI, selectedFilters: MutableList<GroupFilterUiValue>) {
    rangeUI.rangeFilterValues?.also { values ->
        val label =
            getFilterLabel(rangeUI.filterName, rangeUI.type, "", null)
                .split(",")
        // Only AREA and AREA_CL append the selected unit's label to each bucket label.
        val postFix = if (isAreaFilter(rangeUI.getFilterName())) {
            values.selectedUnit?.label.orEmpty()
        } else ""

        when {
            // Both bounds moved off the range ends: the serverId is "min,max" and the label is
            // "<min bucket><unit> to <max bucket><unit>". applyRangeSelection parses this comma
            // form back into both bounds.
            values.selectedMinValue != null
                    && values.selectedMinValue?.toInt() != values.minRangeValue
                    && values.selectedMaxValue != null
                    && values.selectedMaxValue?.toInt() != values.maxRangeValue -> {
                val serverIdValue =
                    "${values.selectedMinValue},${values.selectedMaxValue}"
                GroupFilterUiValue(
                    serverId = serverIdValue,
                    label = "${values.buckets?.get(values.selectedMinValue)?.label}$postFix to "
                            + values.buckets?.get(values.selectedMaxValue)?.label + postFix,
                    isSelected = true,
                ).apply {
                    filterName = rangeUI.filterName
                }.let(selectedFilters::add)
            }

            // Only the minimum moved: the serverId is the minimum. Example: AREA with 20 selected
            // and unit "sqft" gives the label "Starting from <bucket for 20>sqft".
            values.selectedMinValue != null
                    && values.selectedMinValue?.toInt() != values.minRangeValue -> {
                GroupFilterUiValue(
                    serverId = "${values.selectedMinValue}",
                    label = "${label[0]} ${values.buckets?.get(values.selectedMinValue)?.label}$postFix",
                    isSelected = true
                ).apply {
                    filterName = rangeUI.filterName
                }.let(selectedFilters::add)
            }

            // Reached when the minimum is null or at its range end. A chip is added only if the
            // maximum has moved, with an "Upto" label. If neither bound moved, the card adds
            // nothing.
            values.selectedMaxValue != null -> {
                if (values.selectedMaxValue?.toInt() != values.maxRangeValue) {
                    GroupFilterUiValue(
                        serverId = "${values.selectedMaxValue}",
                        label = "${label.getOrNull(1).orEmpty()} ${
                            values.buckets?.get(values.selectedMaxValue)?.label
                        }$postFix",
                        isSelected = true
                    ).apply {
                        filterName = rangeUI.filterName
                    }.let(selectedFilters::add)
                }
            }
        }
    }
}

/**
 * Every stored suggestion becomes a selected chip with an empty serverId. setSuggestionSelected
 * therefore matches these chips by label.
 */
private fun collectSuggestionValues(searchUI: SearchFilterUI, selectedFilters: MutableList<GroupFilterUiValue>) {
    searchUI.searchFilterValue?.suggestionsList?.forEach {
        GroupFilterUiValue(
            serverId = "",
            label = it.name,
            isSelected = true
        ).apply {
            filterName = searchUI.filterName
        }.let(selectedFilters::add)
    }
}

// True for plot/land only selections: "PL", a lone "3", or only codes 9, 16 and 20
private fun String?.matchesPropertyTypeCodes(): Boolean {
    if (this == "PL") return true
    val codes = this?.split(",")?.toList()
    val plotCodes = codes?.filter { it == "9" || it == "16" || it == "20" }
    // Examples: "9,16" gives two codes, both in the plot set, so true. "9,3" gives 2 codes against
    // 1 plot code, so false. "" gives one empty code against none, so false.
    return (codes?.size == 1 && this == "3") || codes?.size == plotCodes?.size
}

/**
 * Builds the display text for a chip from its filter type and name. Any combination not listed
 * returns initialLabel unchanged. collectSelectedValues relies on this unchanged result to drop
 * values for individual chips.
 */
private fun getFilterLabel(
    filterName: String,
    type: String,
    initialLabel: String,
    serverId: String? = null
): String {
    return when (type) {
        "INPUT_TEXT" -> {
            when {
                filterName == "NO_OF_SEATS" -> "$serverId seats"
                else -> initialLabel
            }
        }

        "GROUP" -> {
            when {
                filterName == "BATHROOM" -> "$initialLabel Bathrooms"

                filterName == "NO_OF_WASHROOMS" -> "$initialLabel Washrooms"

                filterName == "NEW_BOOKING_ONLY" -> {
                    when (serverId) {
                        NEW_BOOKING_FLAG -> {
                            "New Booking"
                        }

                        else -> {
                            initialLabel
                        }
                    }
                }

                filterName == "PARKING" -> {
                    when (serverId) {
                        WITH_FLAG -> "With Parking"
                        WITHOUT_FLAG -> "Without Parking"
                        else -> initialLabel
                    }
                }

                filterName == "DOORS" -> {
                    when (serverId) {
                        WITH_FLAG -> "With Doors"
                        WITHOUT_FLAG -> "Without Doors"
                        else -> initialLabel
                    }
                }

                filterName == "NO_OF_CABINS" -> "$initialLabel Cabins"

                filterName == "READY_TO_MOVE_ONLY" -> {
                    when (serverId) {
                        RESIDENTIAL_CODE -> "Ready to move"
                        else -> initialLabel
                    }
                }

                else -> initialLabel
            }
        }

        "RANGE" -> {
            when {
                // These names return two prefixes separated by a comma instead of a label.
                // collectRangeValues splits them, and applyRangeSelection reads their first
                // letters "S" and "U".
                filterName == "BUDGET_RENT" ||
                        filterName == "BUDGET_BUY" ||
                        filterName == "AREA_CL" ||
                        filterName == "AREA" ||
                        filterName == "BUDGET_CL" ||
                        filterName == "BUDGET_CL_CW" ->
                    "Starting from,Upto"

                else -> initialLabel
            }
        }

        "TOGGLE" -> {
            when {
                // TOGGLE labels are fixed text per filter name and ignore initialLabel.
                filterName == "VERIFIED_ONLY" -> "Verified"
                filterName == "PRE_LEASED" -> "Pre Leased property"
                filterName == "WITH_PHOTOS" -> "With Photos"
                filterName == "WITH_VIDEOS" -> "With Videos"
                filterName == "ZERO_BROKERAGE" -> "Zero Brokerage"
                filterName == "LIVE_VIDEO_TOUR" -> "Live video tour"
                filterName == "GIRLS_PG_ONLY" -> "For Girls"
                filterName == "INCLUDE_COWORKING" -> "Coworking Included"
                filterName == "ATTACHED_BATHROOM" -> "Attached Bathroom"
                else -> initialLabel
            }
        }

        "SUB_GROUP" -> {
            if (filterName == "KEY_OFFICE_SPECIFICATION") {
            } else {
            }
            initialLabel
        }

        else -> {
            initialLabel
        }
    }
}

/**
 * Merges the selected BHK values into one chip, or returns null unless the name is "BHK" and there
 * are values. Each label gives its first word, but serverId "1" gives "1 RK, 1". Example:
 * serverIds "1" and "2" with labels "1 RK" and "2 BHK" give the label "1 RK, 1,2 BHK" and the
 * serverId "1,2,", which keeps its trailing comma.
 */
fun buildBhkValue(
    values: List<GroupFilterUiValue>,
    filterName: String?
): GroupFilterUiValue? {
    if (filterName == "BHK" && values.isNotEmpty()) {
        val label = StringBuilder()
        val serverId = StringBuilder()
        values.forEach {
            val onlyBHK = it.label.split(" ")
            if (onlyBHK.isNotEmpty()) {
                if (it.serverId == "1") {
                    label.append("1 RK, " + "1" + ",")
                } else {
                    label.append(onlyBHK[0] + ",")
                }
            }
            serverId.append(it.serverId + ",")
        }
        return GroupFilterUiValue(
            serverId = serverId.toString(),
            label = "${ScreenTracker.trimTrailingChar(label.toString(), ',')} BHK",
            isSelected = true
        )
    }
    return null
}

/**
 * Reads the last search, stored as an object preference under SEARCH_FORM_RESULT_PARAMS, and asks
 * it for the facets of the given res/com and preference. Returns null when nothing is stored.
 */
fun getLastSearchedFacets(rescom: String?, preference: String?): FormStateFacetsModel? {
    val lastSearchedParams = AppUtils.getObjectPreference(
        ValriLix.getInstance().applicationContext, "SEARCH_FORM_RESULT_PARAMS", LastSearchedSavedSearchModel::class.java
    )
    return lastSearchedParams?.getSavedSearchedParamFacets(rescom, preference)
}

/**
 * Facets whose conversion returns null are dropped. A null list gives null.
 */
private fun convertFacets(facetList: List<PropertiesSearchResultModel.Facet>?): List<GroupFilterUiValue>? {
    return facetList?.mapNotNull {
        it.convertToGroupFilterModel()
    }?.toMutableList()
}

/**
 * Both keys are always present in the result. A key's value is null when the input map is null or
 * lacks that key.
 */
fun buildFacets(facetsData: Map<String, List<PropertiesSearchResultModel.Facet>>?): Facets {
    val buildingList = facetsData?.get(BUILDING_ID_KEY)
    val localityList = facetsData?.get(LOCALITY_ID_KEY)
    return Facets(
        facetsMap = mapOf(
            LOCALITY_ID_KEY to convertFacets(localityList),
            BUILDING_ID_KEY to convertFacets(buildingList)
        )
    )
}

fun MutableList<GroupFilterUiValue>?.sortBySelected() {
    if (this != null && size > 1) {
        // sortByDescending is stable, so selected values move to the front and each group keeps
        // its order. Null lists and lists of one element or fewer are left as they are.
        sortByDescending { it.isSelected }
    }
}

// Parses the sub filters embedded as JSON in the card's server value
fun getApplicableSubFilters(subFilterUI: GroupSubFilterUI): List<BaseFilterUI> {
    // Only the "GROUP" and "RANGE" entries are decoded, into GroupFilterUI and RangeFilterUI.
    // Other keys and null JSON strings are skipped. The result follows the entry order of the
    // parsed map, and every call builds new objects.
    val subFilterList = mutableListOf<BaseFilterUI>()
    val gson = Gson()
    gson.fromJson(
        subFilterUI.getServerValue(), GroupSubFilterUI.ServerValues::class.java
    )?.applicableSubFilters?.forEach { entry ->
        when (entry.key) {
            "GROUP" -> {
                entry.value.forEach { cardJson ->
                    cardJson?.let {
                        subFilterList.add(gson.fromJson(it, GroupFilterUI::class.java))
                    }
                }
            }

            "RANGE" -> {
                entry.value.forEach { cardJson ->
                    cardJson?.let {
                        subFilterList.add(gson.fromJson(it, RangeFilterUI::class.java))
                    }
                }
            }
        }
    }
    return subFilterList
}

fun buildFilterValues(
    cardList: List<BaseFilterUI>?,
    isAppliedSourcePage: Boolean = true,
    filterSourcePage: String?
): List<GroupFilterUiValue> {
    val selectedFilters: MutableList<GroupFilterUiValue> = mutableListOf()
    // sortedByDescending is stable, so the most recently updated card's chips come first and equal
    // timestamps keep list order.
    val sortedCards = cardList?.sortedByDescending { it.lastUpdateTimeStamp }
    var isCommercial = false
    // Only when the source is "FF": a COMMERCIAL_CATEGORY card anywhere in the list makes the
    // PROPERTY_TYPES card be skipped below.
    if (filterSourcePage == "FF") {
        sortedCards?.forEach {
            if (it.getFilterName() == "COMMERCIAL_CATEGORY") {
                isCommercial = true
            }
        }
    }
    sortedCards?.forEach { card ->
        when {
            // Hidden cards, and PROPERTY_TYPES in the commercial case, add no chips. Card types
            // not listed below add nothing either.
            isHiddenFilter(card, filterSourcePage) || (isCommercial && card.getFilterName() == "PROPERTY_TYPES") -> {
            }

            card is GroupFilterUI -> {
                card.getGroupFilterValues()?.let { values ->
                    collectSelectedValues(
                        card = card,
                        isApplied = isAppliedSourcePage,
                        values = values,
                        selectedFilters = selectedFilters
                    )
                }
            }

            card is ToggleFilterUI -> {
                collectToggleValue(
                    toggleUI = card,
                    selectedFilters = selectedFilters
                )
            }

            card is RangeFilterUI -> {
                collectRangeValues(
                    rangeUI = card,
                    selectedFilters = selectedFilters,
                )
            }

            card is InputBoxFilterUI -> {
                collectInputBoxValue(
                    inputBoxUI = card,
                    selectedFilters = selectedFilters
                )
            }

            card is GroupSubFilterUI -> {
                collectSubFilterValues(
                    subFilterUI = card,
                    isApplied = isAppliedSourcePage,
                    selectedFilters = selectedFilters
                )
            }

            card is SearchFilterUI -> {
                collectSuggestionValues(
                    searchUI = card,
                    selectedFilters = selectedFilters,
                )
            }
        }
    }
    // Each chip with a filter name gets tracking data that carries that name as its filter type.
    // Chips without a name get none.
    selectedFilters.forEach {
        val filterType = it.filterName
        if (filterType != null) {
            it.chipTrackingData = ViewTrackingData(
                identifier = SectionType.TUPLE.sectionName,
                customData = mapOf(ListingParamKeys.getFilterTypeKey() to filterType)
            )
        }
    }
    return selectedFilters
}


/**
 * Builds the "Your Last Search" sheet with two chip groups: the given form data, then one search
 * card named SUGGESTIONS that holds the suggestions.
 */
fun buildLastSearchUiData(
    dataList: FilterFormUIData,
    data: BottomSheetUiData.FooterButtonsData?,
    action: String?,
    suggestionsList: List<Suggestions>?,
    rescom: String?,
    preference: String?
): BottomSheetUiData.ListData {
    // Only "R" reads as Residential; anything else, null included, reads as Commercial. Preference
    // "S" gives Buy, "R" gives Rent, and anything else gives LEASE. Example subtitle: "Looking for
    // Rent Residential in".
    val properties: String = if (rescom == "R") {
        "Residential"
    } else {
        "Commercial";
    }
    var propertyTypes = ""
    propertyTypes = if (preference == "S") {
        "Buy"
    } else if (preference == "R") {
        "Rent"
    } else {
        "LEASE";
    }
    var items = mutableListOf<BottomSheetUiData.SheetItem>()
    items.add(
        BottomSheetUiData.FilterFormItem(
            adapterType = BottomSheetAdapter.ItemViewType.CHIPGROUP,
            filterForm = dataList,
            selectedValue = action,
        )
    )
    items.add(
        BottomSheetUiData.FilterFormItem(
            adapterType = BottomSheetAdapter.ItemViewType.CHIPGROUP,
            selectedValue = action,
            filterForm = FilterFormUIData(
                mutableListOf<BaseFilterUI>(
                    SearchFilterUI("", "SEARCH", null).apply {
                        filterName = "SUGGESTIONS"
                        searchFilterValue = SearchFilterValue().apply {
                                this.suggestionsList = suggestionsList
                            }
                    }
                ),
                0
            )
        )
    )
    return BottomSheetUiData.ListData(
        title = "Your Last Search",
        subTitle = "Looking for " + propertyTypes + " " + properties + " in",
        type = BottomSheetUiData.SheetType.SELECTED_FILTER,
        items = items,
        footerData = data,
        sheetTrackingIdentifier = SectionType.RECENT_USED_FILTERS.sectionName
    )
}

/** Whether the filter config has the interim layer on; sent with the form's tracking data. */
fun getInterimLayerFilterValue(): Boolean =
    ValriLix.getInstance().getAppState().getFilterConfig().isInterimLayerEnabled()

/**
 * Opens the results page for searchParamsModel. source and subSource are the res/com and the
 * preference handed to the results page (e.g. "R" and "S").
 */
fun launchSearch(
    activity: Activity,
    searchParamsModel: SearchParamsModel,
    isRefineSearch: Boolean = false,
    source: String?,
    subSource: String?
) {
    // Copies the search params into a SearchRequest. It is passed to SRPActivity.launch in a
    // bundle, with source and subSource under the res/com and preference keys.
    val searchRequest = SearchRequest()
    searchRequest.updateSearchRequestFromSearchParams(searchParamsModel)
    val bundle = Bundle()
    bundle.putSerializable("KEY_INTENT_REQUEST", searchRequest)
    bundle.putString("KEY_INTENT_RES_COM", source)
    bundle.putString("KEY_INTENT_PREFERENCE", subSource)
    bundle.putBoolean("refineSearch", isRefineSearch)
    SRPActivity.launch(activity, bundle)
}

/**
 * The helpers above for callers that name them as members of FilterFormHelper; each forwards to
 * the top-level declaration of the same name.
 */
object FilterFormHelper {
    /**
     * The full package name is needed: inside the object, a plain call with the same name and
     * signature would resolve to this member and call itself forever.
     */
    @JvmStatic fun getInputType(tagName: String?): Int = com.valrilix.app.fillterform.util.getInputType(tagName)
    @JvmStatic fun getNewBookingFlag(): String = com.valrilix.app.fillterform.util.newBookingFlag
    @JvmStatic fun getSearchFormType(): String = com.valrilix.app.fillterform.util.getSearchFormType()
    @JvmStatic @JvmOverloads fun openSearchForm(
        activity: Activity, pageSource: String = "SF", model: SearchParamsModel? = null, isShouldOpenFilters: Boolean = true
    ) = com.valrilix.app.fillterform.util.openSearchForm(activity, pageSource, model, isShouldOpenFilters)
    @JvmStatic fun isBudgetFilter(type: String?): Boolean = com.valrilix.app.fillterform.util.isBudgetFilter(type)
    @JvmStatic fun isFlatFilter(type: String?): Boolean = com.valrilix.app.fillterform.util.isFlatFilter(type)
    @JvmStatic fun isAreaFilter(type: String?): Boolean = com.valrilix.app.fillterform.util.isAreaFilter(type)
    @JvmStatic fun getLastSearchedFacets(rescom: String?, preference: String?): FormStateFacetsModel? =
        com.valrilix.app.fillterform.util.getLastSearchedFacets(rescom, preference)
    /**
     * The extension takes no parameter, so values.sortBySelected() resolves to the top-level
     * extension and not to this member.
     */
    @JvmStatic fun sortBySelected(values: MutableList<GroupFilterUiValue>?) = values.sortBySelected()
    @JvmStatic @JvmOverloads fun buildFilterValues(
        cardList: List<BaseFilterUI>?, isAppliedSourcePage: Boolean = true, source: String?
    ): List<GroupFilterUiValue> = com.valrilix.app.fillterform.util.buildFilterValues(cardList, isAppliedSourcePage, source)
    @JvmStatic fun buildLastSearchUiData(
        dataList: FilterFormUIData, data: BottomSheetUiData.FooterButtonsData?, action: String?,
        suggestionsList: List<Suggestions>?, rescom: String?, preference: String?
    ): BottomSheetUiData.ListData =
        com.valrilix.app.fillterform.util.buildLastSearchUiData(dataList, data, action, suggestionsList, rescom, preference)

    // Names callers use for the helpers and values above.
    @JvmStatic fun isNewFilterForm(formSource: String?): Boolean = isFlatFilter(formSource)
    @JvmStatic fun getFilterLabel(): String = residentialFlag
    /**
     * These accessors return the same collection instances as the top-level values.
     */
    @JvmStatic fun getNonPlotFilters(): List<String> = clearableFilterNames
    @JvmStatic fun getResidentialNonPlotFilters(): HashSet<String> = appliedFilterNames
    @JvmStatic fun getCommercialNonPlotFilters(): HashSet<String> = shortAppliedFilterNames
    @JvmStatic fun getResidentialPlotFilters(): HashSet<String> = plotFilterNames
    @JvmStatic fun getCommercialPlotFilters(): HashSet<String> = extendedPlotFilterNames
    @JvmStatic fun getOfficeSpaceSubTypeIds(): Map<String, String> = commercialCategoryNames
    @JvmStatic fun getFormState(rescom: String?, preference: String?): FormStateFacetsModel? = getLastSearchedFacets(rescom, preference)
    @JvmStatic fun getSelectedPropertyTypes(searchParams: SearchParamsModel, isGoingToRNFilterForm: Boolean, isFilterFormRN: Boolean): String? =
        getCommercialCategoryCode(searchParams, isGoingToRNFilterForm, isFilterFormRN)
    @JvmStatic @JvmOverloads fun getSelectedValues(cardList: List<BaseFilterUI>?, isAppliedSourcePage: Boolean = true, source: String?): List<GroupFilterUiValue> =
        buildFilterValues(cardList, isAppliedSourcePage, source)
    @JvmStatic fun getSubFilters(subFilterUI: GroupSubFilterUI): List<BaseFilterUI> = getApplicableSubFilters(subFilterUI)
    @JvmStatic fun sortBySelection(values: MutableList<GroupFilterUiValue>?) = values.sortBySelected()
    @JvmStatic fun toFacets(facetsData: Map<String, List<PropertiesSearchResultModel.Facet>>?): Facets = buildFacets(facetsData)
    /**
     * isSelected keeps its default of false, so group cards get the matching value deselected.
     * Toggles and input boxes still follow the option's own isSelected.
     */
    @JvmStatic fun applySelection(value: FilterOption, cardList: List<BaseFilterUI>, selectedFilters: List<GroupFilterUiValue>) =
        applyFilterSelection(value, cardList, selectedFilters)
    @JvmStatic fun updateFilterSelection(value: FilterOption, cardList: List<BaseFilterUI>, selectedFilters: List<GroupFilterUiValue>, isSelected: Boolean) =
        applyFilterSelection(value, cardList, selectedFilters, isSelected)
    /**
     * Uses the defaults of openSearchFormOrRn: page source "SF", no model, filters opened and
     * isAgentActivity false.
     */
    @JvmStatic fun launchFilterForm(activity: Activity, resCom: String, preference: String) =
        openSearchFormOrRn(activity, rescom = resCom, preference = preference)
    @JvmStatic @JvmOverloads fun launchSearch(activity: Activity, searchParamsModel: SearchParamsModel, isRefineSearch: Boolean = false, source: String?, subSource: String?) =
        com.valrilix.app.fillterform.util.launchSearch(activity, searchParamsModel, isRefineSearch, source, subSource)
    @JvmStatic fun getInterimLayerFilterValue(): Boolean = com.valrilix.app.fillterform.util.getInterimLayerFilterValue()
}
