package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the similar-societies call: societies like the ones the user searched. */
public class SimilarSocieties extends ApiBaseResponse {

    @SerializedName("societies")
    private List<Suggestions> societies;

    public List<Suggestions> getSocieties() {
        return societies;
    }
}
