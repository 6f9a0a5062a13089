/*
 * Holds one count result filled by Gson: the raw count, a displayCount string, and the id of the
 * project it belongs to.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectCount implements Serializable {

    private static final long serialVersionUID = 3797147234730424272L;
    @SerializedName("count")
    public String count;

    @SerializedName("displayCount")
    public String displayCount;

    @SerializedName("projectID")
    public String projectId;
}
