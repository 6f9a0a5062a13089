/*
 * Pairs a project id with a building id, written by Gson as projectID and buildingID.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

public class ProjectBuildingRef {

    @SerializedName("projectID")
    public String projectId;

    @SerializedName("buildingID")
    public String buildingId;
}
