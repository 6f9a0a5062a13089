package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the home page's new launches API: the newly launched projects of the city. */
public class NewLaunchProjectsResponse extends ApiBaseResponse {

    @SerializedName("projects")
    private ArrayList<NewLaunchProject> projects;

    public ArrayList<NewLaunchProject> getProjects() {
        return projects;
    }
}
