package com.valrilix.app.srp.v2

import android.content.Context
import android.util.Pair
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.homepage_v2.models.CampaignResponse
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.webinar.model.SrpWebinarUIModel
import com.valrilix.app.webinar.model.WebinarModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel

// Builders that fill the SRP list with sort options, chips, widgets and the page state,
// and the helpers that insert them.
// Used here, declared elsewhere in the class:
//   private fun buildFilters(model: PropertiesSearchResultModel, data: FilterFormUIData, isNewSearch: Boolean, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>): List<SrpListItem>
//   private fun indexOfDivider(list: List<SrpListItem>): Int
//   private fun countPropertyItems(list: List<SrpListItem>): Int
//   private fun buildProjectCarousel(model: PropertyRecomGroupingModel, state: SrpUiState, entry: SrpWidgetConfig.WidgetEntry?, index: Int): SrpListItem
//   private fun buildFreshListingsWidget(model: PropertyRecomGroupingModel, state: SrpUiState, entry: SrpWidgetConfig.WidgetEntry?, index: Int): SrpListItem
//   private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>)
//   private fun buildProjectRecomWidget(model: ProjectRecomModel, index: Int, entry: SrpWidgetConfig.WidgetEntry?): SrpProjectListItem
//   private fun buildCampaignWidget(response: CampaignResponse.CampaignProjectsResponse, model: SearchParamsModel): CampaignWidgetModel
//   private fun buildCampaignViewAllWidget(response: CampaignResponse.CampaignProjectsResponse, model: SearchParamsModel): CampaignItem
//   private fun createSrpPageState(model: PropertiesSearchResultModel, isNewSearch: Boolean, isSubsequentPage: Boolean, alertPropertyEnabled: Boolean): SrpUiState
//   private fun addResultItems(list: ArrayList<PropertiesModel>, feedItems: List<out SrpListItem>, vtBookedProperties: List<String>, model: PropertiesSearchResultModel, state: SrpUiState, isNewSearch: Boolean, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>, searchGroupingEnabled: Boolean)
//   private fun addZrpAlertWidget(data: FilterFormUIData, model: PropertiesSearchResultModel, state: SrpUiState, isNewSearch: Boolean)
//   fun toWebinarUiModel(model: WebinarModel): SrpWebinarUIModel
//   private fun hasEnoughItems(state: SrpUiState): Boolean
//   private fun applyPropertyAlert(state: SrpUiState, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>)
@StabilityInferred(parameters = 0)
class ActivityNavigator {

    private var nextExtraIndex: Int = 0
    private var feedItems: List<SrpListItem>? = null
    private var lastExtraPosition: Int = 0
    private var disabled: Boolean = false
    private val appContext: Context = ValriLix.getAppContext()

    // ── Facet messages ──────────────────────────────────────────────────

    private fun getNewPropertiesMessage(facets: List<PropertiesSearchResultModel.Facet>?): String {
        var newPropertiesFor24hrs = 0
        var newPropertiesFor3d = 0
        var message: String = "Explore new properties found matching your requirement"
        // Null or empty facets keep the generic message.
        if (facets == null || facets.isEmpty()) {
            return message
        }
        val validFacets: List<PropertiesSearchResultModel.Facet> =
            facets.filter { it.id != null }
        if (validFacets.isNotEmpty()) {
            for (facet in facets) {
                // A count only qualifies at 4 or more; a 24h count of 3 with a 3d count of 7 gives
                // "7 new properties found matching your requirement".
                if (facet.id.equals("24h") && facet.count.toInt() >= 4) {
                    newPropertiesFor24hrs = facet.count.toInt()
                }
                if (facet.id.equals("3d") && facet.count.toInt() >= 4) {
                    newPropertiesFor3d = facet.count.toInt()
                }
            }
            // The 24-hour count takes precedence over the 3-day count when both qualify.
            if (newPropertiesFor24hrs >= 4) {
                message = "$newPropertiesFor24hrs new properties found matching your requirement"
            } else if (newPropertiesFor3d >= 4) {
                message = "$newPropertiesFor3d new properties found matching your requirement"
            }
        }
        return message
    }

    // ── Facet check ─────────────────────────────────────────────────────

    fun hasEnabledFacet(
        facetName: String?,
        facetDictionary: HashMap<String, List<PropertiesSearchResultModel.Facet>>?,
    ): Boolean {
        // A missing dictionary or facet name counts as not enabled.
        val facets: List<PropertiesSearchResultModel.Facet> = facetDictionary?.get(facetName) ?: return false
        for (facet in facets) {
            // Disabled state is compared as the string "false", so any other value, including
            // null, counts as disabled.
            if (facet.isDisabled == "false") return true
        }
        return false

    }

    // ── Sort-by model builder ───────────────────────────────────────────

    fun buildSortByModel(
        listingType: String?,
        selectedIndex: String?,
        searchCategory: String?,
        serverLat: String,
    ): SortByModel {
        val optionList: ArrayList<XidPropertyConfigurationModel> = ArrayList()

        // The home-page property page type gets no Relevance option.
        if (searchCategory != "HP_PROP_PAGE_TYPE") {
            optionList.add(
                XidPropertyConfigurationSubTypeModel(
                    "Relevance",
                    "",
                    false
                )
            )
        }

        // Listing type "S" gets the fullest option set, including the two price-per-sq.ft. sorts.
        if (listingType == "S") {
            optionList.add(
                XidPropertyConfigurationSubTypeModel(
                    "Newest first",
                    "date_d",
                    false
                )
            )
            // The landmark distance sort is offered only when the server value contains "LS".
            if (serverLat.contains("LS")) {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Distance ( Near to Far from Landmark )",
                        "distance_bucket_a",
                        false
                    )
                )
            }
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: Low to High", "price_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: High to Low", "price_d", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price / sq.ft.: Low to High", "rate_sqft_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price / sq.ft.: High to Low", "rate_sqft_d", false))
        } else {
            // Types "R" and "P" get no Newest-first option.
            if (listingType != "R" && listingType != "P") {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Newest first",
                        "date_d",
                        false
                    )
                )
            }
            if (serverLat.contains("LS")) {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Distance ( Near to Far from Landmark )",
                        "distance_bucket_a",
                        false
                    )
                )
            }
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: Low to High", "price_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: High to Low", "price_d", false))
        }

        for (item in optionList) {
            // Every option is tagged so that clicks can be traced back to the sort-by bottom
            // sheet.
            item.tag = "TAG_SORT_BY_BOTTOMSHEET"
        }

        val selectedFilterName: String? = selectedIndex

        return SortByModel(optionList, appContext.getString(R.string.text_sort_by), selectedFilterName)
    }

    // ── Item lookup ─────────────────────────────────────────────────────

    fun findItemOfType(state: SrpUiState?, viewType: Int): Pair<Int, SrpListItem?> {
        // A null state yields the same result as no match: index -1 and no item.
        val items = state?.items ?: return Pair(-1, null)
        // Returns the first match only, in list order.
        for (i in items.indices) {
            if (items[i].type == viewType) {
                return Pair(i, items[i])
            }
        }
        return Pair(-1, null)
    }

    // ── Build methods ───────────────────────────────────────────────────

    fun buildSrpUiState(
        model: PropertiesSearchResultModel,
        data: FilterFormUIData,
        isNewSearch: Boolean,
        isSubsequentPage: Boolean,
        widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>,
        alertPropertyEnabled: Boolean,
        searchGroupingEnabled: Boolean,
    ): SrpUiState {
        val propertyList = model.searchResultProperties
        val vtBookedProps = model.vtBookedProperties
        collectProjectUnitIds(propertyList)

        val state = createSrpPageState(model, isNewSearch, isSubsequentPage, alertPropertyEnabled)

        // Reset extra-item tracking for this page
        lastExtraPosition = 0
        nextExtraIndex = 0

        // Filter chips and widgets are only built when the page has enough items; otherwise an
        // empty feed is passed on.
        feedItems = if (hasEnoughItems(state)) {
            buildFilters(model, data, isNewSearch, widgetMap)
        } else {
            mutableListOf()
        }

        // A null or empty property list is treated as a zero-results page and gets the alert
        // widget instead of results.
        if (propertyList.isNullOrEmpty()) {
            // ZRP: no properties found
            addZrpAlertWidget(data, model, state, isNewSearch)
        } else {
            // feedItems was assigned just above, so it is non-null here.
            addResultItems(propertyList, feedItems!!, vtBookedProps, model, state, isNewSearch, widgetMap, searchGroupingEnabled)
        }

        // The property alert is applied after the results so that it sees the final list.
        applyPropertyAlert(state, widgetMap)

        // Reports the whole list as one insertion starting at 0, so the adapter redraws everything
        // built here.
        state.pageRange = Triple(0, state.items.size, ChangeType.INSERTED)
        return state
    }

    // ── Add-item methods (extras) ───────────────────────────────────────
    // Each modifies the SrpUiState in-place and dispatches the change.

    fun addImageItem(pageSection: PageSection?, imageUrl: String?, deepLink: String?, position: Int, state: SrpUiState?): Boolean {
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        // Extras are only placed above the divider; a divider at or before the requested slot, or
        // no divider found, makes this a no-op that returns false.
        if (dividerIndex <= position) return false
        val item = ImageItem(imageUrl, deepLink, pageSection)
        // When an image already sits at the target slot, the new one goes one slot earlier, so the
        // two images end up next to each other with the new one first.
        val adjusted = if (state.items[position] is ImageItem) position - 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(adjusted, 1, ChangeType.INSERTED)
        return true
    }

    fun addProjectCarousel(
        model: PropertyRecomGroupingModel?,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (model == null) return false
        if (state == null) return false
        if (model.recommendationData.size == 0) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false

        val existing = findItemOfType(state, viewType)
        val existingItem = existing.second
        // A carousel of this view type is reused rather than duplicated: the recommendations are
        // appended to it and the row is reported as changed in place, not inserted.
        if (existingItem != null) {
            // Append the recommended properties to the existing carousel as projects.
            val projectItem = existingItem as SrpProjectListItem
            val toAdd = mutableListOf<ProjectModel>()
            // Only the first recommendation group is read; the size check above ensures index 0
            // exists.
            for (propModel in model.recommendationData[0].propertiesModels) {
                val projectModel = ProjectModel()
                projectModel.projId = propModel.propId
                projectModel.projRescom = propModel.propResCom
                projectModel.projName = propModel.propName
                projectModel.projImage = propModel.propPhoto
                // Builds the location line from type and locality, for example "Office in Sector
                // 5".
                projectModel.projLC = "${propModel.propType} in ${propModel.propLocality}"
                projectModel.projCity = propModel.cityName
                // Seating details are joined with commas and no spaces into the possession-date
                // field, which this carousel shows as its second line.
                projectModel.projPosdate = propModel.coWorking.seatingDetailsFormatted.joinToString(",")
                val priceFormatted = "${propModel.coWorking.price} Onwards"
                projectModel.priceDisp = priceFormatted
                toAdd.add(projectModel)
            }
            projectItem.projects.addAll(toAdd)
            projectItem.filterApplied = true
            state.pageRange = Triple(existing.first, 1, ChangeType.CHANGE)
        } else {
            val carouselItem = buildProjectCarousel(model, state, entry, viewType)
            state.items.add(position, carouselItem)
            state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        }
        return true
    }

    fun addCampaignWidget(response: CampaignResponse.CampaignProjectsResponse?, state: SrpUiState?, position: Int): Boolean {
        if (response == null) return false
        val list = response.list
        if (list.isNullOrEmpty()) return false
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false
        // At most one campaign widget is allowed on the page; a second call returns false once one
        // is present.
        if (findItemOfType(state, 21).second is CampaignWidgetModel) return false
        val widgetModel = buildCampaignWidget(response, state.searchParams)
        state.items.add(position, widgetModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    fun addFreshListingsWidget(
        model: PropertyRecomGroupingModel,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (state == null) return false
        if (model.recommendationData.size == 0) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false
        // The fresh-listings widget is never merged; if one of this view type already exists the
        // call returns false.
        if (findItemOfType(state, viewType).second != null) return false
        val carouselItem = buildFreshListingsWidget(model, state, entry, viewType)
        state.items.add(position, carouselItem)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    fun addCampaignViewAllWidget(response: CampaignResponse.CampaignProjectsResponse?, state: SrpUiState?, position: Int): Boolean {
        if (response == null) return false
        val viewList = response.list
        if (viewList.isNullOrEmpty()) return false
        if (state == null) return false
        val divIndex = indexOfDivider(state.items)
        if (divIndex <= position) return false
        // At most one campaign view-all item is allowed on the page, matched by both view type and
        // class.
        if (findItemOfType(state, 23).second is CampaignItem) return false
        val viewModel = buildCampaignViewAllWidget(response, state.searchParams)
        state.items.add(position, viewModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    fun addProjectRecomWidget(
        model: ProjectRecomModel,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (model.projectList.isNullOrEmpty()) return false
        // Once disabled is set, project recommendations are never added.
        if (disabled) return false
        if (entry != null) entry.zeroBasedPosition
        val index = position
        if (entry != null) {
            // The label is resolved from the result count even when the insert is later rejected
            // for lack of state or room.
            entry.setResolvedLabel(model.customResultsCount)
        }
        if (state == null) return false
        val divIndex = indexOfDivider(state.items)
        if (divIndex <= index) return false
        val existing = findItemOfType(state, viewType)
        val existingItem = existing.second
        // Later pages append their projects to the existing widget of this view type instead of
        // adding another one.
        if (existingItem != null) {
            val projectItem = existingItem as SrpProjectListItem
            projectItem.projects.addAll(model.projectList)
            projectItem.filterApplied = true
            state.pageRange = Triple(existing.first, 1, ChangeType.CHANGE)
        } else {
            val projectListItem = buildProjectRecomWidget(model, viewType, entry)
            state.items.add(index, projectListItem)
            state.pageRange = Triple(index, 1, ChangeType.INSERTED)
        }
        return true
    }

    fun addDisabledSearchChip(
        title: String?,
        subtitle: String?,
        position: Int,
        state: SrpUiState?,
        searchResultsTitle: String?,
    ): Boolean {
        if (state == null) return false
        val count = countPropertyItems(state.items)
        // Chips are placed by property count rather than by the divider, so the slot must fall
        // within the number of property rows.
        if (count <= position) return false
        val item = SrpSearchChip(title, subtitle, searchResultsTitle)
        // A disabled chip landing on an existing chip goes one slot earlier.
        val adjusted = if (state.items[position] is SrpSearchChip) position - 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(adjusted, 1, ChangeType.INSERTED)
        return true
    }

    fun addEnabledSearchChip(
        title: String?,
        subtitle: String?,
        position: Int,
        state: SrpUiState?,
        searchResultsTitle: String?,
    ): Boolean {
        if (state == null) return false
        val count = countPropertyItems(state.items)
        if (count <= position) return false
        val item = SrpSearchChip(title, subtitle, searchResultsTitle, true)
        // An enabled chip landing on an existing chip goes one slot later, so it follows that
        // chip.
        val adjusted = if (state.items[position] is SrpSearchChip) position + 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    fun addWebinarWidget(model: WebinarModel?, state: SrpUiState?, position: Int): Boolean {
        if (model == null) return false
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        // Unlike the other extras, this check is strict, so the webinar may be inserted exactly at
        // the divider's index, just above it.
        if (dividerIndex < position) return false
        // At most one webinar widget is allowed on the page.
        if (findItemOfType(state, 22).second is SrpWebinarUIModel) return false
        val srpWebinarUIModel = toWebinarUiModel(model)
        state.items.add(position, srpWebinarUIModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }
}
