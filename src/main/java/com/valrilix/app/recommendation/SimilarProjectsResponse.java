/*
 * Gson-mapped API response whose "data" JSON field holds the similar-projects payload, alongside
 * the base response fields.
 */
package com.valrilix.app.recommendation;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.SimilarProjCF.SimilarProjResponse;
import com.valrilix.app.model.ApiBaseResponse;

public class SimilarProjectsResponse extends ApiBaseResponse {
    @SerializedName("data")
    private SimilarProjResponse data;

    public SimilarProjResponse getData() {
        return data;
    }
}
