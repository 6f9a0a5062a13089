/*
 * Parses a reply whose "data" object maps each group key to its list of OptionItem entries;
 * getData returns that map, or null when the key is absent.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.HashMap;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class GroupedOptionsResponse extends ApiBaseResponse {

    @SerializedName("data")
    private HashMap<String, List<OptionItem>> data;

    public final HashMap<String, List<OptionItem>> getData() {
        return this.data;
    }
}
