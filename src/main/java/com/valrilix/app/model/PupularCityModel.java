package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the popular cities API: the cities offered at the top of the city list. */
public class PupularCityModel {

    @SerializedName("cities")
    private ArrayList<HomeCityModel> cityArrayList;

    public ArrayList<HomeCityModel> getCityArrayList() {
        return cityArrayList;
    }
}
