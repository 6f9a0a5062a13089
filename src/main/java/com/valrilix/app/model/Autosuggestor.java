package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the auto-suggest API for what the user typed: the suggestions (cities, localities,
 * societies, projects ...) and, for the locality / society lookups, those lists on their own.
 */
public class Autosuggestor extends ApiBaseResponse {

    @SerializedName("suggest")
    public ArrayList<Suggestions> suggest;

    @SerializedName("localities")
    private ArrayList<Suggestions> localities;

    @SerializedName("societies")
    private ArrayList<Suggestions> societies;

    public ArrayList<Suggestions> getSuggest() {
        return suggest;
    }

    public ArrayList<Suggestions> getLocalities() {
        return localities;
    }

    public ArrayList<Suggestions> getSocieties() {
        return societies;
    }
}
