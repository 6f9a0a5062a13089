/*
 * Gson fills the fields from the keys named in @SerializedName. There are no setters, so a key
 * missing from the answer leaves its field null and its getter returns null.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A newly launched project of the home page's new launches widget: id, name, res/com, city and
 * locality, headline configuration, cover picture and builder logo.
 */
public class NewLaunchProject implements Serializable {

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("resCom")
    private String resCom;

    @SerializedName("cityId")
    private String cityId;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("localityName")
    private String localityName;

    /**
     * Configuration, CoverImage and Logo are nested objects. Because this class is Serializable,
     * each must be Serializable too for Java serialization of a project to work.
     */
    @SerializedName("configuration")
    private Configuration configuration;

    @SerializedName("coverImage")
    private CoverImage coverImage;

    /**
     * Logo holds only the original-size url, and the logo itself may be null, so callers check it
     * before calling getOriginal.
     */
    @SerializedName("logo")
    private Logo logo;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getResCom() {
        return resCom;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public Logo getLogo() {
        return logo;
    }
}
