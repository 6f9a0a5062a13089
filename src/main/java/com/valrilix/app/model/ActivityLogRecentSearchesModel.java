/*
 * Mutable record of one recent search entry. Each field has a plain getter and setter with no
 * checks, and toString prints most fields for logging. It implements Serializable, so whole
 * instances, including the nested SearchParamsModel, can go through Java serialization.
 */
package com.valrilix.app.model;

import java.io.Serializable;

/**
 * Java serialization also writes mSearchParamsModel, so a non-null value must itself be
 * serializable, or writing throws NotSerializableException.
 */
public class ActivityLogRecentSearchesModel implements Serializable {
    private String landmark;
    private String mSearchParams;
    private SearchParamsModel mSearchParamsModel;
    private String mSearchType;
    private String mTimestamp;
    private String mURL;
    private String searchCount;
    private String searchFlavour;
    /**
     * mResCom and mBuyRent start null, like the uninitialised strings above. isSelected starts
     * false, and mID stays 0 until setID is called.
     */
    private String mResCom = null;
    private String mBuyRent = null;
    private boolean isSelected = false;
    private int mID = 0;

    public String getBuyRent() {
        return this.mBuyRent;
    }

    public int getID() {
        return this.mID;
    }

    public String getLandmark() {
        return this.landmark;
    }

    public String getResCom() {
        return this.mResCom;
    }

    public String getSearchCount() {
        return this.searchCount;
    }

    public String getSearchFlavour() {
        return this.searchFlavour;
    }

    public String getSearchParams() {
        return this.mSearchParams;
    }

    public SearchParamsModel getSearchParamsModel() {
        return this.mSearchParamsModel;
    }

    public String getSearchType() {
        return this.mSearchType;
    }

    public String getTimestamp() {
        return this.mTimestamp;
    }

    public String getURL() {
        return this.mURL;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBuyRent(String buyRent) {
        this.mBuyRent = buyRent;
    }

    public void setID(int ID) {
        this.mID = ID;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setResCom(String resCom) {
        this.mResCom = resCom;
    }

    public void setSearchCount(String searchCount) {
        this.searchCount = searchCount;
    }

    public void setSearchFlavour(String searchFlavour) {
        this.searchFlavour = searchFlavour;
    }

    /**
     * The raw parameter string and the parsed mSearchParamsModel are set separately, and nothing
     * here keeps them in step.
     */
    public void setSearchParams(String searchParams) {
        this.mSearchParams = searchParams;
    }

    public void setSearchParamsModel(SearchParamsModel searchParamsModel) {
        this.mSearchParamsModel = searchParamsModel;
    }

    public void setSearchType(String searchType) {
        this.mSearchType = searchType;
    }

    /**
     * Selection state is independent of the search data and is serialized with the rest of the
     * fields.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setURL(String URL) {
        this.mURL = URL;
    }

    @Override
    public String toString() {
        // searchCount is left out of the string, so entries that differ only in count print the
        // same. mSearchParamsModel is printed through its own toString, or as null.
        return "ActivityLogRecentSearchesModel{mSearchType='" + this.mSearchType + "', mSearchParams='" + this.mSearchParams + "', mSearchParamsModel=" + this.mSearchParamsModel + ", mURL='" + this.mURL + "', mResCom='" + this.mResCom + "', mBuyRent='" + this.mBuyRent + "', isSelected=" + this.isSelected + ", mID=" + this.mID + ", mTimestamp='" + this.mTimestamp + "', searchFlavour='" + this.searchFlavour + "', landmark='" + this.landmark + "'}";
    }
}
