/*
 * Gathers a detail screen's launch extras from a Bundle in its constructor into fields that
 * callers later read or overwrite through setters. With a null Bundle each field keeps its initial
 * value: url "", total count 0, deep-link flag false, position 0, and null for the input, the
 * source and the result list.
 */
package com.valrilix.app.model;

import android.os.Bundle;

import com.valrilix.app.mvp.model.BaseModel;

import java.util.ArrayList;

public class NpDeatilActivityModel implements BaseModel {
    private int currentProjectPos;
    private String mEncryptedInput;
    private ArrayList<String> searchResultData;
    private String extraVamSource;
    private boolean isFromDeeplink;

    private String mSearchEndlessUrl="";
    private int mTotalSearchResults = 0;

    public String getExtraVamSource() {
        return extraVamSource;
    }

    public void setExtraVamSource(String extraVamSource) {
        this.extraVamSource = extraVamSource;
    }

    public String getmSearchEndlessUrl() {
        return mSearchEndlessUrl;
    }

    public void setmSearchEndlessUrl(String mSearchEndlessUrl) {
        this.mSearchEndlessUrl = mSearchEndlessUrl;
    }

    public int getmTotalSearchResults() {
        return mTotalSearchResults;
    }

    public void setmTotalSearchResults(int mTotalSearchResults) {
        this.mTotalSearchResults = mTotalSearchResults;
    }

    public boolean isFromDeeplink() {
        return this.isFromDeeplink;
    }

    public void setFromDeeplink(boolean isFromDeeplink) {
        this.isFromDeeplink = isFromDeeplink;
    }

    public NpDeatilActivityModel(Bundle extras) {
        if(extras!=null) {
            // The string comes back null if the key is missing.
            setmEncryptedInput(extras.getString("KEY_STRING_ENCRYPTED_INPUT"));
            setFromDeeplink(extras.getBoolean("DEEPLINK_AND_DIRECT_SEARCH", false));
            // The setter runs only when the key exists. A missing key therefore leaves the list
            // null, while a key mapped to null becomes an empty list through setSearchResultData.
            if (extras.containsKey("mPostingData")) {
                setSearchResultData(extras.getStringArrayList("mPostingData"));
            }
            // A missing key gives position 0, which is the first item.
            setCurrentProjectPos(extras.getInt("KEY_INT_INITIAL_ITEM", 0));


            // A missing url key replaces the "" initial value with null.
            setmSearchEndlessUrl(extras.getString("url"));
            // A missing totalCount key gives 0.
            setmTotalSearchResults(extras.getInt("totalCount"));

            // A missing key gives "" rather than null, but a key present with a null value still
            // stores null.
            setExtraVamSource(extras.containsKey("KEY_STRING_EXTRA_VAMSOURCE")?extras.getString("KEY_STRING_EXTRA_VAMSOURCE"):"");

        }
    }

    public int getCurrentProjectPos() {
        return currentProjectPos;
    }

    public void setCurrentProjectPos(int currentProjectPos) {
        this.currentProjectPos = currentProjectPos;
    }

    public String getmEncryptedInput() {
        return mEncryptedInput;
    }
    public void setmEncryptedInput(String mEncryptedInput) {
        this.mEncryptedInput = mEncryptedInput;
    }

    public ArrayList<String> getSearchResultData() {
        return searchResultData;
    }

    /**
     * Null input is replaced by a new empty list, so once this setter has run, getSearchResultData
     * never returns null.
     */
    public void setSearchResultData(ArrayList<String> searchResultData) {
        if(searchResultData!=null){this.searchResultData=searchResultData;}
        else this.searchResultData = new ArrayList<String>();
    }
}
