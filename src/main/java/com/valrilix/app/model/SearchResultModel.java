package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a keyword (e.g. voice) search: the search params the server made of it, which the
 * results page is then opened with. sCount keeps the total of the last results page shown.
 */
public class SearchResultModel extends ApiBaseResponse {

    /** Total results count of the last search results page shown. */
    public static int sCount;

    @SerializedName("searchParams")
    private SearchParamsModel searchResultParams;

    public SearchParamsModel getSearchResultParams() {
        return searchResultParams;
    }
}
