/*
 * Turns server-supplied filter configuration into the list of filter UI models for a search filter
 * form, and marks which options are selected from the current search parameters.
 * buildFilterFormData runs the steps in order: it picks a Form by a key built from resCom,
 * preference, an optional villa category and formType, then trims that form's ordering. Next it
 * creates one UI model per ordering entry by dispatching on the config filter's type. It then
 * fills locality and society options from facets, copies the model's selections onto chips, ranges
 * and toggles, applies ordering defaults, and finally hides or removes filters using cross-filter
 * rules. Several steps change shared objects in place: the config's Form ordering, the Filter
 * uiProperties and groupValues, and lists inside the SearchParamsModel. Any exception thrown
 * during a build is printed and turned into a null result.
 */
package com.valrilix.app.fillterform

import android.text.TextUtils
import android.util.Log
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.ClickstreamSection
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.ChipItem
import com.valrilix.app.customviews.ToggleItem
import com.valrilix.app.fillterform.models.AppliedFiltersUI
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.Facets
import com.valrilix.app.fillterform.models.Filter
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.FiltersAndForms
import com.valrilix.app.fillterform.models.Form
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.GroupFilterValue
import com.valrilix.app.fillterform.models.GroupSubFilterUI
import com.valrilix.app.fillterform.models.InputBoxFilterUI
import com.valrilix.app.fillterform.models.LoadMoreFilterUI
import com.valrilix.app.fillterform.models.NearMeFilterUi
import com.valrilix.app.fillterform.models.OrderingValue
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.fillterform.models.SearchFilterUI
import com.valrilix.app.fillterform.models.SearchFilterValue
import com.valrilix.app.fillterform.models.ToggleFilterUI
import com.valrilix.app.fillterform.models.ToggleFilterValue
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.Locale

/**
 * Log tag for the step-by-step build trace; findForm also writes the computed form key under this
 * tag through android.util.Log.
 */
private const val FILTER_FORM_DEBUG = "SEARCH_FORM_DEBUG"
/**
 * Tag used only for the form-key debug line written by buildFormKey.
 */
private const val TAG = "FILTER_FORM"

/**
 * formType is part of every form key that buildFormKey produces. Through
 * FilterFormHelper.isFlatFilter it also decides whether the applied-filters row is added and
 * whether the commercial-category and investment-option visibility rules run.
 */
class FilterFormBuilder(val formType: String){
    /**
     * Filled by loadSuggestions from the search model's city, locality, building and brand data.
     * It is overwritten only when the new list is non-empty, so an empty result keeps the earlier
     * suggestions.
     */
    var suggestions: List<Suggestions>? = null
    var searchParams: SearchParamsModel? = null

    /**
     * A null config filter gives null, which createFilterUi's callers skip. Otherwise the input
     * box is always visible and takes the config's input properties; its text is set later, and
     * only for the NO_OF_SEATS filter.
     */
    private fun createInputBoxFilter(filter: Filter?): BaseFilterUI? {
        return filter?.let {
            InputBoxFilterUI(
                filter.title,
                FILTER_TYPE_INPUT_TEXT,
                inputProperties = filter.inputProperties
            ).apply {
                shouldShowFilter = true
            }
        }
    }

    /**
     * Builds the trailing "load more" entry. Title and subtitle fall back to string resources,
     * read through the application instance, when the config filter or its field is null. The
     * filter name is fixed so this entry can be told apart from configured filters.
     */
    private fun createLoadMoreFilter(filter: Filter?): BaseFilterUI {
        val applicationContext = ValriLix.getInstance()
        val title =
            filter?.title ?: applicationContext.getString(R.string.text_filter_form_load_more)
        val subTitle =
            filter?.subTitle ?: applicationContext.getString(R.string.text_add_more_filters)
        return LoadMoreFilterUI(
            title,
            FILTER_TYPE_LOAD_MORE
        ).apply {
            shouldShowFilter = true
            this.subTitle = subTitle
            filterName = FILTER_NAME_LOAD_MORE
        }
    }

    /**
     * A null range config drops the filter: the null return is skipped by the list builders.
     * Otherwise the UI gets a copy of the range values, and selectRangeBuckets later writes the
     * chosen min and max onto that copy.
     */
    private fun prepareRangeTypeFilter(
        title: String?,
        type: String,
        rangeValues: RangeFilterValue?,
        orderingValue: OrderingValue
    ): RangeFilterUI? {
        AppLog.logDebug(FILTER_FORM_DEBUG, "\nprepareRangeTypeFilter")
        if (rangeValues == null) {
            AppLog.logInfo(FILTER_FORM_DEBUG, "range values null")
            return null
        }
        AppLog.logDebug(
            FILTER_FORM_DEBUG,
            "filter's rangeValues : $rangeValues and ordering values $orderingValue"
        )
        val values = copyRangeValue(rangeValues, orderingValue)
        AppLog.logDebug(FILTER_FORM_DEBUG, "filtered rangeValues : $values")
        return RangeFilterUI(title, FILTER_TYPE_RANGE, values).apply {
            // copyRangeValue never returns null, so this is true whenever the method gets this
            // far, whatever the ordering entry's shouldShow says.
            shouldShowFilter = orderingValue.shouldShow == true || values != null
        }
    }

    /**
     * Gives the state-application steps a model to read in every case. A non-null model is
     * returned as is, so later steps may change its lists. Without one, a new model with only
     * resCom and preference set is created.
     */
    private fun ensureSearchParams(
        model: SearchParamsModel?,
        resComm: String?,
        preference: String?
    ): SearchParamsModel {
        if (model != null) return model
        return SearchParamsModel().apply {
            setResCom(resComm)
            setPreference(preference)
        }
    }

    /**
     * A null search config drops the filter. The stored KEY_SEARCH_FORM_ITEM_CONFIG preference
     * chooses the UI type: "MSE_VERSION" gives SEARCH_V2, and any other stored value gives SEARCH.
     * The same preference also changes how BHK selections are read in applyGroupFilterState.
     */
    private fun prepareSearchTypeFilter(
        title: String?,
        type: String,
        searchValues: SearchFilterValue?,
        orderingValue: OrderingValue
    ): SearchFilterUI? {
        AppLog.logDebug(FILTER_FORM_DEBUG, "\nprepareSearchTypeFilter")
        if (searchValues == null) {
            AppLog.logInfo(FILTER_FORM_DEBUG, "search values null")
            return null
        }
        AppLog.logDebug(
            FILTER_FORM_DEBUG,
            "filter's searchValues : $searchValues and ordering values $orderingValue"
        )
        val values = copySearchValue(searchValues, orderingValue)
        AppLog.logDebug(FILTER_FORM_DEBUG, "filtered searchValues : $values")
        val isMseVersion =
            AppUtils.helper.getPreference(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        return if (isMseVersion) {
            SearchFilterUI(title, FILTER_TYPE_SEARCH_V2, values).apply {
                // copySearchValue returns a non-null copy, so in both branches the filter is
                // visible whenever it is built.
                shouldShowFilter = this.searchFilterValue != null
            }
        } else {
            SearchFilterUI(title, FILTER_TYPE_SEARCH, values).apply {
                shouldShowFilter = this.searchFilterValue != null
            }
        }
    }

    /**
     * Builds a chip group that may carry nested default sub filters. The steps run in this order:
     * ensure groupValues exists, convert it to unselected UI values, set reselectability on the
     * config's uiProperties, attach tracking to every option, then keep only the ids the ordering
     * entry allows.
     */
    private fun prepareSubGroupFilter(
        allFilters: Map<String, Filter>,
        filter: Filter,
        orderingValue: OrderingValue
    ): GroupSubFilterUI {
        // The missing list is replaced on the shared config filter itself, so later builds from
        // the same config see an empty list instead of null.
        if (filter.groupValues == null) {
            filter.groupValues = emptyList()
        }
        val groupFilterUiValues =
            toGroupFilterUiValues(filter.groupValues)
        val uiProperties = filter.uiProperties
        setChipReselectable(filter, orderingValue)
        attachChipTracking(groupFilterUiValues, orderingValue)
        val filteredValues = filterByServerIds(groupFilterUiValues, orderingValue.serverIds)
        // The ordering entry's uiProperties take precedence over the config filter's own.
        return GroupSubFilterUI(
            filter.title,
            FILTER_TYPE_SUB_GROUP,
            filteredValues,
            orderingValue.uiProperties ?: uiProperties,
            ChipItem(orderingValue.filterName, orderingValue.isExpanded)
        ).apply {
            // Shown when it has own values or default sub filters to display
            shouldShowFilter = orderingValue.shouldShow
                    ?: (!filteredValues.isNullOrEmpty() || !orderingValue.defaultSubFiltersOrdering.isNullOrEmpty())
            // Each name in defaultSubFiltersOrdering goes through createFilterUi against the full
            // filter map, so sub filters get the same version check, type dispatch and name
            // assignment as top-level ones. Names that are missing or fail the check are skipped.
            // These sub filters are not part of the top-level list, so only
            // applySubGroupFilterState sets their selections.
            orderingValue.defaultSubFiltersOrdering?.let {
                this.defaultSubFilters = mutableListOf()
                for (value in it) {
                    val filterUI = createFilterUi(allFilters, value) ?: continue
                    (this.defaultSubFilters as MutableList<BaseFilterUI>).add(filterUI)
                }
            }
        }
    }

    /**
     * A config filter without toggleValues yields null. The copied toggle value gets tracking for
     * the PG_PREFERENCE and INCLUDE_COWORKING names, and the header fields (subtitle, icons) come
     * from the config filter.
     */
    private fun prepareToggleTypeFilter(
        filter: Filter,
        orderingValue: OrderingValue
    ): ToggleFilterUI? {
        val toggleValues = filter.toggleValues
        AppLog.logDebug(FILTER_FORM_DEBUG, "\nprepareToggleTypeFilter")
        if (toggleValues == null) {
            AppLog.logInfo(FILTER_FORM_DEBUG, "toggle values null")
            return null
        }
        AppLog.logDebug(
            FILTER_FORM_DEBUG,
            "filter's toggleValues : $toggleValues and ordering values $orderingValue"
        )
        val values = copyToggleValue(toggleValues, orderingValue)
        attachToggleTracking(values, orderingValue)
        AppLog.logDebug(FILTER_FORM_DEBUG, "filtered toggleValues : $values")
        return ToggleFilterUI(
            filter.title,
            FILTER_TYPE_TOGGLE,
            values
        ).apply {
            // The copy is never null, so the toggle is visible whenever it is built.
            shouldShowFilter = orderingValue.shouldShow == true || this.toggleFilterValue != null
            subTitle = filter.subTitle
            subTitleLeftIcon = filter.subTitleLeftIcon
            infoIcon = filter.infoIcon
            headerEndIcon = filter.titleEndIcon
        }
    }

    /**
     * Changes the Form taken from config before any UI is built. When search is not enabled for
     * the model, the LIVE_VIDEO_TOUR entry is removed from the ordering. When a TYPES_PLOT_LANDS
     * entry exists, its defaultValues become the ids 9, 16 and 20 found in model.propType, kept in
     * model order; applyDefaultValues later turns those into chip selections. For example,
     * propType ["1","16","9"] gives defaultValues ["16","9"]. Because form.ordering is reassigned
     * on the config object, a removed entry stays removed for later builds that use the same
     * config.
     */
    private fun adjustOrdering(
        form: Form?,
        model: SearchParamsModel?
    ) {
        if (form == null) return
        if (!SrpHelper.isSearchEnabled(model)) {
            val liveVideoTourIndex = form.ordering?.indexOfFirst {
                it.filterName == FILTER_NAME_LIVE_VIDEO_TOUR
            }
            if (liveVideoTourIndex != null && liveVideoTourIndex > -1) {
                // Removal goes through a mutable copy because ordering is held as a read-only
                // List.
                val updatedOrdering = form.ordering?.toMutableList()
                updatedOrdering?.removeAt(liveVideoTourIndex)
                form.ordering = updatedOrdering
            }
        }
        val plotLandsIndex = form.ordering?.indexOfFirst {
            it.filterName == FILTER_NAME_TYPES_PLOTS_LANDS
        }
        if (plotLandsIndex != null && plotLandsIndex > -1) {
            val candidates = form.ordering?.toMutableList()
            val preSelectedValues = model?.propType ?: emptyList()
            val plotLands = mutableListOf<String>()
            preSelectedValues.forEach {
                if (it == "9"
                    || it == "16"
                    || it == "20"
                ) {
                    plotLands.add(it)
                }
            }
            // The list container is new, but the OrderingValue elements are the same objects, so
            // defaultValues is set on the entry the config holds.
            candidates?.get(plotLandsIndex)?.defaultValues = plotLands
            form.ordering = candidates
        }
    }

    /**
     * Marks as selected every option whose serverId is not in plotLands; options that do appear
     * keep their current selection. It is called for localities with excludeLocalities, so under
     * an "LS" search every locality not explicitly excluded shows as selected. For example,
     * options A, B, C with plotLands [B] select A and C. A null plotLands selects every option.
     */
    private fun selectUnmatchedValues(
        propType: List<String>?,
        options: List<GroupFilterUiValue>?,
        plotLands: List<String>?
    ) {
        options?.forEach {
            var matchedId: String? = null
            plotLands?.forEach { selectedId ->
                if (selectedId == it.serverId) {
                    matchedId = selectedId
                    // return@forEach ends only the current lambda call, so the scan continues over
                    // the remaining ids. The outcome is unchanged because matchedId is only ever
                    // set, never cleared.
                    return@forEach
                }
            }
            val plotsId = matchedId
            if (plotsId == null) {
                it.isSelected = true
            }
        }
    }

    /**
     * Walks only the top-level list and dispatches on the UI class; nested default sub filters are
     * reached through applySubGroupFilterState. It must run after createFilterUi has set
     * filterName, because every branch keys on the name. When facets are given, it must also run
     * after preFillFormData, so that selections land on the facet-based locality and society
     * values.
     */
    private fun applyModelStateToFilters(
        model: SearchParamsModel,
        filterFormData: List<BaseFilterUI>?
    ) {
        AppLog.logDebug(FILTER_FORM_DEBUG, "setFormDataUiState")
        filterFormData ?: return
        filterFormData.forEach { filter ->
            AppLog.logDebug(FILTER_FORM_DEBUG, "updating ${filter.getFilterName()} filter")
            when (filter) {
                is GroupFilterUI -> {
                    applyGroupFilterState(model, filter, filterFormData)
                    AppLog.logWarning(FILTER_FORM_DEBUG, "groupFilter after apply state is $filter")
                }
                is RangeFilterUI -> {
                    applyRangeFilterState(model, filter)
                    AppLog.logWarning(FILTER_FORM_DEBUG, "rangeFilter after apply state is $filter")
                }

                is GroupSubFilterUI -> applySubGroupFilterState(model, filter)
                is SearchFilterUI -> {
                    // Only a search filter named SUGGESTIONS triggers suggestion loading. The
                    // result goes to the suggestions field, not into the filter.
                    if (filter.getFilterName() == "SUGGESTIONS") loadSuggestions(
                        model
                    )
                }

                is NearMeFilterUi -> {
                    // For an "LS" search, the first distance option is rewritten so that both its
                    // id and its label show the model's search distance; the other options are
                    // untouched.
                    if (filter.getFilterName() == FILTER_NAME_DISTANCE && model.search_type == "LS") {
                        val distanceFilter = filter.getGroupFilterValues()?.firstOrNull()
                        distanceFilter?.apply {
                            this.serverId = model.latlongsearchdistance
                            this.label = model.latlongsearchdistance
                        }
                    }
                }
                is ToggleFilterUI -> {
                    AppLog.logWarning(FILTER_FORM_DEBUG, "toggleFilter before applying state is $filter")
                    applyToggleFilterState(model, filter)
                    AppLog.logWarning(FILTER_FORM_DEBUG, "toggleFilter after applying state is $filter")
                }
                is InputBoxFilterUI -> {
                    if (filter.getFilterName() == FILTER_NAME_NO_OF_SEATS) {
                        (filter as? InputBoxFilterUI)?.setUserInputText(model.seatNum)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Most branches map one model field onto the chips, either as a list (applyStringListValues)
     * or as a comma-joined string (applyCommaSeparatedValues). Both deselect every option not
     * named in the value. Filter names without a branch keep the unselected state they were built
     * with.
     */
    private fun applyGroupFilterState(
        model: SearchParamsModel,
        filter: GroupFilterUI,
        filterFormData: List<BaseFilterUI>
    ) {
        when (filter.getFilterName()) {
            FILTER_NAME_BHK -> {
                // Outside MSE_VERSION, a "4+" entry in the model is replaced in place by "5"
                // before matching, so the model's own bhk list changes. For example, ["2","4+"]
                // becomes ["2","5"], and the 2 and 5 chips are selected. Because of &&, remove
                // runs only when the preference check passes.
                if (model.bhk?.isNotEmpty() == true) {
                    if (AppUtils.helper.getPreference(
                            ValriLix.getInstance(),
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) != "MSE_VERSION" && model.bhk.remove(BHK_MORE_THAN_4)
                    ) {
                        model.bhk.add(BHK_MORE_THAN_4_TO_5)
                    }
                    applyStringListValues(model.bhk, filter.getGroupFilterValues())
                }
            }
            FILTER_NAME_ROOM_SHARING -> applyStringListValues(
                model.sharingParam,
                filter.getGroupFilterValues()
            )
            FILTER_NAME_PG_SERVICES -> applyStringListValues(
                model.pgServices,
                filter.getGroupFilterValues()
            )
            FILTER_NAME_TOTAL_CAPACITY -> applyStringListValues(
                model.capacityParam,
                filter.getGroupFilterValues()
            )
            // transactType goes through SrpHelper.mapListingCodes first, so the chips are matched
            // against the mapped codes rather than the raw value.
            FILTER_NAME_TRANSACT_TYPE ->
                applyCommaSeparatedValues(
                    SrpHelper.mapListingCodes(model.transactType),
                    filter.getGroupFilterValues()
                )
            FILTER_NAME_PREFERENCE -> applyCommaSeparatedValues(
                model.preference,
                filter.getGroupFilterValues()
            )
            FILTER_NAME_INVESTMENT_OPTIONS -> {
                applyStringListValues(model.propType, filter.getGroupFilterValues())
                // Pre-leased is added only as an extra selection, on the option with the literal
                // id "isPreleased", keeping the property-type selections.
                if (IS_PRELEASED == model.isPreLeased) {
                    filter.getGroupFilterValues()?.firstOrNull { it.serverId == "isPreleased" }?.isSelected = true
                }
            }
            // The ids 9, 16 and 20 are matched as one chip whose serverId is the literal
            // "9,16,20", while other ids pass through. For example, propType ["9","20","1"]
            // becomes ["9,16,20","1"]. Without any of those three ids, propType is applied
            // unchanged; a null propType leaves the chips as built. In every case
            // updatePropertyTypeDependents runs afterwards.
            FILTER_NAME_PROPERTY_TYPES -> {
                val propTypes = mutableListOf<String>()
                model.let { searchModel ->
                    searchModel.propType?.let {
                        val plotsId = it.filter { it == "9" || it == "16" || it == "20" }
                        if (plotsId.isNotEmpty()) {
                            propTypes.add("9,16,20")
                            val others = it.filter { it != "9" && it != "16" && it != "20" }
                            if (others.isNotEmpty()) {
                                propTypes.addAll(it.filter { it != "9" && it != "16" && it != "20" })
                            }
                            applyStringListValues(propTypes, filter.getGroupFilterValues())
                        } else {
                            applyStringListValues(searchModel.propType, filter.getGroupFilterValues())
                        }
                    }
                }
                updatePropertyTypeDependents(filterFormData)
            }
            // After classType is applied, the option whose id equals model.topDealer is also
            // selected, adding to the classType selections instead of replacing them.
            FILTER_NAME_POSTED_BY -> {
                applyCommaSeparatedValues(
                    model.classType,
                    filter.getGroupFilterValues()
                )
                filter.getGroupFilterValues()?.firstOrNull { it.serverId == model.topDealer }
                    ?.isSelected = true
            }
            FILTER_NAME_AMENITIES -> {
                applyCommaSeparatedValues(
                    model.amenities,
                    filter.getGroupFilterValues()
                )
            }

            FILTER_NAME_FURNISH -> {
                applyCommaSeparatedValues(
                    model.furnish,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_AVAILABLE_FROM -> {
                applyCommaSeparatedValues(
                    model.availableFrom,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_AVAILABLE_FOR -> {
                applyStringListValues(
                    model.tenantPref,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_BATHROOM -> {
                applyCommaSeparatedValues(
                    model.bathroom,
                    filter.getGroupFilterValues()
                )
            }
            // Matching depends on how many comma-separated transactType codes there are. One code
            // selects the option whose id is FilterFormHelper.getNewBookingFlag(). Two codes
            // select an option with id "R,N" or "N,R". Any other count, or a null transactType,
            // leaves the chips unchanged. For example, "R,N" splits into two parts and selects the
            // "R,N" chip.
            FILTER_NAME_NEW_BOOKING_ONLY -> {
                model.transactType?.split(",")?.let {
                    if (it.size == 1) {
                        applySelectionMap(
                            mapOf(FilterFormHelper.getNewBookingFlag() to true),
                            filter.getGroupFilterValues()
                        )
                    } else if (it.size == 2) {
                        applySelectionMap(
                            mapOf("R,N" to true, "N,R" to true),
                            filter.getGroupFilterValues()
                        )
                    }
                }
            }

            FILTER_NAME_LAST_POSTED -> {
                // An empty or null freshnessPeriod skips the call, so the chips keep their built
                // state instead of being cleared.
                if (!model.freshnessPeriod.isNullOrEmpty()) {
                    applyCommaSeparatedValues(
                        model.freshnessPeriod,
                        filter.getGroupFilterValues()
                    )
                }
            }
            FILTER_NAME_RERA_APPROVED -> {
                applyCommaSeparatedValues(model.rerastatus, filter.getGroupFilterValues())
            }

            // Same counting rule as NEW_BOOKING_ONLY, applied to availability. One code selects
            // the option FilterFormHelper.getFilterLabel() names; two codes select an option with
            // id "R,U" or "U,R".
            FILTER_NAME_READY_TO_MOVE_ONLY -> {
                model.availability?.split(",")?.let {
                    if (it.size == 1) {
                        applySelectionMap(
                            mapOf(FilterFormHelper.getFilterLabel() to true),
                            filter.getGroupFilterValues()
                        )
                    } else if (it.size == 2) {
                        applySelectionMap(
                            mapOf("R,U" to true, "U,R" to true),
                            filter.getGroupFilterValues()
                        )
                    }
                }

            }
            // Filter names with no branch are also left alone; this one is only listed explicitly.
            FILTER_NAME_CONSTRUCTION_STATUS -> {
                // no model state is applied to this filter
            }
            FILTER_NAME_AVAILABILITY -> {
                // availability wins when present; only without it is projectConstructionStatus
                // mapped instead.
                val values = if (model.availability != null) {
                    SrpHelper.mapOccupancyCodes(model.availability)
                } else {
                    SrpHelper.mapPreferenceCode(model.projectConstructionStatus)
                }
                applyCommaSeparatedValues(
                    values,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_PROPERTY_AGE -> {
                applyCommaSeparatedValues(model.constructionAge, filter.getGroupFilterValues())
            }

            FILTER_NAME_LOCALITIES -> {
                // Under an "LS" search the title names the point of interest (or "me"), and every
                // locality not in excludeLocalities is selected. Otherwise only model.localityIds
                // are selected. Both paths then move selected entries first, which needs the
                // values list to be mutable; toGroupFilterUiValues and updateLocalityFilter both
                // supply one.
                if (model.search_type == "LS") {
                    filter.title = "Localities near ${model.poiLabel ?: "me"}"
                    selectUnmatchedValues(
                        model.localityIds,
                        filter.getGroupFilterValues(), model.excludeLocalities
                    )
                } else {
                    applyStringListValues(model.localityIds, filter.getGroupFilterValues())
                }
                FilterFormHelper.sortBySelected(filter.groupFilterValues as? MutableList<GroupFilterUiValue>)
            }
            FILTER_NAME_SOCITIES -> {
                applyStringListValues(model.projectId, filter.getGroupFilterValues())
                FilterFormHelper.sortBySelected(filter.groupFilterValues as? MutableList<GroupFilterUiValue>)
            }
            FILTER_NAME_SEAT_TYPE -> {
                applyStringListValues(model.seatTypes, filter.getGroupFilterValues())
            }
            FILTER_NAME_SHOP_SHOWROOM_SUBTYPE -> {
                applyStringListValues(model.propType, filter.getGroupFilterValues())
            }
            FILTER_NAME_COMMERCIAL_SPACE_SUB_TYPES -> {
                applyStringListValues(model.propType, filter.getGroupFilterValues())
            }
            FILTER_NAME_SEATS_COUNT_RANGE -> {
                // isSingle is true, so a value such as "1,10" is matched as one whole id instead
                // of two.
                applyCommaSeparatedValues(
                    model.seatCountRng,
                    filter.getGroupFilterValues(),
                    true
                )
            }
            FILTER_NAME_OTHER_FILTERS -> {
                applyStringListValues(model.otherCommFilter, filter.getGroupFilterValues())
            }
            FILTER_NAME_SERVICES -> {
                applyStringListValues(model.commCwServices, filter.getGroupFilterValues())
            }
            FILTER_NAME_OFFICE_SUPPLIES -> {
                applyStringListValues(model.commOfcSupplies, filter.getGroupFilterValues())
            }
            FILTER_NAME_SPACE_ACCESS -> {
                applyStringListValues(model.commSpaceAccess, filter.getGroupFilterValues())
            }
            FILTER_NAME_INTERNET_AND_ELECTRICITY -> {
                applyStringListValues(model.commINEServices, filter.getGroupFilterValues())
            }
            FILTER_NAME_FOOD_AND_DRINKS -> {
                applyStringListValues(model.commFNDServices, filter.getGroupFilterValues())
            }
            FILTER_NAME_ACTIVITIES -> {
                applyStringListValues(model.commActivities, filter.getGroupFilterValues())
            }
            FILTER_NAME_ADDITIONAL_AMENITIES -> {
                applyStringListValues(model.commAdditionalAmenities, filter.getGroupFilterValues())
            }

            FILTER_NAME_COVID_READINESS -> {
                applyStringListValues(model.commMedicalFacilities, filter.getGroupFilterValues())
            }

            FILTER_NAME_FACING_DIRECTION -> {
                applyStringListValues(model.facingDirection, filter.getGroupFilterValues())
            }
            FILTER_NAME_APPROVED_FOR_INDUSTRY -> {
                applyStringListValues(model.industriesTypes, filter.getGroupFilterValues())
            }
            FILTER_NAME_APPROVED_BY_AUTHORITY -> {
                applyStringListValues(model.approvedByAuthorities, filter.getGroupFilterValues())
            }
            FILTER_NAME_WIDTH_OF_FACING_ROAD -> {
                applyCommaSeparatedValues(model.widthOfFacingRoad, filter.getGroupFilterValues())
            }
            FILTER_NAME_OWNERSHIP_TYPE -> {
                applyCommaSeparatedValues(model.ownerShipType, filter.getGroupFilterValues())
            }

            FILTER_NAME_PLOT_PREFERENCE -> {
                // Two independent model flags build the value: a non-null inGatedSociety adds "2",
                // and a non-null cornerProperty adds "1". With both set, the string "2,1" selects
                // both chips.
                val values = mutableListOf<String>()
                if (model.inGatedSociety != null)
                    values.add("2")
                if (model.cornerProperty != null)
                    values.add("1")

                applyCommaSeparatedValues(
                    values.joinToString(","),
                    filter.getGroupFilterValues()
                )
            }

            FILTER_NAME_NO_OF_CABINS -> {
                applyCommaSeparatedValues(model.cabinNums, filter.getGroupFilterValues())
            }
            FILTER_NAME_NO_OF_WASHROOMS -> {
                applyCommaSeparatedValues(model.washRoomNum, filter.getGroupFilterValues())
            }

            FILTER_NAME_BUILDING_AMENITIES -> {
                applyCommaSeparatedValues(
                    model.buildingAmenities,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_LOCATED_ON -> {
                applyCommaSeparatedValues(model.locatedOn, filter.getGroupFilterValues())
            }
            FILTER_NAME_PARKING -> {
                applyCommaSeparatedValues(model.parking, filter.getGroupFilterValues())
            }
            FILTER_NAME_OFFICE_SPREAD_OVER -> {
                applyCommaSeparatedValues(
                    model.officeSpreadOver,
                    filter.getGroupFilterValues()
                )
            }
            FILTER_NAME_FACILITIES -> {
                applyCommaSeparatedValues(model.facilities, filter.getGroupFilterValues())
            }
            FILTER_NAME_DOORS -> {
                applyCommaSeparatedValues(model.doors, filter.getGroupFilterValues())
            }
            FILTER_NAME_FLOORING -> {
                applyCommaSeparatedValues(model.flooringType, filter.getGroupFilterValues())
            }
            FILTER_NAME_WALLS -> {
                applyCommaSeparatedValues(model.wallType, filter.getGroupFilterValues())
            }

            FILTER_NAME_PLANS_AND_BUDGET -> {
                applyCommaSeparatedValues(model.planType, filter.getGroupFilterValues())
            }
        }
    }

    /**
     * Chooses the branch by filter name. The budget and area branches match model lists against
     * the buckets. The area branch also replaces the default unit that applyAreaUnits picked: the
     * model's unit string is parsed as an Int and used both as the unit id and as the key for its
     * name in XidConstants.areaUnitNames, with an empty name when absent. A non-numeric unit
     * throws, and buildFilterFormData then returns null.
     */
    private fun applyRangeFilterState(model: SearchParamsModel, filter: RangeFilterUI) {
        when {
            FilterFormHelper.isBudgetFilter(filter.getFilterName()) -> {
                selectRangeBuckets(
                    model.budget,
                    filter.rangeFilterValues
                )
            }
            FilterFormHelper.isAreaFilter(filter.getFilterName()) -> {
                selectRangeBuckets(model.area, filter.rangeFilterValues)
                model.areaUnit?.let {
                    if (it.isNotEmpty()) {
                        filter.rangeFilterValues?.selectedUnit = AreaUnit(
                                XidConstants.areaUnitNames[it.toInt()] ?: "",
                                it.toInt()
                            )
                    }
                }
            }
            (filter.getFilterName() == FILTER_NAME_BUDGET_CL_CW) -> {
                // A missing minimum plan price is matched against the bucket id "0".
                val min = model.minPriceForPlan ?: "0"
                val max = model.maxPriceForPlan ?: ""

                selectRangeBuckets(
                    arrayListOf(min, max),
                    filter.rangeFilterValues
                )
            }
        }
    }

    /**
     * Each branch sets toggleSelection on the filter's copied toggle value; names without a branch
     * keep the copied state. The branches that use equals on nullable Strings treat two nulls as
     * equal, so a toggle whose selectedValue and model field are both null is switched on.
     */
    private fun applyToggleFilterState(
        model: SearchParamsModel,
        filter: ToggleFilterUI
    ) {
        when (filter.getFilterName()) {
            FILTER_NAME_PG_PREFERENCE -> {
                filter.toggleFilterValue?.toggleSelection = if (model.preference.isNullOrEmpty()) {
                        false
                    } else {
                        model.preference == filter.toggleFilterValue?.selectedValue
                    }
            }
            FILTER_NAME_GIRLS_PG_ONLY -> {
                // Girls-only is on when tenantPref contains the toggle's value, rather than being
                // equal to it as in the neighbouring branches.
                filter.toggleFilterValue?.toggleSelection = if (model.tenantPref.isNullOrEmpty()) {
                        false
                    } else {
                        model.tenantPref.contains(filter.toggleFilterValue?.selectedValue)
                    }
            }

            FILTER_NAME_ATTACHED_BATHROOM -> {
                filter.toggleFilterValue?.toggleSelection = if (model.bathRoomAttached.isNullOrEmpty()) {
                        false
                    } else {
                        model.bathRoomAttached == filter.toggleFilterValue?.selectedValue
                    }
            }
            FILTER_NAME_INCLUDE_COWORKING -> {
                filter.toggleFilterValue?.toggleSelection = filter.toggleFilterValue?.selectedValue.equals(model.includeCoworking)
            }
            FILTER_NAME_LIVE_VIDEO_TOUR -> {
                filter.toggleFilterValue?.toggleSelection = filter.toggleFilterValue?.selectedValue.equals(model.videoTourAvailable)
            }

            FILTER_NAME_WITH_PHOTOS -> {
                // The toggle is set only when media is non-empty, to whether its comma-split parts
                // contain "PHOTO"; otherwise it keeps its copied state. WITH_VIDEOS below follows
                // the same rule with "VIDEO".
                if (!model.media.isNullOrEmpty()) {
                    val values = TextUtils.split(model.media, ",")
                    filter.toggleFilterValue?.toggleSelection = values.contains("PHOTO")
                }
            }

            FILTER_NAME_WITH_VIDEOS -> {
                if (!model.media.isNullOrEmpty()) {
                    val values = TextUtils.split(model.media, ",")
                    filter.toggleFilterValue?.toggleSelection = values.contains("VIDEO")
                }
            }

            FILTER_NAME_PRE_LEASED -> {
                // The toggle is on when isPreLeased equals the "yes" id held by
                // SearchFacetsServerKeyValue.PRELEASE.
                filter.toggleFilterValue?.toggleSelection = model.isPreLeased == SearchFacetsServerKeyValue.PRELEASE.ids?.get("yes")
            }
            FILTER_NAME_VERIFIED_ONLY -> {
                filter.toggleFilterValue?.toggleSelection = filter.toggleFilterValue?.selectedValue.equals(model.verified)
            }
            FILTER_NAME_HIDE_SEEN -> {
                // This state comes from SrpHelper, not from the search model.
                filter.toggleFilterValue?.toggleSelection = SrpHelper.isFlagEnabled()
            }
            FILTER_NAME_ZERO_BROKERAGE -> {
                filter.toggleFilterValue?.toggleSelection = if (model.brokerage.isNullOrEmpty()) {
                        false
                    } else {
                        model.brokerage == filter.toggleFilterValue?.selectedValue
                    }
            }
        }
    }

    /**
     * Default sub filters hold their own UI values, so this walks them by name for three parent
     * filters. Each sub filter is cast to GroupFilterUI or RangeFilterUI according to its type
     * string, and only the listed names get state. KEY_OFFICE_SPECIFICATION and PLANS_AND_BUDGET
     * also apply a model field to the parent's own chips first.
     */
    private fun applySubGroupFilterState(
        model: SearchParamsModel,
        filter: GroupSubFilterUI
    ) {
        when (filter.getFilterName()) {
            FILTER_NAME_FLOOR_PREFERENCE -> {
                // Only LOCATED_ON and OFFICE_SPREAD_OVER sub filters get state here; any other sub
                // filter keeps its built selection.
                filter.defaultSubFilters?.forEach { defaultSubFilter ->
                    when (defaultSubFilter.type) {
                        FILTER_TYPE_GROUP -> {
                            when ((defaultSubFilter as GroupFilterUI).getFilterName()) {
                                FILTER_NAME_LOCATED_ON -> {
                                    applyCommaSeparatedValues(
                                        model.locatedOn,
                                        defaultSubFilter.getGroupFilterValues()
                                    )
                                }
                                FILTER_NAME_OFFICE_SPREAD_OVER -> {
                                    applyCommaSeparatedValues(
                                        model.officeSpreadOver,
                                        defaultSubFilter.getGroupFilterValues()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            FILTER_NAME_KEY_OFFICE_SPECIFICATION -> {
                val keyOfficeSpecs = model.keyOfficeSpecifications
                applyCommaSeparatedValues(
                    keyOfficeSpecs,
                    filter.getGroupFilterValues(),
                    false
                )
                filter.defaultSubFilters?.forEach { defaultSubFilter ->
                    when (defaultSubFilter.type) {
                        FILTER_TYPE_GROUP -> {
                            when ((defaultSubFilter as GroupFilterUI).getFilterName()) {
                                FILTER_NAME_FLOORING -> {
                                    applyCommaSeparatedValues(
                                        model.flooringType,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                                FILTER_NAME_NO_OF_WASHROOMS -> {
                                    applyCommaSeparatedValues(
                                        model.washRoomNum,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                                FILTER_NAME_PARKING -> {
                                    applyCommaSeparatedValues(
                                        model.parking,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                                FILTER_NAME_DOORS -> {
                                    applyCommaSeparatedValues(
                                        model.doors,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                                FILTER_NAME_WALLS -> {
                                    applyCommaSeparatedValues(
                                        model.wallType,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                                FILTER_NAME_NO_OF_CABINS -> {
                                    applyCommaSeparatedValues(
                                        model.cabinNums,
                                        defaultSubFilter.getGroupFilterValues(),
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
            FILTER_NAME_PLANS_AND_BUDGET -> {
                val plans = model.planType
                applyCommaSeparatedValues(
                    plans,
                    filter.getGroupFilterValues(),
                    false
                )
                filter.defaultSubFilters?.forEach { defaultSubFilter ->
                    when (defaultSubFilter.type) {
                        FILTER_TYPE_RANGE -> {
                            when (defaultSubFilter.getFilterName()) {
                                FILTER_NAME_BUDGET_CL_CW -> {
                                    // Same min-price default as the top-level BUDGET_CL_CW branch
                                    // in applyRangeFilterState, applied to the range nested under
                                    // PLANS_AND_BUDGET.
                                    val min = model.minPriceForPlan ?: "0"
                                    val max = model.maxPriceForPlan ?: ""

                                    selectRangeBuckets(
                                        arrayListOf(min, max),
                                        (defaultSubFilter as RangeFilterUI).rangeFilterValues
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a comma-joined string into a selection map. For example, "1,3" gives keys 1 and 3, so
     * only those two chips stay selected. With isSingle and a non-empty value, the whole string is
     * one key. A null value gives a null map, which deselects every option.
     */
    private fun applyCommaSeparatedValues(
        values: String?,
        forms: List<GroupFilterUiValue>?,
        isSingle: Boolean = false
    ) {
        // With isSingle a non-empty value is matched as a whole instead of being split on commas
        val searchFilterMap = if (isSingle && !values.isNullOrEmpty()) {
            mapOf(values to true)
        } else {
            values?.split(",")?.map { it to true }?.toMap()
        }

        applySelectionMap(searchFilterMap, forms)
    }

    /**
     * List counterpart of applyCommaSeparatedValues: each entry becomes a key, and a null list
     * deselects every option.
     */
    private fun applyStringListValues(
        values: List<String>?,
        forms: List<GroupFilterUiValue>?
    ) {
        val searchFilterMap = values?.map { it to true }?.toMap()
        applySelectionMap(searchFilterMap, forms)
    }

    /**
     * When facets supply locality values, the configured options are replaced by the facet entries
     * that have both a label and an id, and the filter is forced visible. If no entry qualifies,
     * the configured options and visibility stay as they are.
     */
    private fun updateLocalityFilter(
        filterUI: BaseFilterUI,
        localityFilterValues: List<GroupFilterUiValue>?
    ) {
        if (filterUI.getFilterName() == FILTER_NAME_LOCALITIES) {
            val locality = localityFilterValues?.filter {
                it.label.isNotEmpty() && it.serverId.isNotEmpty()
            }?.toMutableList()
            if (filterUI is GroupFilterUI && !locality.isNullOrEmpty()) {
                filterUI.groupFilterValues = locality
                filterUI.shouldShowFilter = true
                AppLog.logDebug(FILTER_FORM_DEBUG, "updated locality filter : $filterUI")
            }
        }
    }

    /**
     * Same replacement rule as updateLocalityFilter, for the SOCITIES filter and the BUILDING_ID
     * facet values.
     */
    private fun updateSocietyFilter(
        filterUI: BaseFilterUI,
        societyFilterValues: List<GroupFilterUiValue>?
    ) {
        if (filterUI.getFilterName() == FILTER_NAME_SOCITIES) {
            val societies = societyFilterValues?.filter {
                it.label.isNotEmpty() && it.serverId.isNotEmpty()
            }?.toMutableList()
            if (filterUI is GroupFilterUI && !societies.isNullOrEmpty()) {
                filterUI.groupFilterValues = societies
                filterUI.shouldShowFilter = true
                AppLog.logDebug(FILTER_FORM_DEBUG, "updated socities filter : $filterUI")
            }
        }
    }

    /**
     * Finds the map keys of the buckets whose serverId equals the first (min) and second (max)
     * selected id. Ends still unset fall back to the first and last entries in the map's iteration
     * order, so with no selection the full range is chosen. For example, keys 0..3 with ids a, b,
     * c, d and selection ["b","x"] give min 1 and max 3. A min or max already set before the call
     * is kept when nothing matches.
     */
    private fun selectRangeBuckets(selectedBuckets: ArrayList<String>?, buckets: RangeFilterValue?) {
        buckets ?: return
        buckets.buckets?.let { bucketList ->
            bucketList.entries.forEach { bucket ->
                if (selectedBuckets?.isNotEmpty() == true && selectedBuckets.size >= 1) {
                    if (bucket.value.serverId == selectedBuckets[0]) {
                        buckets.selectedMinValue = bucket.key
                    }
                }
                if (selectedBuckets?.isNotEmpty() == true && selectedBuckets.size >= 2) {
                    if (bucket.value.serverId == selectedBuckets[1]) {
                        buckets.selectedMaxValue = bucket.key
                    }
                }
            }
            // first() and last() throw on an empty bucket map; inside buildFilterFormData that
            // exception turns the whole result into null.
            if (buckets.selectedMinValue == null) {
                buckets.selectedMinValue = bucketList.entries.first().key
            }
            if (buckets.selectedMaxValue == null) {
                buckets.selectedMaxValue = bucketList.entries.last().key
            }
        }
    }

    /**
     * An option is selected exactly when its serverId is a key in the map, so every option not
     * named is deselected. A null map deselects every option.
     */
    private fun applySelectionMap(
        map: Map<String, Boolean>?,
        forms: List<GroupFilterUiValue>?
    ) {
        AppLog.logWarning(FILTER_FORM_DEBUG,"searchFilterMap is $map")
        forms?.forEach {
            it.isSelected = map?.get(it.serverId) != null
        }
    }

    /**
     * Every option starts unselected. The result is a MutableList, so later steps such as
     * sortBySelected can cast it to one.
     */
    private fun toGroupFilterUiValues(values: List<GroupFilterValue>): List<GroupFilterUiValue> {
        return values.map {
            GroupFilterUiValue(it.serverId, it.label, false, null, true, it.description)
        }.toMutableList()
    }

    /**
     * A null id list gives an empty option list, so a group without an explicit shouldShow stays
     * hidden. An empty id list keeps everything. Otherwise config order is kept, for example
     * values 1, 2, 3 with ids ["3","1"] give 1, 3.
     */
    private fun filterByServerIds(
        values: List<GroupFilterUiValue>,
        serverIds: List<String>?
    ): List<GroupFilterUiValue> {
        if (serverIds == null) {
            return ArrayList()
        }
        // An empty id list keeps every value
        if (serverIds.isEmpty()) {
            return values
        }
        return values.filter { value ->
            serverIds.any { it == value.serverId }
        }.toMutableList()
    }

    /**
     * The facet values must replace the locality and society options before the model state is
     * applied; in the reverse order, the selected chips would be the ones then discarded.
     */
    private fun preFillFormDataWithUiState(
        searchParams: SearchParamsModel,
        facets: Facets,
        filterFormData: List<BaseFilterUI>?
    ) {
        AppLog.logDebug(FILTER_FORM_DEBUG, "preFillFormDataWithUiState")

        preFillFormData(facets, filterFormData)
        applyModelStateToFilters(
            searchParams,
            filterFormData
        )
    }

    /**
     * Returns null when the form has no ordering or the config has no filters. Entries that cannot
     * be built are skipped, so the list follows the ordering with gaps closed. For flat form
     * types, an applied-filters entry built over the list is inserted at index 0.
     */
    private fun buildFilterList(
        filters: Map<String, Filter>?,
        form: Form
    ): MutableList<BaseFilterUI>? {

        val formOrdering = form.ordering
        if (formOrdering.isNullOrEmpty() || filters.isNullOrEmpty()) {
            AppLog.logInfo(
                FILTER_FORM_DEBUG,
                "form ordering is $formOrdering and filters are $filters"
            )
            return null
        }

        val filterListData = mutableListOf<BaseFilterUI>()
        for (index in formOrdering.indices) {
            val filter = formOrdering[index]
            val searchFormItem =
                createFilterUi(
                    filters,
                    filter
                ) ?: continue
            filterListData.add(searchFormItem)
        }

        if (FilterFormHelper.isFlatFilter(formType)) {
            filterListData.add(0, createAppliedFiltersUi(filterListData))
        }

        return filterListData
    }

    /**
     * Follows the same conversion, tracking and id filtering as prepareGroupTypeFilter, but builds
     * a NearMeFilterUi of type DISTANCE_FILTER and sets no visibility or header fields here. Its
     * name and expand flags are set afterwards by createFilterUi.
     */
    private fun prepareDistanceFilter(filter: Filter, orderingValue: OrderingValue): NearMeFilterUi? {
        AppLog.logDebug(FILTER_FORM_DEBUG, "prepareGroupTypeFilter")
        filter.groupValues ?: return null
        AppLog.logDebug(
            FILTER_FORM_DEBUG,
            "filter's groupValues : ${filter.groupValues} and ordering values $orderingValue"
        )
        val groupFilterValues = toGroupFilterUiValues(filter.groupValues)
        setChipReselectable(filter, orderingValue)
        attachChipTracking(groupFilterValues, orderingValue)
        val values = filterByServerIds(groupFilterValues, orderingValue.serverIds)
        AppLog.logDebug(FILTER_FORM_DEBUG, "filtered groupValues : $values")
        val uiProperties = orderingValue.uiProperties ?: filter.uiProperties
        return NearMeFilterUi(
            title = filter.title,
            type = FILTER_NAME_DISTANCE_FILTER,
            groupFilterValues = values
        )
    }

    /**
     * Builds the UI model for one ordering entry. The config filter is looked up by the entry's
     * name, checked for app-version validity, and then built by the builder matching its type.
     * Afterwards, area units are attached and the entry's name and expand flags are copied on.
     * Names with no config filter, failed version checks, unknown types and builders that return
     * null all yield null.
     */
    private fun createFilterUi(
        filters: Map<String, Filter>,
        orderingValue: OrderingValue
    ): BaseFilterUI? {
        val filter = filters[orderingValue.filterName] ?: run {
            AppLog.logInfo(
                FILTER_FORM_DEBUG,
                "filter is null"
            )
            return null
        }
        if (!isFilterValidForVersion(orderingValue, filter)) {
            return null
        }
        // Dispatch uses the config filter's own type, not anything in the ordering entry. An
        // unknown type is logged and yields null.
        val searchFormItem = when (filter.type) {
            FILTER_TYPE_SEARCH -> prepareSearchTypeFilter(
                title = filter.title,
                type = filter.type,
                searchValues = filter.searchValues,
                orderingValue = orderingValue
            )
            FILTER_TYPE_RANGE -> {
                prepareRangeTypeFilter(
                    title = filter.title,
                    type = filter.type,
                    rangeValues = filter.rangeValues,
                    orderingValue = orderingValue
                )
            }

            FILTER_TYPE_SUB_GROUP -> {
                prepareSubGroupFilter(filters, filter, orderingValue)
            }
            FILTER_TYPE_GROUP -> {
                prepareGroupTypeFilter(filter, orderingValue)
            }
            FILTER_TYPE_DISTANCE_FILTER -> prepareDistanceFilter(filter, orderingValue)


            FILTER_TYPE_INPUT_TEXT -> {
                createInputBoxFilter(
                    filter
                )
            }
            FILTER_TYPE_TOGGLE -> {
                prepareToggleTypeFilter(
                    filter,
                    orderingValue
                )
            }
            else -> {
                AppLog.logInfo(
                    FILTER_FORM_DEBUG,
                    "${filter.type} cannot resolved"
                )
                null
            }
        }
        // The default area unit is set here, before any model state, so applyRangeFilterState can
        // replace it later. The following assignments are no-ops on a null item.
        applyAreaUnits(searchFormItem, orderingValue.filterName)
        searchFormItem?.isExpandable = orderingValue.isExpandable
        searchFormItem?.isExpanded = orderingValue.isExpanded
        // Every name-keyed step after this point, such as state application, defaults and
        // visibility rules, depends on this assignment.
        searchFormItem?.filterName = orderingValue.filterName
        return searchFormItem
    }

    /**
     * Builds a plain chip group using the same sequence as prepareSubGroupFilter, without nested
     * sub filters. It also copies a warning flag from the ordering and the header icons and
     * subtitle from the config.
     */
    private fun prepareGroupTypeFilter(
        filter: Filter,
        orderingValue: OrderingValue
    ): GroupFilterUI? {
        AppLog.logDebug(FILTER_FORM_DEBUG, "prepareGroupTypeFilter")
        filter.groupValues ?: return null
        AppLog.logDebug(
            FILTER_FORM_DEBUG,
            "filter's groupValues : ${filter.groupValues} and ordering values $orderingValue"
        )
        val groupFilterValues = toGroupFilterUiValues(filter.groupValues)
        setChipReselectable(filter, orderingValue)
        attachChipTracking(groupFilterValues, orderingValue)
        val values = filterByServerIds(groupFilterValues, orderingValue.serverIds)
        AppLog.logDebug(FILTER_FORM_DEBUG, "filtered groupValues : $values")
        val uiProperties = orderingValue.uiProperties ?: filter.uiProperties
        return GroupFilterUI(
            filter.title,
            FILTER_TYPE_GROUP,
            values,
            uiProperties,
            ToggleItem(orderingValue.filterName, orderingValue.isExpanded)
        ).apply {
            // An explicit shouldShow in the ordering entry overrides the default, which shows the
            // group only when at least one option survived filterByServerIds.
            shouldShowFilter = orderingValue.shouldShow ?: !values.isNullOrEmpty()

            showWarning = orderingValue.shouldShowWarning == true
            headerEndIcon = filter.titleEndIcon
            infoIcon = filter.infoIcon
            subTitle = filter.subTitle
        }
    }

    /**
     * Builds the suggestion list from the model. Each city comes first, then localities, buildings
     * and brands, each tagged with the city value of the first city entry. Without any city
     * nothing else is added, and suggestions keeps its old value.
     */
    fun loadSuggestions(model: SearchParamsModel) {
        val cities =
            model.cityMap?.map {
                Suggestions(
                    if (!model.poiLabel.isNullOrEmpty() && model.poiLabel != "Near Me") {
                        model.poiLabel
                    } else {
                        it.getName()
                    },
                    it.getId(),
                    null,
                    null,
                    false
                )
            }?.toMutableList()

        if (!cities.isNullOrEmpty()) {
            val cityName = cities[0].city
            model.localityNameMaps?.let { localityNameMaps ->
                val localities = localityNameMaps.map {
                    Suggestions(
                        it.getName(),
                        cityName,
                        it.getId(),
                        null,
                        false
                    )
                }.toMutableList()
                cities.addAll(localities)
            }
            model.buildingNameMaps?.let { buildingNameMaps ->
                val projects = buildingNameMaps.map {
                    Suggestions(
                        it.getName(),
                        cityName,
                        null,
                        it.getId(),
                        false
                    )
                }.toMutableList()
                cities.addAll(projects)
            }
            // Each brand entry is labelled with the map value, and the map key fills the position
            // that buildings and localities leave null.
            model.brandIds?.let { brandIds ->
                val brands = brandIds.map {
                    Suggestions(
                        it.value, cityName,
                        null, null, it.key,
                        false
                    )
                }.toMutableList()
                cities.addAll(brands)
            }
        }
        if (!cities.isNullOrEmpty()) {
            suggestions = cities
        }
    }

    /**
     * Appends the load-more entry at the end of the given list; a null list is left unchanged.
     */
    fun addLoadMoreFilter(searchFormUi: MutableList<BaseFilterUI>?, filter: Filter?) {
        val loadMoreFilter = createLoadMoreFilter(filter)
            searchFormUi?.add(loadMoreFilter)
    }

    /**
     * Writes onto the config filter's shared uiProperties. PREFERENCE and COMMERCIAL_CATEGORY
     * chips are not reselectable, OFFICE_SPACE_SUB_TYPES chips are reselectable only when multiple
     * selection is allowed, and all others are reselectable.
     */
    private fun setChipReselectable(filter: Filter, orderingValue: OrderingValue) {
        when (orderingValue.filterName) {
            FILTER_NAME_PREFERENCE, FILTER_NAME_COMMERCIAL_CATEGORY -> {
                filter.uiProperties.canChipReselectable = false
            }
            FILTER_NAME_OFFICE_SPACE_SUB_TYPES -> {
                filter.uiProperties.canChipReselectable = filter.uiProperties.isMultipleSelectable

            }
            else -> {
                filter.uiProperties.canChipReselectable = true
            }
        }
    }

    /**
     * Attaches click-tracking data to every option of nine named filters. PREFERENCE uses a fixed
     * section with the option id under M. The other eight build a SEARCH_FORM subsection and send
     * the id under FM, plus FU as !isSelected. FU is computed when the chips are built, while
     * every option is still unselected, so it is true at that moment.
     */
    private fun attachChipTracking(
        options: List<GroupFilterUiValue>?,
        orderingValue: OrderingValue
    ) {
        when (orderingValue.filterName) {
            FILTER_NAME_PREFERENCE -> {
                options?.forEach { option ->
                    val section = ClickstreamSection.PREFERENCE_CHANGE.sectionName
                    val params = mapOf(ListingParamKeys.M to option.serverId)
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_INVESTMENT_OPTIONS -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.INVESTMENT_OPTIONS)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_PROPERTY_TYPES -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.PROPERTY_TYPE)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_APPROVED_FOR_INDUSTRY -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.APPROVED_INDUSTRY)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_PLOT_PREFERENCE -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.PLOT_PREFERENCE)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_APPROVED_BY_AUTHORITY -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.APPROVED_AUTHORITY)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_FACING_DIRECTION -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.PROPERTY_FACING)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_WIDTH_OF_FACING_ROAD -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.ROAD_WIDTH)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
            FILTER_NAME_OWNERSHIP_TYPE -> {
                options?.forEach { option ->
                    val section =
                        ClickstreamHelper.buildSection(ClickstreamSection.SEARCH_FORM, ClickstreamSection.OWNERSHIP_TYPES)
                    val params =
                        mapOf(
                            ListingParamKeys.FM to option.serverId,
                            ListingParamKeys.FU to !option.isSelected
                        )
                    option.chipTrackingData = ViewTrackingData(section, params)
                }
            }
        }
    }

    /**
     * PG_PREFERENCE is tracked only when the toggle's value is "P"; INCLUDE_COWORKING is always
     * tracked, with M set to "L".
     */
    private fun attachToggleTracking(value: ToggleFilterValue, orderingValue: OrderingValue) {
        when (orderingValue.filterName) {
            FILTER_NAME_PG_PREFERENCE -> {
                if (value.selectedValue == "P") {
                    val section = ClickstreamSection.PREFERENCE_CHANGE.sectionName
                    val params = mapOf(ListingParamKeys.M to "P")
                    value.trackingData = ViewTrackingData(section, params)
                }

            }
            FILTER_NAME_INCLUDE_COWORKING -> {
                val section = ClickstreamSection.INCLUDE_COWORKING.sectionName
                val params = mapOf(ListingParamKeys.M to "L")
                value.trackingData = ViewTrackingData(section, params)
            }
        }
    }

    /**
     * The UI receives the result of copy() rather than the config object, and later selection
     * writes go to that result; the two siblings below do the same for search and toggle values.
     */
    private fun copyRangeValue(value: RangeFilterValue, orderingValue: OrderingValue): RangeFilterValue {
        return value.copy()
    }

    private fun copySearchValue(value: SearchFilterValue, orderingValue: OrderingValue): SearchFilterValue {
        return value.copy()
    }

    private fun copyToggleValue(value: ToggleFilterValue, orderingValue: OrderingValue): ToggleFilterValue {
        return value.copy()
    }

    /**
     * Returns the first filter whose name matches, with its index, or null when there is none.
     */
    private fun findFilterIndex(
        filterName: String?,
        searchFormUi: List<BaseFilterUI>
    ): Pair<Int, BaseFilterUI>? {
        val index = searchFormUi.indexOfFirst { it.getFilterName() == filterName }
        return if (index > -1) {
            index to searchFormUi[index]
        } else {
            null
        }
    }

    /**
     * Recomputes the visibility of filters that depend on the property-type chips, using their
     * current server value split on commas. When there is no PROPERTY_TYPES group filter, nothing
     * changes.
     */
    private fun updatePropertyTypeDependents(searchFormItems: List<BaseFilterUI>) {
        val propertyType = searchFormItems.firstOrNull {
            it.getFilterName() == FILTER_NAME_PROPERTY_TYPES
        } as? GroupFilterUI
        propertyType ?: return
        val serverValue = propertyType.getServerValue()
        val propTypes = serverValue?.split(",")
        val plotLands = propTypes?.filter { it == "9" || it == "16" || it == "20" }
        findFilterIndex(
            FILTER_NAME_BHK,
            searchFormItems
        )?.let {
            val assetBhk = it.second
            // BHK visibility follows AppUtils.helper.hasBedrooms for the whole server value, and
            // can switch in either direction.
            val assetHasBedrooms = AppUtils.helper.hasBedrooms(serverValue)
            if (assetBhk.shouldShowFilter != assetHasBedrooms) {
                assetBhk.shouldShowFilter = assetHasBedrooms
            }
        }
        // Ready-to-move is hidden only when the single selected type is "3"; this method never
        // shows it again.
        if(propTypes?.size == 1) {
            if(serverValue == "3") {
                findFilterIndex(
                    FILTER_NAME_READY_TO_MOVE_ONLY,
                    searchFormItems
                )?.let {
                    val readyToMoveOnlyFilter = it.second
                    if (readyToMoveOnlyFilter.shouldShowFilter) {
                        readyToMoveOnlyFilter.shouldShowFilter = false
                    }
                }
            }
        }

        // The plots filter is shown when every selected type is one of 9, 16 or 20. For example,
        // "9,20" gives 2 and 2, so it is shown, while "9,1" gives 2 and 1 and changes nothing. A
        // null server value leaves both sizes null, which also compare equal. This check only ever
        // shows the filter.
        if (propTypes?.size == plotLands?.size) {
            findFilterIndex(
                FILTER_NAME_TYPES_PLOTS_LANDS,
                searchFormItems
            )?.let {
                val plotsLands = it.second
                if (!plotsLands.shouldShowFilter) {
                    plotsLands.shouldShowFilter = true
                }
            }
        }
    }

    /**
     * Runs after the model state, so for an entry with default values the group's selection is
     * replaced outright: an option is selected exactly when its id is among the defaults. Only the
     * first filter with that name is touched, and only if it is a group filter.
     */
    private fun applyDefaultValues(
        filterFormData: MutableList<BaseFilterUI>?,
        ordering: List<OrderingValue>?
    ) {
        ordering ?: return
        ordering.forEach { value ->
            if (!value.defaultValues.isNullOrEmpty()) {
                val filter = filterFormData?.firstOrNull {
                    it.getFilterName() == value.filterName
                }
                if (filter is GroupFilterUI) {
                    filter.getGroupFilterValues()?.forEach {
                        it.isSelected = value.defaultValues?.contains(it.serverId) == true
                    }
                }
            }
        }
    }

    /**
     * For AREA and AREA_CL range filters, builds the unit list from XidConstants.areaUnitNames in
     * its iteration order, with the map key as id and the map value as name. The first unit
     * becomes the default selection.
     */
    private fun applyAreaUnits(filter: BaseFilterUI?, filterName: String?) {
        if (filterName == FILTER_NAME_AREA || filterName == FILTER_NAME_AREA_CL) {
            val rangeFilterUi = filter as? RangeFilterUI ?: return
            val unitsList = mutableListOf<AreaUnit>()
            for (unit in XidConstants.areaUnitNames) {
                unitsList.add(AreaUnit(unit.value, unit.key))
            }
            rangeFilterUi.rangeFilterValues?.selectedUnit = unitsList[0]
            rangeFilterUi.rangeFilterValues?.unitsList = unitsList
        }
    }

    /**
     * Runs last because several rules read the selected server values produced by the earlier
     * steps. The rules hide or show related filters, clear plot selections that the model does not
     * hold, hide investment options with small result counts, and drop the coworking toggle for
     * guests.
     */
    private fun applyVisibilityRules(
        filterFormData: MutableList<BaseFilterUI>?,
        filters: SearchParamsModel?,
        isLoggedIn: Boolean,
        propertyCountMap: HashMap<String, List<PropertiesSearchResultModel.Facet>>?
    ) {
        var includeCoWorkingFilter: BaseFilterUI? = null
        filterFormData?.forEach {
            when (it.getFilterName()) {
                "COMMERCIAL_CATEGORY" -> {
                    // The commercial-category rules apply only to flat form types.
                    if (FilterFormHelper.isFlatFilter(formType)) {
                        val spacePropertyType =
                            filterFormData?.firstOrNull { it.getFilterName() == "OFFICE_SPACE_SUB_TYPES" }
                        val spaceCommercialCategory =
                            filterFormData?.firstOrNull { it.getFilterName() == "COMMERCIAL_CATEGORY" }
                        val activeSpaceCommercialCategory =
                            spaceCommercialCategory?.getServerValue()
                        if (filters == null) {
                            // With no search model, the category filter is shown only while none
                            // of its own chips is selected.
                            it.shouldShowFilter = activeSpaceCommercialCategory.isNullOrEmpty()
                        } else {
                            // If the model has no commercialCategory, the filter is shown only
                            // when no office-space subtype is selected and the selected category
                            // is empty or contains "OS" or "CS". A model that has a category hides
                            // it.
                            if (
                            filters.commercialCategory.isNullOrEmpty()
                            ) {
                                val activePropertyType =
                                    spacePropertyType?.getServerValue()
                                val showCommercialCategory =
                                    activePropertyType.isNullOrEmpty() &&
                                            (
                                                    activeSpaceCommercialCategory.isNullOrEmpty() ||
                                                            (
                                                                    activeSpaceCommercialCategory.contains("OS")
                                                                            || activeSpaceCommercialCategory.contains("CS")
                                                                    )
                                                    )
                                                    it.shouldShowFilter = showCommercialCategory
                            } else {
                                it.shouldShowFilter = false
                            }
                            // An exact "PL" category shows the plots filter and deselects its
                            // options that are not in model.propType; a null propType deselects
                            // all of them.
                            if (activeSpaceCommercialCategory == "PL") {
                                val plotFilter =
                                    filterFormData?.firstOrNull { it.getFilterName() == "TYPES_PLOT_LANDS" }
                                plotFilter?.shouldShowFilter = true
                                val propertyTypes = filters.propType
                                val selectedTypes: Set<String> =
                                    propertyTypes?.toHashSet() ?: HashSet()
                                (plotFilter as GroupFilterUI?)?.getGroupFilterValues()?.forEach {
                                    if (selectedTypes.contains(it.serverId).not()) {
                                        it.isSelected = false
                                    }
                                }
                            }

                        }
                    }
                }
                "PROPERTY_TYPES" -> {
                    // The shop/showroom subtype filter is hidden unless the property-type server
                    // value is exactly "682", so a multi-selection that includes it also hides the
                    // filter.
                    if (it.getServerValue() != "682") {
                        val shopAndShowRoomFilter =
                            filterFormData?.firstOrNull { it.getFilterName() == "SHOP_SHOWROOM_SUBTYPE" }
                        shopAndShowRoomFilter?.shouldShowFilter = false
                    }
                    // For resCom "C", plots options not in propType are deselected, and the plots
                    // filter is made visible as soon as any option is in it. This branch never
                    // hides the filter.
                    if (filters?.resCom == "C") {
                        val propPlotFilter =
                            filterFormData?.firstOrNull { it.getFilterName() == "TYPES_PLOT_LANDS" }
                        val propertyTypes = filters?.propType

                        val selectedTypes: Set<String> =
                            propertyTypes?.toHashSet() ?: HashSet()
                        (propPlotFilter as GroupFilterUI?)?.getGroupFilterValues()?.forEach {
                            if (selectedTypes.contains(it.serverId).not()) {
                                it.isSelected = false
                            } else {
                                propPlotFilter?.shouldShowFilter = true
                            }
                        }
                    }

                }
                FILTER_NAME_INCLUDE_COWORKING -> {
                    // Removal is deferred until after the loop because removing from the list
                    // while forEach iterates over it would break the iteration.
                    includeCoWorkingFilter = it
                }
                FILTER_NAME_INVESTMENT_OPTIONS -> {
                    if (FilterFormHelper.isFlatFilter(formType)) {
                        // Reads per-id result counts from the PROPERTY_TYPE facet list; an id that
                        // is missing counts as null.
                        val propertyTypeFilters = propertyCountMap?.get("PROPERTY_TYPE")

                        val isPreleased =
                            propertyTypeFilters?.find { it.id == "isPreleased" }?.count?.toInt()
                        val builderFloor =
                            propertyTypeFilters?.find { it.id == "2" }?.count?.toInt()
                        val fullyFurnished =
                            propertyTypeFilters?.find { it.id == "94" }?.count?.toInt()
                        val semiFurnished =
                            propertyTypeFilters?.find { it.id == "96" }?.count?.toInt()
                        val unFurnished =
                            propertyTypeFilters?.find { it.id == "98" }?.count?.toInt()
                        val zeroBrokerage =
                            propertyTypeFilters?.find { it.id == "95" }?.count?.toInt()
                        val name55Plus =
                            propertyTypeFilters?.find { it.id == "93" }?.count?.toInt()
                        val projects =
                            propertyTypeFilters?.find { it.id == "21" }?.count?.toInt()
                        // When all eight counts are at most one, the whole filter is hidden.
                        // Individual options are hidden below in every case, for example an id
                        // with count 1 is hidden and one with count 2 stays.
                        if (isAtMostOne(isPreleased) && isAtMostOne(builderFloor)
                            && isAtMostOne(fullyFurnished) && isAtMostOne(semiFurnished)
                            && isAtMostOne(unFurnished) && isAtMostOne(zeroBrokerage)
                            && isAtMostOne(name55Plus) && isAtMostOne(projects)
                        ) {
                            it.shouldShowFilter = false
                        }
                        (it as GroupFilterUI).getGroupFilterValues()?.forEach { optionItem ->
                            if (optionItem.serverId == "isPreleased" && isAtMostOne(isPreleased)) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "2" && isAtMostOne(builderFloor)) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "94" && isAtMostOne(
                                    fullyFurnished
                                )
                            ) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "96" && isAtMostOne(
                                    semiFurnished
                                )
                            ) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "98" && isAtMostOne(unFurnished)) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "95" && isAtMostOne(zeroBrokerage)) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "93" && isAtMostOne(name55Plus)) {
                                optionItem.isVisible = false
                            }
                            if (optionItem.serverId == "21" && isAtMostOne(projects)) {
                                optionItem.isVisible = false
                            }
                        }
                    }
                }
            }
        }
        // Guests lose the INCLUDE_COWORKING filter entirely. When there is none, remove finds
        // nothing to take out.
        if (!isLoggedIn && filterFormData != null) {
            (filterFormData as MutableCollection<BaseFilterUI?>).remove(includeCoWorkingFilter)
        }
        if (filters?.search_type != "LS") {
            val itemIndex: Int = filterFormData?.let {
                var index = 0
                val iterator: Iterator<BaseFilterUI> = it.listIterator()
                while (iterator.hasNext()) {
                    if (iterator.next().getFilterName() == FILTER_NAME_DISTANCE) break
                    index++
                }
                index
            }
                ?: -1
        }
    }
    /**
     * A missing count is treated as at most one: null gives true, 1 gives true, 2 gives false.
     */
    private fun isAtMostOne(count: Int?) = count == null || count <= 1

    /**
     * The applied-filters row has the name "APPLIED" and an empty title, is always shown, and is
     * given the same list reference that buildFilterList then inserts it into.
     */
    private fun createAppliedFiltersUi(
        filterListData: List<BaseFilterUI>
    ): AppliedFiltersUI {
        return AppliedFiltersUI(
            title = "",
            filters = filterListData,
            ChipItem("", false)
        ).apply {
            shouldShowFilter = true
            filterName = "APPLIED"
        }
    }

    /**
     * Selects exactly the given ids on the first filter named typeFinanceOptions, deselecting the
     * rest; a null selection clears it. Filters that are not groups, and names that are absent,
     * are left alone.
     */
    fun applyGroupSelection(searchFormITems: List<BaseFilterUI>?, typeFinanceOptions: String, selectedOption: List<String>?) {
        var filter: BaseFilterUI? = null

        searchFormITems?.let { filterItems ->
            filter = filterItems.firstOrNull { it.getFilterName() == typeFinanceOptions }
        }
        if (filter is GroupFilterUI) {
            applyStringListValues(
                selectedOption,
                (filter as GroupFilterUI).getGroupFilterValues()
            )
        }
    }
    /**
     * Public entry point. It returns the built filters with the form's threshold, or null when no
     * form matches the key or when any step throws. Steps that need a model get the passed filters
     * or a fallback. The visibility rules receive the raw, possibly null filters instead.
     */
    fun buildFilterFormData(
        config: FiltersAndForms, filters: SearchParamsModel?,
        facets: Facets?, resCom: String, preference: String,
        villaCategory: String? = null, isLoggedIn: Boolean = false,
        propertyCountMap: HashMap<String, List<PropertiesSearchResultModel.Facet>>? = null
    ): FilterFormUIData? {
        try {
            val form =
                findForm(
                    config,
                    resCom,
                    preference,
                    villaCategory
                )
            // Runs before the list is built, so a removed entry is never created, and plot
            // defaults exist before applyDefaultValues reads them.
            adjustOrdering(form, filters)
            form?.let { searchForm ->
                val filterConfigs = config.filters

                val filterFormData = buildFilterList(
                    filters = filterConfigs, form = searchForm
                )

                val searchParams = ensureSearchParams(
                    model = filters,
                    resComm = resCom,
                    preference = preference
                )

                // preFillFormDataWithUiState returns Unit, which is non-null, so the elvis
                // fallback runs only when facets is null.
                facets?.let {
                    preFillFormDataWithUiState(
                        searchParams,
                        facets = facets,
                        filterFormData = filterFormData
                    )
                } ?: applyModelStateToFilters(
                    searchParams,
                    filterFormData = filterFormData
                )
                // Defaults are applied after model state and so override it for the entries that
                // carry default values.
                applyDefaultValues(filterFormData, form.ordering)
                applyVisibilityRules(filterFormData, filters, isLoggedIn, propertyCountMap)
                return FilterFormUIData(filters = filterFormData, threshold = form.threshold)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }
    /**
     * The limits come from the ordering entry first, then the config filter, and default to 0. The
     * start is inclusive, the end exclusive, and an end of 0 means no upper limit. For example,
     * start 100 and end 120 accept version 119 but reject 120.
     */
    private fun isFilterValidForVersion(
        orderingValue: OrderingValue,
        filter: Filter
    ): Boolean {
        var startVersion = orderingValue.filterValidity?.startAppVersion
            ?: filter.filterValidity?.startAppVersion ?: 0
        var endVersion = orderingValue.filterValidity?.endAppVersion
            ?: filter.filterValidity?.endAppVersion ?: 0
        val currentVersion = AppUtils.helper.getVersionCode(ValriLix.getInstance())
        return (currentVersion >= startVersion && (endVersion == 0 || currentVersion < endVersion))
    }
    /**
     * Uppercases each part with the default locale and joins them with underscores; a villa
     * category adds one more segment. For example, resCom "r", preference "s", no villa category
     * and formType "x" give "R_S_X".
     */
    private fun buildFormKey(resCom: String, preference: String, villaCategory: String?): String {
        val c = Locale.getDefault()
        val buildingType = if (villaCategory.isNullOrEmpty()) "" else "_$villaCategory"
        val formKey = "${resCom.uppercase(c)}_${preference.uppercase(c)}${buildingType}_${formType.uppercase(c)}"
        AppLog.logDebug(TAG, "filter form key is :$formKey")
        return formKey
    }
    /**
     * The form-set version comes from FilterFormHelper.getSearchFormType(); any value other than
     * "forms_V1" or "forms_V2" gives null. A found form with a non-empty defaultForm is replaced
     * by that named form, following the redirect only one level.
     */
    private fun findForm(
        config: FiltersAndForms,
        resCom: String,
        preference: String,
        villaCategory: String?
    ): Form? {
        val formKey = buildFormKey(resCom, preference,  villaCategory)
        Log.d(FILTER_FORM_DEBUG, formKey)
        return when (FilterFormHelper.getSearchFormType()) {
            "forms_V1" -> {
                val filterForm = config.formV1 ?: return null
                var searchForm: Form?  = filterForm[formKey]
                if (searchForm?.defaultForm.isNullOrEmpty().not()) {
                    searchForm = config.formV1?.get(searchForm?.defaultForm)
                }
                return searchForm
            }
            "forms_V2" -> {
                var searchForm = config.formV2?.get(formKey)
                if (searchForm?.defaultForm.isNullOrEmpty().not()) {
                    // In the V2 branch, the redirect target is looked up in formV1, not in formV2.
                    searchForm = config.formV1?.get(searchForm?.defaultForm)
                }
                return searchForm
            }
            else -> null
        }
    }
    /**
     * Public so callers can refresh options from new facets. LOCALITY_ID values go to the
     * LOCALITIES filter and BUILDING_ID values to SOCITIES; filters with other names are
     * untouched.
     */
    fun preFillFormData(facets: Facets, filterFormData: List<BaseFilterUI>?) {
        AppLog.logWarning(FILTER_FORM_DEBUG,"preFillFormData")
        val localityFilterValues = facets.getFacets().get("LOCALITY_ID")
        val societyFilterValues = facets.getFacets().get("BUILDING_ID")
        AppLog.logWarning(FILTER_FORM_DEBUG,"localityFilterValue: $localityFilterValues societyFilterValue $societyFilterValues")
        filterFormData?.forEach {
            updateLocalityFilter(it, localityFilterValues)
            updateSocietyFilter(it, societyFilterValues)
        }
    }

}

/**
 * With MSE_VERSION off, applyGroupFilterState replaces this model value with BHK_MORE_THAN_4_TO_5
 * before matching chips.
 */
const val BHK_MORE_THAN_4 = "4+"
const val BHK_MORE_THAN_4_TO_5 = "5"
const val FILTER_NAME_COMMERCIAL_SPACE_SUB_TYPES = "COMMERCIAL_SPACE_SUB_TYPES"
const val FILTER_NAME_SEATS_COUNT_RANGE = "SEATS_COUNT_RANGE"
const val FILTER_NAME_PLANS_AND_BUDGET = "PLANS_AND_BUDGET"

const val FILTER_TYPE_SUB_GROUP = "SUB_GROUP"
const val FILTER_TYPE_SEARCH = "SEARCH"
const val FILTER_TYPE_TOGGLE = "TOGGLE"
const val FILTER_TYPE_RANGE = "RANGE"
const val FILTER_TYPE_DISTANCE_FILTER = "DISTANCE_FILTER"
const val FILTER_TYPE_SEARCH_V2 = "SEARCH_V2"
const val FILTER_TYPE_GROUP = "GROUP"
const val FILTER_TYPE_INPUT_TEXT = "INPUT_TEXT"
/**
 * Has the same string as FILTER_NAME_LOAD_MORE, so the load-more entry's type and name are equal.
 */
const val FILTER_TYPE_LOAD_MORE = "MORE_FILTER"

const val FILTER_NAME_BUDGET_CL_CW = "BUDGET_CL_CW"

const val FILTER_NAME_LOAD_MORE = "MORE_FILTER"
const val FILTER_NAME_KEY_OFFICE_SPECIFICATION = "KEY_OFFICE_SPECIFICATION"
const val FILTER_NAME_READY_TO_MOVE_ONLY = "READY_TO_MOVE_ONLY"
const val FILTER_NAME_FLOOR_PREFERENCE = "FLOOR_PREFERENCE"
const val FILTER_NAME_LOCATED_ON = "LOCATED_ON"
const val FILTER_NAME_OFFICE_SPREAD_OVER = "OFFICE_SPREAD_OVER"
const val FILTER_NAME_PREFERENCE = "PREFERENCE"
const val FILTER_NAME_INVESTMENT_OPTIONS = "INVESTMENT_OPTIONS"
const val FILTER_NAME_AVAILABILITY = "AVAILABILITY"
const val FILTER_NAME_PROPERTY_AGE = "PROPERTY_AGE"
const val FILTER_NAME_PROPERTY_TYPES = "PROPERTY_TYPES"
/**
 * applyVisibilityRules also uses the literal "TYPES_PLOT_LANDS", so both must change together.
 */
const val FILTER_NAME_TYPES_PLOTS_LANDS = "TYPES_PLOT_LANDS"
const val FILTER_NAME_CONSTRUCTION_STATUS = "CONSTRUCTION_STATUS"
const val FILTER_NAME_NO_OF_WASHROOMS = "NO_OF_WASHROOMS"
const val FILTER_NAME_PARKING = "PARKING"
const val FILTER_NAME_DOORS = "DOORS"
const val FILTER_NAME_WALLS = "WALLS"
const val FILTER_NAME_FLOORING = "FLOORING"
const val FILTER_NAME_FACILITIES = "FACILITIES"
const val FILTER_NAME_LOCALITIES = "LOCALITIES"
const val FILTER_NAME_ACTIVITIES = "ACTIVITIES"
const val FILTER_NAME_ADDITIONAL_AMENITIES = "ADDITIONAL_AMENITIES"
const val FILTER_NAME_COVID_READINESS = "COVID_READINESS"
const val FILTER_NAME_FOOD_AND_DRINKS = "FOOD_AND_DRINKS"
const val FILTER_NAME_INTERNET_AND_ELECTRICITY = "INTERNET_AND_ELECTRICITY"
const val FILTER_NAME_SPACE_ACCESS = "SPACE_ACCESS"
const val FILTER_NAME_APPROVED_BY_AUTHORITY = "APPROVED_BY_AUTHORITY"
const val FILTER_NAME_APPROVED_FOR_INDUSTRY = "APPROVED_FOR_INDUSTRY"
const val FILTER_NAME_FACING_DIRECTION = "FACING_DIRECTION"
const val FILTER_NAME_NO_OF_CABINS = "NO_OF_CABINS"
const val FILTER_NAME_OFFICE_SUPPLIES = "OFFICE_SUPPLIES"
const val FILTER_NAME_OTHER_FILTERS = "OTHER_FILTERS"
const val FILTER_NAME_SERVICES = "SERVICES"

const val FILTER_NAME_BHK = "BHK"
const val FILTER_NAME_ATTACHED_BATHROOM = "ATTACHED_BATHROOM"
const val FILTER_NAME_POSTED_BY = "POSTED_BY"
const val FILTER_NAME_AMENITIES = "AMENITIES"
const val FILTER_NAME_DISTANCE = "DISTANCE"
const val FILTER_NAME_SOCITIES = "SOCITIES"
const val FILTER_NAME_AREA = "AREA"
const val FILTER_NAME_AREA_CL = "AREA_CL"
const val FILTER_NAME_BUILDING_AMENITIES = "BUILDING_AMENITIES"
const val FILTER_NAME_FURNISH = "FURNISH"
const val FILTER_NAME_LAST_POSTED = "LAST_POSTED"
const val FILTER_NAME_ROOM_SHARING = "ROOM_SHARING"
const val FILTER_NAME_NO_OF_SEATS = "NO_OF_SEATS"
const val FILTER_NAME_PLOT_PREFERENCE = "PLOT_PREFERENCE"
const val FILTER_NAME_BATHROOM = "BATHROOM"
const val FILTER_NAME_AVAILABLE_FOR = "AVAILABLE_FOR"
const val FILTER_NAME_AVAILABLE_FROM = "AVAILABLE_FROM"
/**
 * applyVisibilityRules matches this name, along with "OFFICE_SPACE_SUB_TYPES",
 * "SHOP_SHOWROOM_SUBTYPE" and "PROPERTY_TYPES", as literals instead of through these constants.
 */
const val FILTER_NAME_COMMERCIAL_CATEGORY = "COMMERCIAL_CATEGORY"

const val FILTER_NAME_WITH_VIDEOS = "WITH_VIDEOS"
const val FILTER_NAME_WITH_PHOTOS="WITH_PHOTOS"
const val FILTER_NAME_VERIFIED_ONLY = "VERIFIED_ONLY"
const val FILTER_NAME_PG_SERVICES = "PG_SERVICES"
const val FILTER_NAME_PRE_LEASED = "PRE_LEASED"
const val FILTER_NAME_PG_PREFERENCE = "PG_PREFERENCE"
const val FILTER_NAME_GIRLS_PG_ONLY = "GIRLS_PG_ONLY"
const val FILTER_NAME_HIDE_SEEN = "HIDE_SEEN"
const val FILTER_NAME_INCLUDE_COWORKING = "INCLUDE_COWORKING"
const val FILTER_NAME_ZERO_BROKERAGE = "ZERO_BROKERAGE"
const val FILTER_NAME_SHOP_SHOWROOM_SUBTYPE = "SHOP_SHOWROOM_SUBTYPE"
const val FILTER_NAME_OFFICE_SPACE_SUB_TYPES = "OFFICE_SPACE_SUB_TYPES"
const val FILTER_NAME_TOTAL_CAPACITY = "TOTAL_CAPACITY"
const val FILTER_NAME_RERA_APPROVED = "RERA_APPROVED"
const val FILTER_NAME_LIVE_VIDEO_TOUR = "LIVE_VIDEO_TOUR"
const val FILTER_NAME_SEAT_TYPE = "SEAT_TYPE"
const val FILTER_NAME_NEW_BOOKING_ONLY = "NEW_BOOKING_ONLY"
const val FILTER_NAME_DISTANCE_FILTER = "DISTANCE_FILTER"

const val FILTER_NAME_TRANSACT_TYPE = "TRANSACT_TYPE"
const val FILTER_NAME_WIDTH_OF_FACING_ROAD = "WIDTH_OF_FACING_ROAD"
const val FILTER_NAME_OWNERSHIP_TYPE = "OWNERSHIP_TYPE"

/**
 * Compared with model.isPreLeased to add the "isPreleased" chip to INVESTMENT_OPTIONS selections.
 */
const val IS_PRELEASED = "Y"
