package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the society lookup of a locality: its societies (projects). */
public class SocietyProjectsResponse extends ApiBaseResponse {

    @SerializedName("projects")
    private ArrayList<SocietyProjectsModel> societyProjectsModels;

    public ArrayList<SocietyProjectsModel> getSocietyProjectsModels() {
        return societyProjectsModels;
    }
}
