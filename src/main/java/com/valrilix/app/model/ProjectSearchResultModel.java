package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the project search (new projects list, nearby projects, the results' cross-sell
 * widget): the projects, the total count, the search that was run and how the widget is shown.
 */
public class ProjectSearchResultModel extends ApiBaseResponse {

    @SerializedName("projects")
    private ArrayList<ProjectModel> searchResultProjects;

    @SerializedName("count")
    private String searchResultTotalCount;

    @SerializedName("searchParams")
    private SearchParamsModel searchResultParams;

    @SerializedName("npsrpWidgetStatus")
    private NpsrpWidgetStatus npsrpWidgetStatus;

    public ArrayList<ProjectModel> getSearchResultProjects() {
        return searchResultProjects;
    }

    public String getSearchResultTotalCount() {
        return searchResultTotalCount;
    }

    public SearchParamsModel getSearchResultParams() {
        return searchResultParams;
    }

    public NpsrpWidgetStatus getNpsrpWidgetStatus() {
        return npsrpWidgetStatus;
    }

    /** How the projects widget of the search results is shown: its layout type and headings. */
    public static class NpsrpWidgetStatus implements Serializable {

        @SerializedName("uiType")
        private String uiType;

        @SerializedName("heading")
        public String heading;

        @SerializedName("viewAllHeading")
        public String viewAllHeading;

        public String getUiType() {
            return uiType;
        }
    }

    /** One value of a filter facet (e.g. a property type) with its id and label. */
    public static class Facet implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("label")
        public String label;
    }

    /** Content of the project list page, e.g. whether brochures are offered. */
    public static class PageContent implements Serializable {

        @SerializedName("brochure")
        public String brochure;
    }
}
