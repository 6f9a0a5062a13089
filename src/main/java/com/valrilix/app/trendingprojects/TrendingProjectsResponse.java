/*
 * Gson-mapped reply of the trending-projects endpoint, also passed between fragments through a
 * Bundle with putSerializable. It carries the filter set that defines the tabs: each prop type
 * with its bhk options, plus the server's preselected combination. It also carries the project
 * list and the title, footer and lastUpdated texts, which the model overwrites in place when
 * merging a reply that has no filters.
 */
package com.valrilix.app.trendingprojects;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class TrendingProjectsResponse extends ApiBaseResponse {

    @SerializedName("filters")
    private TrendingProjectFilterSet filters;

    @SerializedName("projects")
    private ArrayList<TrendingProject> projects;

    @SerializedName("exitpath")
    private String exitPath;

    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("title")
    private String title;

    @SerializedName("footerLabel")
    private String footerLabel;

    /**
     * Kept as text and passed unchanged to TrendingProjectsAdapter when the project list is first
     * built.
     */
    @SerializedName("showViewButton")
    private String showViewButton;

    public String getFooterLabel() {
        return footerLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public TrendingProjectFilterSet getFilters() {
        return filters;
    }

    public ArrayList<TrendingProject> getProjects() {
        return projects;
    }

    public String getShowViewButton() {
        return showViewButton;
    }

    public void setFooterLabel(String footerLabel) {
        this.footerLabel = footerLabel;
    }

    public void setTitle(String headingLabel) {
        this.title = headingLabel;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setFilters(TrendingProjectFilterSet trendingProjectFilterSet) {
        this.filters = trendingProjectFilterSet;
    }

    public void setProjects(ArrayList<TrendingProject> trendingProjectsList) {
        this.projects = trendingProjectsList;
    }

    @Override
    public String toString() {
        return "TrendingProjectsWithFilterModel{" +
                "trendingProjectFilterSet=" + filters +
                ", trendingProjectsList=" + projects +
                ", exitPathURL='" + exitPath + '\'' +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", headingLabel='" + title + '\'' +
                ", footerLabel='" + footerLabel + '\'' +
                '}';
    }

    /**
     * Static nested, so the model can create one on its own in addPropTypeFilter. The server's
     * list arrives under the key set and the preselected combination under selectedConfigId.
     */
    public static class TrendingProjectFilterSet implements Serializable {
        @SerializedName("set")
        ArrayList<PropTypeFilter> filterList;

        @SerializedName("selectedConfigId")
        private SelectedTrendingFilter selectedFilter;

        public SelectedTrendingFilter getSelectedFilter() {
            return selectedFilter;
        }

        public ArrayList<PropTypeFilter> getFilterList() {
            return filterList;
        }

        public void setFilterList(ArrayList<PropTypeFilter> trendingProjectFilterList) {
            this.filterList = trendingProjectFilterList;
        }

        @Override
        public String toString() {
            return "TrendingProjectFilterSet{" +
                    "trendingProjectFilterList=" + filterList +
                    ", selectedTrendingFilter=" + selectedFilter +
                    '}';
        }
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing TrendingProjectsResponse,
     * and Java serialization of an instance also writes that enclosing object.
     */
    public class PropTypeFilter implements Serializable {
        @SerializedName("proptype")
        private String propType;

        @SerializedName("propTypeLabel")
        private String propTypeLabel;

        /**
         * Read from the JSON key bhkFilter. When it is null or empty, the pager fragment hides the
         * filter row.
         */
        @SerializedName("bhkFilter")
        private ArrayList<BhkFilter> bhkFilters;

        public ArrayList<BhkFilter> getBhkFilters() {
            return bhkFilters;
        }

        public String getPropType() {
            return propType;
        }

        public String getPropTypeLabel() {
            return propTypeLabel;
        }
    }

    /**
     * One bhk option. Its bhk value is sent as the bhk query parameter and compared, ignoring
     * case, with the server's preselected bhk.
     */
    public class BhkFilter implements Serializable {
        @SerializedName("label")
        private String label;

        @SerializedName("bhk")
        private String bhk;

        public String getLabel() {
            return label;
        }

        public String getBhk() {
            return bhk;
        }
    }

    /**
     * Server's preselected combination. The pager adapter matches its proptype and bhk, ignoring
     * case, to choose the opening tab and bhk entry.
     */
    public class SelectedTrendingFilter implements Serializable {
        @SerializedName("proptype")
        private String propType;

        @SerializedName("bhk")
        private String bhk;

        public String getBhk() {
            return bhk;
        }

        public String getPropType() {
            return propType;
        }

        @Override
        public String toString() {
            return "SelectedTrendingFilter{" +
                    "selectedPropType='" + propType + '\'' +
                    ", selectedBHK='" + bhk + '\'' +
                    '}';
        }
    }
}
