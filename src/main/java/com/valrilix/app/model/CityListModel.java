package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the city list API: the cities the app offers. */
public class CityListModel {

    @SerializedName("cityList")
    private ArrayList<City> cityList;

    public ArrayList<City> getCityList() {
        return cityList;
    }
}
