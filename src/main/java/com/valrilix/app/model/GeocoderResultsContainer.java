package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the place details look-up: the one place asked for, with its position. */
public class GeocoderResultsContainer extends ApiBaseResponse {

    @SerializedName("result")
    private Result results;

    public Result getResults() {
        return results;
    }
}
