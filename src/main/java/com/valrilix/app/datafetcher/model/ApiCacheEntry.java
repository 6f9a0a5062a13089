package com.valrilix.app.datafetcher.model;

/**
 * One row of the api cache: the answer (JSON) of a call, keyed by the MD5 of its url and params,
 * with when it was stored and last viewed, its validity windows, the api code, and whether it was
 * prefetched (source 1) or saved from a live call (source 0).
 */
public class ApiCacheEntry {

    private int rowId;
    private String md5;
    private String actualUrl;
    private String actualParams;
    private String jsonResponse;
    private int apiCode;
    private long responseTimestamp;
    private long viewedTimestamp;
    private long onlineValidity = -1;
    private long offlineValidity = -1;
    private int priority;
    private int source;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    /** The row id of the entry. */
    public int getId() {
        return rowId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** The cache key, i.e. the MD5 of url and params. */
    public String getCacheKey() {
        return md5;
    }

    public void setCacheKey(String cacheKey) {
        this.md5 = cacheKey;
    }

    public String getActualUrl() {
        return actualUrl;
    }

    public void setActualUrl(String actualUrl) {
        this.actualUrl = actualUrl;
    }

    public String getUrl() {
        return actualUrl;
    }

    public void setUrl(String url) {
        this.actualUrl = url;
    }

    /** The params of the call, as JSON. */
    public String getActualParams() {
        return actualParams;
    }

    public void setActualParams(String actualParams) {
        this.actualParams = actualParams;
    }

    public String getParams() {
        return actualParams;
    }

    public void setParams(String params) {
        this.actualParams = params;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public String getResponse() {
        return jsonResponse;
    }

    public void setResponse(String response) {
        this.jsonResponse = response;
    }

    public int getApiCode() {
        return apiCode;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    /** The api code, which decides how the call is made again. */
    public int getMethod() {
        return apiCode;
    }

    public void setResponseTimestamp(long responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    /** When the answer was stored; it also counts as the last view. */
    public void setTimestamp(long timestamp) {
        this.responseTimestamp = timestamp;
        this.viewedTimestamp = timestamp;
    }

    public long getCachedTime() {
        return responseTimestamp;
    }

    public long getViewedTimestamp() {
        return viewedTimestamp;
    }

    public void setOnlineValidity(long onlineValidity) {
        this.onlineValidity = onlineValidity;
    }

    public void setOfflineValidity(long offlineValidity) {
        this.offlineValidity = offlineValidity;
    }

    /** How long the answer stays valid while the app is in front; -1 when the entry sets none. */
    public long getOnlineExpiryTime() {
        return onlineValidity;
    }

    /** How long the answer stays valid while the app is in the background; -1 when none. */
    public long getOfflineExpiryTime() {
        return offlineValidity;
    }

    /** 1 for an entry to be kept up to date, -1 otherwise. */
    public void setValidity(int validity) {
        this.priority = validity;
    }

    public int getPriority() {
        return priority;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getIsPrefetched() {
        return source == 1 ? 1 : 0;
    }

    @Override
    public String toString() {
        return "ApiCacheEntry{rowId=" + rowId + ", md5=" + md5 + ", url=" + actualUrl
                + ", params=" + actualParams + ", apiCode=" + apiCode + ", timestamp=" + responseTimestamp
                + ", source=" + source + "}";
    }
}
