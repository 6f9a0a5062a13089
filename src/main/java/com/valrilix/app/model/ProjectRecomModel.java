package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of a project recommendation API (similar / trending / collaborative projects, the
 * search results' project widget): the projects with the widget's heading, how they were chosen
 * and the search that shows them all.
 */
public class ProjectRecomModel extends ApiBaseResponse {

    @SerializedName("projects")
    private ArrayList<RecomProjectModel> projectList;

    @SerializedName("heading")
    private String heading;

    @SerializedName("subHeading")
    private String subHeading;

    @SerializedName("algoType")
    private String algoType;

    @SerializedName("count")
    private String count;

    @SerializedName("searchParams")
    private SearchParamsModel searchParamsModel;

    @SerializedName("manualXids")
    private String manualXids;

    @SerializedName("customResultsCount")
    private String customResultsCount;

    public ArrayList<RecomProjectModel> getProjectList() {
        return projectList;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getAlgoType() {
        return algoType;
    }

    public String getCount() {
        return count;
    }

    public SearchParamsModel getSearchParamsModel() {
        return searchParamsModel;
    }

    public String getManualXids() {
        return manualXids;
    }

    public String getCustomResultsCount() {
        return customResultsCount;
    }
}
