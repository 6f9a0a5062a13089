/*
 * Holds values set one by one through setters and read only by Gson, which writes each under its
 * @SerializedName key; there are no getters. Page number and position are strings, so they go out
 * as JSON strings, not numbers, and with Gson's default settings any field left unset is left out.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Search tracking event for a tap on a result: the search it belongs to (as in
 * SearchTrackingImpressionModel), the page and the position on that page, and the property tapped.
 */
public class SearchTrackingClickModelRevamp {

    @SerializedName("encryptedData")
    private String encryptedData;

    @SerializedName("ab_99")
    private String ab_99;

    /**
     * Written under "requestId" although the field is mRequestId, the same key the impression
     * model uses for its request id.
     */
    @SerializedName("requestId")
    private String mRequestId;

    @SerializedName("searchId")
    private String searchId;

    @SerializedName("pagenum")
    private String pagenum;

    @SerializedName("position")
    private String position;

    @SerializedName("spid")
    private String spid;

    @SerializedName("src")
    private String src;

    @SerializedName("section")
    private String section;

    @SerializedName("searchUrl")
    private String searchUrl;

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public void setAb_99(String ab_99) {
        this.ab_99 = ab_99;
    }

    public void setmRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
