/*
 * Gson target for a response that adds the user's PreferenceProfile under userPreferences and a
 * status string to ApiBaseResponse; both stay null when the JSON omits those keys.
 */
package com.valrilix.app.clickstream.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.preferences.PreferenceProfile;

public class PreferencesResponse extends ApiBaseResponse {

    @SerializedName("userPreferences")
    private PreferenceProfile userPreferences;

    @SerializedName("status")
    private String status;

    public PreferenceProfile getUserPreferences() {
        return userPreferences;
    }

    public String getStatus() {
        return status;
    }
}
