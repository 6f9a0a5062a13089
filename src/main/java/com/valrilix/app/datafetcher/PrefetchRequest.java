package com.valrilix.app.datafetcher;

import com.valrilix.app.datafetcher.interfaces.PrefetchResponseListener;

import java.util.HashMap;

/**
 * Describes one url and params pair to fetch ahead of time and cache. The tag and listener are
 * optional and set after construction.
 */
public class PrefetchRequest {

    /**
     * The actual endpoint for which prefetching is needed.
     */
    private String actualUrl;

    /**
     * Actual params passed to be prefetched.
     */
    private HashMap<String, String> actualParams;

    /**
     * The API Code of request.
     */
    private int apiCode;

    /**
     * Tag associated with the request.
     */
    private String tag;

    /**
     * Response listener for fetching events.
     */
    private PrefetchResponseListener responseListener;

    /**
     * Create a new data prefetch request.
     * @param apiCode the api code.
     * @param actualUrl the actual url to be called.
     * @param actualParams the actual params to be called.
     * @see PrefetchResponseListener
     */
    public PrefetchRequest(int apiCode, String actualUrl, HashMap<String, String> actualParams) {
        this.apiCode = apiCode;
        this.actualUrl = actualUrl;
        this.actualParams = actualParams;
    }

    public HashMap<String, String> getActualParams() {
        return actualParams;
    }

    public String getActualUrl() {
        return actualUrl;
    }

    public int getApiCode() {
        return apiCode;
    }

    /**
     * Null unless setResponseListener was called. In that case prefetch results and errors are
     * dropped.
     */
    public PrefetchResponseListener getResponseListener() {
        return responseListener;
    }

    /**
     * Used to cancel or check pending prefetch requests. It stays null unless setTag was called.
     */
    public String getTag() {
        return tag;
    }

    public void setResponseListener(PrefetchResponseListener prefetechResponseListener) {
        this.responseListener = prefetechResponseListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
