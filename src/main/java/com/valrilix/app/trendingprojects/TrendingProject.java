package com.valrilix.app.trendingprojects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One project of the trending projects reply. Serializable, as the reply travels in a Bundle.
 * Its project id is what a tap hands on: AppUtils.extractIds reads it (by its JSON key,
 * the PROJ_ID of the project tuples in ProjectModel) for the project detail screen to page through.
 */
public class TrendingProject implements Serializable {

    @SerializedName("PROJ_ID")
    private String projId;

    public String getProjId() {
        return projId;
    }
}
