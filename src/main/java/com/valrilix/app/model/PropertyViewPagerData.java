package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One listing of a map pin, as the map search answers it: its id, price, bedrooms, type, area,
 * posting date, furnishing, photo and whether it is verified ("Y"/"N").
 */
public class PropertyViewPagerData implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("price")
    private String price;
    @SerializedName("bhk")
    private String bhk;
    @SerializedName("propertyType")
    private String propertyType;
    @SerializedName("area")
    private String area;
    @SerializedName("postedDate")
    private String postedDate;
    @SerializedName("furnishing")
    private String furnishing;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("verified")
    private String verified;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getBhk() {
        return bhk;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getArea() {
        return area;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getFurnishing() {
        return furnishing;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getVerified() {
        return verified;
    }
}
