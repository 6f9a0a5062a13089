package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The impression tracking of one search results page, sent as Gson JSON: which search and page
 * it was, the test bucket, where it was shown, and the rank of each property id on it (in the list
 * and in the top banner slots).
 */
public class SearchTrackingImpressionModel {

    @SerializedName("encryptedData")
    private String encryptedData;

    @SerializedName("ab_99")
    private String ab_99;

    @SerializedName("requestId")
    private String mRequestId;

    @SerializedName("searchId")
    private String searchId;

    @SerializedName("pagenum")
    private String pagenum;

    @SerializedName("src")
    private String src;

    @SerializedName("searchUrl")
    private String searchUrl;

    @SerializedName("propRanks")
    private Map<String, Integer> propRanksMap;

    @SerializedName("propRanksVsp")
    private Map<String, Integer> propRanksVspMap;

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

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setPropRanksMap(Map<String, Integer> propRanksMap) {
        this.propRanksMap = propRanksMap;
    }

    public void setPropRanksVspMap(Map<String, Integer> propRanksVspMap) {
        this.propRanksVspMap = propRanksVspMap;
    }
}
