package com.valrilix.app.preferences;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

/**
 * The answer of the get-user-profile call: the user's stored preference profiles. The fields are
 * filled only by Gson.
 */
public class PreferenceResponse extends ApiBaseResponse {

    @SerializedName("results")
    private List<PreferenceProfile> results;

    public List<PreferenceProfile> getResults() {
        return results;
    }
}
