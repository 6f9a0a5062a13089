package com.valrilix.app.trendingprojects;

/**
 * Where the trending projects screen gets its data: fetches pages of projects for a property type
 * and BHK filter, and keeps the last loaded response with its filter selection.
 */
public interface TrendingProjectsDataSource {

    void setLastUpdated(String lastUpdatedData);

    void fetchProjects(String propType, TrendingProjectsResponse.BhkFilter bhkFilter, String restURL,
                       TrendingProjectsModel.ProjectSource page, int needFilter,
                       TrendingProjectsModel.TrendingProjectsModelListener serverCallback);

    String getDefaultPropType();

    void addPropTypeFilter(TrendingProjectsResponse.PropTypeFilter trendingProjectFilter);

    void selectFilter(int selectedPropTypeSelection, int selectedBHKPosition);

    void reset();

    String getLastSearchCity();

    void setTrendingData(TrendingProjectsResponse trendingProjectData);
}
