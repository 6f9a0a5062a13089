package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the saved-search count request: one result count per criteria sent.
 */
public class SearchResultCountResponse extends ApiBaseResponse {

    @SerializedName("criteria")
    private List<CriteriaSearchResultCount> criteria;

    public List<CriteriaSearchResultCount> getCriteria() {
        return criteria;
    }

    public static class CriteriaSearchResultCount {
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}
