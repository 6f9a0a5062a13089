package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the top localities call (ApiUrls.getTopLocalitiesUrl): the city's top localities,
 * offered as inline choices on the results list.
 */
public class TopLocalitiesResponse extends ApiBaseResponse {

    @SerializedName("topLocalities")
    private List<TopLocality> topLocalities;

    public List<TopLocality> getTopLocalities() {
        return topLocalities;
    }
}
