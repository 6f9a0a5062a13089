package com.valrilix.app.model;

/**
 * One search tracking call waiting to be sent: the host to post to, the params (JSON) and the
 * kind of tracking, with its sync state ("N" until sent, then "Y") and when it was made. Stored as
 * a row of the search tracking table and passed to the upload job as Gson JSON.
 */
public class SearchEvent {

    private String mRequestHost;
    private String mRequestParams;
    private String mRequestType;
    private String mSyncStatus = "N";
    private String mTimestamp;

    public SearchEvent(String requestHost, String requestParams, String requestType) {
        this.mRequestHost = requestHost;
        this.mRequestParams = requestParams;
        this.mRequestType = requestType;
        this.mTimestamp = String.valueOf(System.currentTimeMillis());
    }

    public String getmRequestHost() {
        return mRequestHost;
    }

    public String getmRequestParams() {
        return mRequestParams;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    public String getmSyncStatus() {
        return mSyncStatus;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }
}
