package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One plan (configuration) of a project: its configuration (e.g. "3 BHK"), property type, budget
 * and area (with the area in the secondary unit).
 */
public class ProjectPlans implements Serializable {

    @SerializedName("plan")
    private String plan;

    @SerializedName("type")
    private String type;

    @SerializedName("budget")
    private String budget;

    @SerializedName("area")
    private String area;

    @SerializedName("secondaryArea")
    private String secondaryArea;

    public String getPlan() {
        return plan;
    }

    public String getType() {
        return type;
    }

    public String getBudget() {
        return budget;
    }

    public String getArea() {
        return area;
    }

    public String getSecondaryArea() {
        return secondaryArea;
    }
}
