package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the places autocomplete look-up: the predicted places for the typed text. */
public class GooglePlaceAutoCompleteContainer extends ApiBaseResponse {

    @SerializedName("predictions")
    private List<Prediction> predictions;

    public List<Prediction> getPredictions() {
        return predictions;
    }
}
