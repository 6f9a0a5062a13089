/*
 * Passes view requests to the trending-projects data source and shows the results. loadProjects
 * shows the progress view and starts a fetch with this presenter as the callback. onDataLoaded or
 * onError then hide progress before showing the projects or the error, so each load that reaches a
 * callback ends with progress hidden. The remaining methods forward filter and cache calls to the
 * model unchanged.
 */
package com.valrilix.app.trendingprojects;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.mvp.base.BasePresenter2;
import com.valrilix.app.utils.AppUtils2;

import java.util.Map;

public class TrendingProjectsPresenter extends BasePresenter2<TrendingProjectsView> implements TrendingProjectsModel.TrendingProjectsModelListener {

    private TrendingProjectsDataSource model;

    public TrendingProjectsPresenter(TrendingProjectsDataSource model) {
        this.model = model;
    }


    public void loadProjects(String propType, TrendingProjectsResponse.BhkFilter bhkFilter, String restURL, TrendingProjectsModel.ProjectSource source, int needFilter) {
        getView().showProgressView();
        model.fetchProjects(propType, bhkFilter, restURL, source, needFilter,this);
    }

    /**
     * Clears the model first, so the reply replaces the cache whole. It then asks for the filter
     * set with needFilter 1 and no prop type or bhk. A URL rejected by AppUtils2.isNullOrEmpty
     * starts no load.
     */
    public void loadDefaultProjects(String restURL) {
        if (!AppUtils2.isNullOrEmpty(restURL)) {
            model.reset();
            loadProjects(null, null, restURL, TrendingProjectsModel.ProjectSource.TRENDING, 1);
        }
    }

    /**
     * Builds a query fragment from the URL's city and locality. For example, city=5 and
     * locality=12 give &city=5&locality_array=12. A missing city falls back to the last searched
     * city, and a missing locality is left out. An empty URL opens nothing.
     */
    public void openSearchFromUrl(String restURL) {
        if (!TextUtils.isEmpty(restURL)) {
            Map<String, String> params = AppUtils2.getQueryParams(restURL);
            String locality = params.get("locality");
            String city = params.get("city");
            String searchUrl = "&city=" + (TextUtils.isEmpty(city) ? model.getLastSearchCity() : city);
            searchUrl += TextUtils.isEmpty(locality) ? "" : ("&locality_array=" + locality);
            getView().openSearchResults(searchUrl);
        }
    }

    @Override
    public void onInitialize(@Nullable Bundle mPassedBundle, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDataLoaded(TrendingProjectsResponse trendingProjectsWithFilterModel) {
        getView().hideProgressView();
        getView().showProjects(trendingProjectsWithFilterModel);
    }

    @Override
    public void onError(VolleyError error) {
        getView().hideProgressView();
        getView().showError(error);
    }

    @Override
    public void release() {

    }


    public String getDefaultPropType() {
        return model.getDefaultPropType();
    }

    public void setLastUpdated(String lastUpdatedData) {
        model.setLastUpdated(lastUpdatedData);
    }

    public void selectFilter(int selectedPropTypeSelection, int selectedBHKPosition) {
        model.selectFilter(selectedPropTypeSelection, selectedBHKPosition);
    }

    public void setTrendingData(TrendingProjectsResponse trendingProjectData) {
        model.setTrendingData(trendingProjectData);
    }

    public void addPropTypeFilter(TrendingProjectsResponse.PropTypeFilter trendingProjectFilter) {
        model.addPropTypeFilter(trendingProjectFilter);
    }


}
