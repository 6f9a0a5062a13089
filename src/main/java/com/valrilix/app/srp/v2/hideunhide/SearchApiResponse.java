/*
 * Gson-mapped search response that adds lists of properties, projects and dealers to the base
 * response fields, each under the JSON key of that name. Any list missing from the JSON stays
 * null, so callers check it before iterating.
 */
package com.valrilix.app.srp.v2.hideunhide;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.PropertiesModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SearchApiResponse extends ApiBaseResponse {
    @SerializedName("properties")
    private List<PropertiesModel> properties;
    @SerializedName("projects")
    private List<ProjectInfo> projects;
    @SerializedName("dealers")
    private List<DealerInfo> dealers;

    public final List<DealerInfo> getDealers() {
        return dealers;
    }

    public final List<ProjectInfo> getProjects() {
        return projects;
    }

    public final List<PropertiesModel> getProperties() {
        return properties;
    }
}
