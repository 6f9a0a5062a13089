package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the similar-localities call: localities like the ones the user searched. */
public class SimilarLocalities extends ApiBaseResponse {

    @SerializedName("localities")
    private List<Suggestions> localities;

    public List<Suggestions> getLocalities() {
        return localities;
    }
}
