package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A map pin: the society and locality it stands for, how many listings it groups (with the
 * cluster image), the listing shown for it, and the seen/new tag the app gives that listing.
 */
public class MapPropertiesCumulativeModel implements Serializable {

    @SerializedName("society")
    private String society;
    @SerializedName("locality")
    private String locality;
    @SerializedName("noOfProperties")
    private String noOfProperties;
    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("propertyViewPagerData")
    private PropertyViewPagerData propertyViewPagerData;

    private transient PropTag propTag;

    public String getSociety() {
        return society;
    }

    public String getLocality() {
        return locality;
    }

    public String getNoOfProperties() {
        return noOfProperties;
    }

    /** The listing count as a number; 0 when it is missing or not a number. */
    public int getNoOfPropertiesInteger() {
        if (noOfProperties == null) {
            return 0;
        }
        try {
            return Integer.parseInt(noOfProperties.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getImageURL() {
        return imageURL;
    }

    public PropertyViewPagerData getPropertyViewPagerData() {
        return propertyViewPagerData;
    }

    public PropTag getPropTag() {
        return propTag;
    }

    public void setPropTag(PropTag propTag) {
        this.propTag = propTag;
    }
}
