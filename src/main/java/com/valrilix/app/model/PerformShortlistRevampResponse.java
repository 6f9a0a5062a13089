package com.valrilix.app.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the perform-shortlist call: the one entity the request named, as project, property
 * or locality, with its id and whether the add or remove went through. The other two stay null.
 */
@Keep
public class PerformShortlistRevampResponse extends ApiBaseResponse {

    @SerializedName("project")
    private EntityStatus project;

    @SerializedName("property")
    private EntityStatus property;

    @SerializedName("locality")
    private EntityStatus locality;

    public EntityStatus getProject() {
        return project;
    }

    public EntityStatus getProperty() {
        return property;
    }

    public EntityStatus getLocality() {
        return locality;
    }

    /**
     * A null status (absent in the JSON) counts as a failed task for the caller.
     */
    @Keep
    public static class EntityStatus implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("status")
        private Boolean status;

        public String getId() {
            return id;
        }

        public Boolean getStatus() {
            return status;
        }
    }
}
