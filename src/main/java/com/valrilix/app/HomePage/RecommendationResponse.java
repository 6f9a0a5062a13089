/*
 * Maps a recommendation response through Gson: properties, a url, a count, input and similar
 * localities and societies, and the recommendation type. Only properties and input localities have
 * getters.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.PropertiesModel;

import java.util.List;

public class RecommendationResponse extends ApiBaseResponse {

    @SerializedName("properties")
    private List<PropertiesModel> properties;

    @SerializedName("url")
    private String url;

    @SerializedName("count")
    private String count;

    @SerializedName("input_localities")
    private List<BasicArrayListModel> inputLocalities;

    /**
     * Returns the list as deserialized; Gson leaves it null when the key is absent.
     */
    public List<BasicArrayListModel> getInputLocalities() {
        return inputLocalities;
    }

    @SerializedName("input_societies")
    private List<BasicArrayListModel> inputSocieties;

    @SerializedName("similar_localities")
    private List<BasicArrayListModel> similarLocalities;

    @SerializedName("similar_societies")
    private List<BasicArrayListModel> similarSocieties;

    @SerializedName("recomType")
    private String recomType;

    /**
     * Null when the response has no properties key.
     */
    public List<PropertiesModel> getProperties() {
        return properties;
    }
}
