package com.valrilix.app.gsonrequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a saved-search count request: one criteria map per saved search, sent as raw JSON
 * (GCMTaskService puts it under "RAW_POST_JSON").
 */
public class SearchResultCountRequest {

    @SerializedName("criteria")
    private final List<Object> criteria = new ArrayList<>();

    public List<Object> getCriteria() {
        return criteria;
    }
}
