package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The server's list of ISD codes for the country code pickers. */
public class CountryCodeModel extends ApiBaseResponse {

    @SerializedName("data")
    private ArrayList<CountryCode> data;

    public ArrayList<CountryCode> getData() {
        return data;
    }
}
