package com.valrilix.app.trendingprojects;

import com.android.volley.VolleyError;

/** The screen side of {@link TrendingProjectsPresenter}. */
public interface TrendingProjectsView {

    void showProgressView();

    void hideProgressView();

    void showProjects(TrendingProjectsResponse trendingProjectsWithFilterModel);

    void showError(VolleyError error);

    /** Opens the search results for the given query ("&city=..&locality_array=.."). */
    void openSearchResults(String urlToSearch);
}
