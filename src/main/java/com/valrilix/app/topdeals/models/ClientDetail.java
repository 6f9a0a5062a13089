/*
 * Holds one client entry of a deal as Gson parses it: an identifier, the project data linked to it
 * and a list of ids. A missing JSON key leaves its field null.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ProjectModel;

import java.io.Serializable;
import java.util.List;

public class ClientDetail implements Serializable {

    @SerializedName("xid")
    private String xid;

    @SerializedName("xid_data")
    private ProjectModel projectData;

    @SerializedName("xid_adv")
    private List<String> advIds = null;

    public ProjectModel getProjectData() {
        return projectData;
    }

    public String getXid() {
        return xid;
    }

    public List<String> getAdvIds() {
        return advIds;
    }
}
