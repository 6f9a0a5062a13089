/*
 * Parses a reply whose "projectDetails" object becomes a ProjectDetails; getProjectDetails returns
 * it, or null when that key is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class ProjectDetailsResponse extends ApiBaseResponse {

    @SerializedName("projectDetails")
    private ProjectDetails projectDetails;

    public final ProjectDetails getProjectDetails() {
        return this.projectDetails;
    }
}
