/*
 * Plain holder for a detail screen's position, deep-link flag, input string and result list, with
 * no Bundle parsing. Unlike NpDeatilActivityModel, setSearchResultData stores null as given, and
 * every field starts at its Java default: 0, false or null.
 */
package com.valrilix.app.model;

import java.util.ArrayList;

public class NpDeatilFragmentModelJ {
    private int currentProjectPos;

    public boolean isFromDeeplink() {
        return isFromDeeplink;
    }

    public void setFromDeeplink(boolean fromDeeplink) {
        isFromDeeplink = fromDeeplink;
    }

    private boolean isFromDeeplink;

    public int getCurrentProjectPos() {
        return currentProjectPos;
    }

    public void setCurrentProjectPos(int currentProjectPos) {
        this.currentProjectPos = currentProjectPos;
    }

    private String mEncryptedInput;

    public String getmEncryptedInput() {
        return mEncryptedInput;
    }

    public void setmEncryptedInput(String mEncryptedInput) {
        this.mEncryptedInput = mEncryptedInput;
    }

    private ArrayList<String> searchResultData;

    public ArrayList<String> getSearchResultData() {
        return searchResultData;
    }

    public void setSearchResultData(ArrayList<String> searchResultData) {
        this.searchResultData = searchResultData;
    }
}
