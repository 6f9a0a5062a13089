package com.valrilix.app.datafetcher.model;

/**
 * A call registered for prefetching: its url, its params (as stored) and its api code.
 */
public class PrefetchRecord {

    protected String url;
    protected String params;
    protected int apiCode;
    protected String md5;

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    /** The api code, which decides how the call is made. */
    public int getMethod() {
        return apiCode;
    }
}
