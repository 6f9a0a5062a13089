/*
 * Holds one cache refresh job: api code, url, params and row id are set by the constructor, while
 * listener and tag are attached afterwards through setters. Getters return the held objects
 * themselves, so a change to the params map is seen by every holder.
 */
package com.valrilix.app.datafetcher;

import com.valrilix.app.datafetcher.interfaces.CacheUpdateListener;

import java.util.HashMap;

public class CacheUpdateRequest {
    private String url;
    private String tag;
    private CacheUpdateListener listener;
    private HashMap<String, String> params;
    private int apiCode;
    /**
     * The only field that cannot be reassigned after construction.
     */
    private final int rowId;

    public CacheUpdateRequest(int apiCode, String url, HashMap<String, String> params, int rowId) {
        this.url = url;
        this.params = params;
        this.apiCode = apiCode;
        this.rowId = rowId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setListener(CacheUpdateListener cacheUpdateResponseListener) {
        this.listener = cacheUpdateResponseListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRowId() {
        return rowId;
    }

    public String getUrl() {
        return url;
    }

    public CacheUpdateListener getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }
}
