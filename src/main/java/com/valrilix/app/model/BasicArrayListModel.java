package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An id and its display name, as search params and preferences carry cities, localities,
 * buildings and property types (cityMap, localityNameMap, buildingNameMap, propertyTypeMap).
 * Entries below city level may also carry the city they belong to.
 */
public class BasicArrayListModel implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("cityId")
    private String mCityId;

    @SerializedName("cityName")
    private String mCityName;

    public BasicArrayListModel() {
    }

    public BasicArrayListModel(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCityId() {
        return mCityId;
    }

    public String getCityName() {
        return mCityName;
    }

    @Override
    public String toString() {
        return "BasicArrayListModel{id=" + mId + ", name=" + mName + ", cityId=" + mCityId + ", cityName=" + mCityName + "}";
    }
}
