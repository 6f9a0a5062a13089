package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The headline configuration of a newly launched project: bedrooms, property type and starting price. */
public class Configuration implements Serializable {

    @SerializedName("bhk")
    private String bhk;

    @SerializedName("propertyType")
    private String propertyType;

    @SerializedName("minPrice")
    private String minPrice;

    public String getBhk() {
        return bhk;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getMinPrice() {
        return minPrice;
    }
}
