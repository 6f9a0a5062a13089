/*
 * Holds the trending-projects data for one tab and fetches it over Volley. fetchProjects adds the
 * prop type, bhk filter, page source and filter flag to the query parameters parsed from restURL,
 * queues a request to the trending-projects endpoint, and stores the caller as the listener for
 * the reply. The cached trendingData is seeded by setTrendingData or addPropTypeFilter, read by
 * getDefaultPropType and selectFilter, merged with each reply in onResponse, and cleared by reset.
 * The listener is set only in fetchProjects, so a reply goes to whichever caller fetched last.
 */
package com.valrilix.app.trendingprojects;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.Map;

public class TrendingProjectsModel implements TrendingProjectsDataSource, ResponseListener<TrendingProjectsResponse> {

    /**
     * Cached data for the screen. A reply without filters replaces only its projects, footer label
     * and title, so the cached filter set and lastUpdated survive reloads.
     */
    TrendingProjectsResponse trendingData;
    TrendingProjectsResponse.BhkFilter selectedBhkFilter;
    /**
     * Replaced on each fetchProjects call and used by both response callbacks.
     */
    TrendingProjectsModelListener listener;
    private Context context;

    public TrendingProjectsModel(Context context) {
        this.context = context;
    }

    @Override
    public void setLastUpdated(String lastUpdatedData) {
        if(trendingData != null){
            trendingData.setLastUpdated(lastUpdatedData);
        }
    }

    @Override
    public void fetchProjects(String propType, TrendingProjectsResponse.BhkFilter bhkFilter, String restURL, ProjectSource page, int needFilter,  TrendingProjectsModelListener serverCallback) {
        listener = serverCallback;
        // Starts from the parameters already in restURL. The keys put below replace any of the
        // same name.
        Map<String, String> params = AppUtils2.getQueryParams(restURL);

        // An empty or null prop type leaves any proptype value from restURL in place.
        if (!TextUtils.isEmpty(propType)) {
            params.put("proptype", propType);
        }

        if (bhkFilter != null) {
            params.put("bhk", bhkFilter.getBhk());
        }
        // page carries the ProjectSource name, for example TRENDING. filters carries needFilter as
        // text, for example 1 from the presenter's loadDefaultProjects and 0 from the fragment's
        // reloads.
        params.put("page", page.toString());
        params.put("filters", String.valueOf(needFilter));

        String url = ApiUrls.getTrendingProjectsUrl();
        // Passes this object as the response listener, so the reply arrives in onResponse or
        // onErrorResponse below.
        RequestQueueHelper.addToRequestQueue(new ApiJsonRequest<>(context, url, params, this, TrendingProjectsResponse.class));

    }

    @Override
    public String getDefaultPropType() {
        // The first prop type is the default. An empty list gives null.
        if (trendingData != null && trendingData.getFilters() != null && trendingData.getFilters().getFilterList() != null && !trendingData.getFilters().getFilterList().isEmpty()) {
            TrendingProjectsResponse.PropTypeFilter defaultPosition = trendingData.getFilters().getFilterList().get(0);
            if (defaultPosition != null) {
                return defaultPosition.getPropType();
            }
        }
        return null;
    }

    /**
     * Replaces the whole filter set with a one-entry list that holds only the given filter. When
     * data is already cached, its other fields, such as projects, are kept. getDefaultPropType
     * then returns this filter's prop type.
     */
    @Override
    public void addPropTypeFilter(final TrendingProjectsResponse.PropTypeFilter trendingProjectFilter) {
        if (trendingData == null) {
            trendingData = new TrendingProjectsResponse();
            TrendingProjectsResponse.TrendingProjectFilterSet filterSet = new TrendingProjectsResponse.TrendingProjectFilterSet();
            filterSet.setFilterList(new ArrayList<TrendingProjectsResponse.PropTypeFilter>() {{
                add(trendingProjectFilter);
            }});
            trendingData.setFilters(filterSet);
        } else {
            TrendingProjectsResponse.TrendingProjectFilterSet filterSet = new TrendingProjectsResponse.TrendingProjectFilterSet();
            filterSet.setFilterList(new ArrayList<TrendingProjectsResponse.PropTypeFilter>() {{
                add(trendingProjectFilter);
            }});
            trendingData.setFilters(filterSet);
        }
    }

    @Override
    public void onResponse(VolleyRequest<TrendingProjectsResponse> request, TrendingProjectsResponse trendingProjects) {
        // A null body is dropped, and the listener is not called.
        if (trendingProjects != null) {

            // With a cache present, a reply that has no filters is treated as an update: only
            // projects, footer label and title are copied in. A reply with filters, or any reply
            // when nothing is cached, replaces the cache outright.
            if (trendingData != null && trendingProjects.getFilters() == null) {
                trendingData.setProjects(trendingProjects.getProjects());
                trendingData.setFooterLabel(trendingProjects.getFooterLabel());
                trendingData.setTitle(trendingProjects.getTitle());
            } else {
                trendingData = trendingProjects;
            }

            // The listener receives the merged cached object, not the raw reply.
            listener.onDataLoaded(trendingData);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<TrendingProjectsResponse> request, VolleyError error) {
        listener.onError(error);
    }

    /**
     * Stores the bhk entry at selectedBHKPosition within the prop type at
     * selectedPropTypeSelection. For example, (0, 2) picks the third bhk entry of the first prop
     * type. If the data, filter set, filter list or bhk list is missing, the previous selection is
     * kept.
     */
    @Override
    public void selectFilter(int selectedPropTypeSelection, int selectedBHKPosition) {

        if (trendingData != null && trendingData.getFilters() != null && trendingData.getFilters().getFilterList() != null && trendingData.getFilters().getFilterList().size() >= selectedPropTypeSelection) {
            ArrayList<TrendingProjectsResponse.BhkFilter> bhkFilters = trendingData.getFilters().getFilterList().get(selectedPropTypeSelection).getBhkFilters();
            if (bhkFilters != null && bhkFilters.size() >= selectedBHKPosition) {
                selectedBhkFilter = bhkFilters.get(selectedBHKPosition);
            }
        }
    }

    @Override
    public void reset() {
        // After a reset, the next reply is taken whole, with or without filters.
        trendingData = null;
        selectedBhkFilter = null;
    }

    @Override
    public String getLastSearchCity() {
        // Value stored under last_search_city. The presenter uses it when restURL has no city.
        return AppUtils.getStoredValue(context, "last_search_city");
    }

    @Override
    public void setTrendingData(TrendingProjectsResponse trendingProjectData) {
        this.trendingData = trendingProjectData;
    }

    /**
     * The constant's name is sent as the page query parameter.
     */
    public enum ProjectSource {
        XID,
        TRENDING
    }

    /**
     * Receives the outcome of fetchProjects, reported from onResponse and onErrorResponse.
     */
    public interface TrendingProjectsModelListener {
        void onDataLoaded(TrendingProjectsResponse trendingProjectsWithFilterModel);

        void onError(VolleyError error);
    }
}
