package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's shortlist as the (revamped) shortlist API returns it: the ids of the shortlisted
 * properties, projects and localities.
 */
public class ShortListRevampResponse extends ApiBaseResponse {

    @SerializedName("properties")
    private ArrayList<Item> properties;

    @SerializedName("project")
    private ArrayList<Item> project;

    @SerializedName("location")
    private ArrayList<Item> location;

    public ArrayList<Item> getProperties() {
        return properties;
    }

    public ArrayList<Item> getProject() {
        return project;
    }

    public ArrayList<Item> getLocation() {
        return location;
    }

    /** One shortlisted entity, by id. */
    public static class Item implements Serializable {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
