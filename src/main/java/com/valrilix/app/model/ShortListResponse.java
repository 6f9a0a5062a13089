package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the shortlist API: for a fetch, the shortlisted projects and properties; for an
 * add / remove, its status code ("2" added, "4" removed) and message, and for a locality the
 * shortlist status ("Y"/"N").
 */
public class ShortListResponse extends ApiBaseResponse {

    @SerializedName("projects")
    private ArrayList<ProjectModel> projects;

    @SerializedName("properties")
    private ArrayList<PropertiesModel> properties;

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("shortlistStatus")
    private String shortlistStatus;

    public ArrayList<ProjectModel> getProjects() {
        return projects;
    }

    public ArrayList<PropertiesModel> getProperties() {
        return properties;
    }

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getShortlistStatus() {
        return shortlistStatus;
    }
}
