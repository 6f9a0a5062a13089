package com.valrilix.app.srp.v2

import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.model.SearchParamsModel

// This excerpt is one part of a larger class. It holds the helpers that check price ranges,
// build configuration quick filters, assemble project carousel and fresh listings widgets,
// and collect project unit ids.
// Members used here but declared in other parts of the class:
//   private fun buildConfigurationFilter(facet: PropertiesSearchResultModel.Facet, s1: String?): NewSrpQuickFilter
//   private fun buildPropertyItems(list: ArrayList<PropertiesModel>, b1: Boolean?, s1: String): List<PropertyItemUiModel>
class ActivityNavigator() {
    private var cachedIds: List<String>? = null

    private fun hasValidPriceRange(
        priceToShow: ArrayList<String>?,
        resCom: String?,
        city: Int
    ): Boolean = when {
        // With two or more entries, a range is valid when it has a real maximum, or when the
        // maximum is open and the minimum is neither empty, "null" nor "0".
        priceToShow != null && priceToShow.size >= 2 -> {
            (if (resCom == "L" && city == 27) {
                // When resCom is "L" in city 27, a maximum of "10000" counts as no upper bound,
                // the same as an empty or "null" maximum.
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null" || priceToShow[1] == "10000"
            } else if (resCom == "L" && city == 8) {
                // In city 8 the open-ended maximum for "L" is the label "10 Lacs" rather than a
                // number.
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null" || priceToShow[1] == "10 Lacs"
            } else {
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null"
            }).let { isMax ->
                if (isMax) priceToShow[0] != "null" && priceToShow[0] != "0" && priceToShow[0].isNullOrEmpty().not() else true
            }
        }
        // With a single entry only the minimum is checked; a null or empty list is never a valid
        // range.
        priceToShow != null && priceToShow.size >= 1 -> {
            priceToShow[0] != "null" && priceToShow[0] != "0" && priceToShow[0].isNullOrEmpty().not()
        }
        else -> false
    }

    private fun buildConfigurationFilters(searchResult: PropertiesSearchResultModel?): List<NewSrpQuickFilter>? {
        // Only the first selected configuration is passed on as the active one.
        val activeConfig = searchResult?.searchResultParams?.configurations?.getOrNull(0)
        // Returns null, not an empty list, when the search result, the facet map or the
        // CONFIGURATION facet is missing or empty; null facet entries are dropped.
        return searchResult?.facets?.get("CONFIGURATION")?.takeIf { it.isNotEmpty() }?.mapNotNull { facet ->
            facet?.let { buildConfigurationFilter(it, activeConfig as String?) }
        }
    }

    private fun buildProjectCarousel(recommendedTopWidget: PropertyRecomGroupingModel, searchResult: SrpResultsState, config: SrpWidgetConfig.WidgetEntry?, packageType: Int) : ListItem {
        val carouselSection = SrpProjectListItem(packageType)
        val projectModels = mutableListOf<ProjectModel>()
        // Assumes at least one recommendation group with at least one property; an empty list
        // throws here or on line 56.
        val properties = recommendedTopWidget.recommendationData[0].propertiesModels
        carouselSection.queryText = recommendedTopWidget.recommendationData[0].trackingTag
        carouselSection.searchParams = SearchParamsModel()
        carouselSection.searchParams?.resCom = recommendedTopWidget.recommendationData[0].propertiesModels[0].propResCom
        properties.forEach { prop ->
            val projectModel = ProjectModel()
            projectModel.projId = prop.propId
            projectModel.projRescom = prop.propResCom
            projectModel.projName = prop.propName
            projectModel.projImage = prop.propPhoto
            projectModel.projLC = prop.propType + " in " + prop.propLocality
            projectModel.projCity = prop.cityName
            // Seating details and price come from the coWorking data of each property, so every
            // property is expected to carry it.
            projectModel.projPosdate = prop.coWorking.seatingDetailsFormatted.joinToString(",")
            projectModel.priceDisp = prop.coWorking.price + " Onwards"
            projectModels.add(projectModel)
        }
        carouselSection.projects.addAll(projectModels)
        // The page size equals the number of projects built, one per property.
        carouselSection.pageSize = projectModels.size

        if (recommendedTopWidget.recommendationData[0].title != null)
            carouselSection.localityLabel = recommendedTopWidget.recommendationData[0].title
        carouselSection.searchKey = recommendedTopWidget.recommendationData[0].subTitle
        carouselSection.sortOrder = config?.position
        carouselSection.sectionName = PageSection(config?.trackingSection)
        return carouselSection
    }

    private fun buildFreshListingsWidget(
        recommendedListWidget: PropertyRecomGroupingModel,
        searchResult: SrpResultsState,
        config: SrpWidgetConfig.WidgetEntry?,
        packageType: Int
    ): ListItem {
        val items = buildPropertyItems(recommendedListWidget.recommendationData[0].propertiesModels, true, "FRESH_LISTINGS")
        return PropertyListSection(title = recommendedListWidget.recommendationData[0].title, searchKey = recommendedListWidget.recommendationData[0].subTitle, type = packageType).apply {
            badge = recommendedListWidget.recommendationData[0].trackingTag
            this.items = items
            count = 1
        }
    }

    private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>?) {
        // Keeps the unit ids of PROJECT entries only, skipping null ids; a null list clears the
        // cache to null.
        cachedIds = list?.mapNotNull { it.projectUnitId.takeIf { _ -> it.entityType == "PROJECT" } }
    }
}
