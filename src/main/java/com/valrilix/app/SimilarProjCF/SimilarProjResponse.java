/*
 * Gson-mapped response for a similar-projects request. It extends the shared base response. The
 * project list is read from the "newProjects" JSON key.
 */
package com.valrilix.app.SimilarProjCF;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.ProjectModel;

import java.util.List;

public class SimilarProjResponse extends ApiBaseResponse {
    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("bedroomNum")
    List<String> bedroomNums;

    @SerializedName("configuration")
    private String configuration;

    @SerializedName("city")
    private String city;

    @SerializedName("possessionType")
    private String possessionType;

    @SerializedName("newProjects")
    private List<ProjectModel> projects;

    @SerializedName("rows")
    private String rows;

    /**
     * Returns the list mapped from the "propertyType" key.
     */
    public List<String> getPropertyTypes() {
        return propertyTypes;
    }

    /**
     * Public and mapped from "RERA_DETAILS", so callers read it directly rather than through a
     * getter.
     */
    @SerializedName("RERA_DETAILS")public ProjectModel.RERAInfoSRP reraInfo;

    @SerializedName("propertyType")
    List<String> propertyTypes;

    @SerializedName("buildingId")
    private String buildingId;

    /**
     * The list Gson fills from "newProjects"; it is null when that key is absent.
     */
    public List<ProjectModel> getProjectList() {
        return projects;
    }

    @SerializedName("recentActionType")
    private String recentActionType;

    @SerializedName("resCom")
    private String resCom;
}
