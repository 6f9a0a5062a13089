/*
 * Pages a responses list as the user scrolls. onScroll decides when to ask, loadNextPage builds
 * the request and hands this object to FetchResponsesTask as its callback, and onResponse or
 * onVolleyError close the cycle. Three fields carry the state between calls. loading blocks a
 * second request while one is pending, hasMore stops paging for good, and currentPage counts the
 * pages received. The wrapped listener sees every outcome only after that state has been updated.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.valrilix.app.asynctask.FetchResponsesTask;
import com.valrilix.app.interfaces.VolleyResponseListener;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponsesDetailsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the next page of a responses list when the user scrolls near its end. The list type is
 * "Q" (queries), "V" (viewed details) or "W" (webinar). The footer spinner shows while a page
 * loads; once a page comes back empty or the list holds the section's full count, loading stops.
 * Each answer is passed on to the fragment's listener with the given tag.
 */
public class EndlessScrollListener2 implements AbsListView.OnScrollListener, VolleyResponseListener {

    /**
     * How close to the end a request starts. With 20 items, the first visible at 10 and 6 visible,
     * 10 + 6 + 5 = 21 >= 20, so the next page loads.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final VolleyResponseListener listener;
    private final Context context;
    private final BaseAdapter adapter;
    private final View footerLayout;
    private final String tag;
    private final String listType;
    private final String responseFilter;
    private final String propId;
    private final String idFilter;

    /**
     * Taken from the constructor. Passing true holds off paging until this listener's own
     * onResponse or onVolleyError clears it.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * The page already shown, so the first request asks for page 2. It only rises when a non-empty
     * page arrives, so after an error the next scroll asks for the same page again.
     */
    private int currentPage = 1;

    public EndlessScrollListener2(VolleyResponseListener listener, Context context, boolean loading, BaseAdapter adapter,
                                  View footerLayout, String tag, String listType, String responseFilter,
                                  String propId, String idFilter) {
        this.listener = listener;
        this.context = context;
        this.loading = loading;
        this.adapter = adapter;
        this.footerLayout = footerLayout;
        this.tag = tag;
        this.listType = listType;
        this.responseFilter = responseFilter;
        this.propId = propId;
        this.idFilter = idFilter;
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A total of 0 means the list has not been filled yet, so no request is made from an empty
        // list.
        if (loading || !hasMore || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Set before the request goes out, so the many onScroll calls of one fling cannot send
        // duplicate requests.
        loading = true;
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", getRequestType());
        params.put("page", String.valueOf(currentPage + 1));
        // The optional filters are sent only when AppUtils2.isEmptyValue says they hold a value.
        if (!AppUtils2.isEmptyValue(responseFilter)) {
            params.put("filter", responseFilter);
        }
        if (!AppUtils2.isEmptyValue(idFilter)) {
            params.put("fromFilter", idFilter);
        }
        if (!AppUtils2.isEmptyValue(propId)) {
            params.put("prodCode", propId);
        }
        new FetchResponsesTask(this, context, tag).fetch(params);
    }

    /**
     * Any list type other than W or V, null included, maps to "query". getSection uses the same
     * fallback, so the section read always matches the type requested.
     */
    private String getRequestType() {
        if ("W".equalsIgnoreCase(listType)) {
            return "webinar";
        } else if ("V".equalsIgnoreCase(listType)) {
            return "both";
        }
        return "query";
    }

    private ResponsesDetailsModel.ResponseSection getSection(ResponsesDetailsModel model) {
        if ("W".equalsIgnoreCase(listType)) {
            return model.getWebinar();
        } else if ("V".equalsIgnoreCase(listType)) {
            return model.getClicksToView();
        }
        return model.getQueries();
    }

    @Override
    public void onResponse(Response<Object> response, String tag) {
        // Cleared first, whatever the result, so an unsuccessful or unexpected answer still lets
        // the next scroll try again.
        loading = false;
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
        if (response != null && response.isSuccess() && response.getResult() instanceof ResponsesDetailsModel) {
            ResponsesDetailsModel.ResponseSection section = getSection((ResponsesDetailsModel) response.getResult());
            // An empty or missing section ends paging for good.
            if (section == null || section.getResponseList() == null || section.getResponseList().isEmpty()) {
                hasMore = false;
            } else {
                currentPage++;
                // The adapter is counted before the wrapped listener handles this answer, so the
                // new page is added to it. For example, 20 shown + 10 new = 30 meets a count of 30
                // and stops paging. A count of 0 or less means no total is known, so only an empty
                // page stops paging.
                int loaded = (adapter != null ? adapter.getCount() : 0) + section.getResponseList().size();
                if (section.getCount() > 0 && loaded >= section.getCount()) {
                    hasMore = false;
                }
            }
        }
        if (listener != null) {
            listener.onResponse(response, tag);
        }
    }

    @Override
    public void onVolleyError(VolleyError error, String tag) {
        // Errors leave currentPage and hasMore unchanged, so the same page is retried.
        loading = false;
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onVolleyError(error, tag);
        }
    }
}
