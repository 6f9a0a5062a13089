package com.valrilix.app.clickstream.model;

import com.google.gson.annotations.SerializedName;

/**
 * CsSearchModel clickstream tracking model
 *
 */
public class SearchModel {

    /**
     * Serialized as "orig_filter". The field is public and set directly, with no accessor.
     */
    @SerializedName("orig_filter")
    public SearchFilterModel originalFilter;

}
