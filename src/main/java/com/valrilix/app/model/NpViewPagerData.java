package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A project shown on the new projects map (its marker and pager card): id, name, res/com, picture
 * and its plans (configuration and budget).
 */
public class NpViewPagerData implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("resCom")
    private String resCom;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("projectPlans")
    private List<ProjectPlan> projectPlans;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResCom() {
        return resCom;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ProjectPlan> getProjectPlans() {
        return projectPlans;
    }

    /** One plan of the project: its configuration (e.g. "2, 3 BHK Apartment") and budget. */
    public static class ProjectPlan implements Serializable {

        @SerializedName("plan")
        private String plan;

        @SerializedName("budget")
        private String budget;

        public String getPlan() {
            return plan;
        }

        public String getBudget() {
            return budget;
        }
    }
}
