/*
 * Wraps the Gson-parsed list of Landmark results and a status string. It can report whether every
 * result has received distance or time data.
 */
package com.valrilix.app.location.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class LandmarkResponse(
    @SerializedName("results")
    var results: List<Landmark>,

    @SerializedName("status")
    val status: String
) : ApiBaseResponse() {

    /**
     * Returns false at the first landmark with neither distance nor time set. A landmark with only
     * one of them passes, and an empty results list gives true.
     */
    fun allHaveDistanceAndTime(): Boolean {
        for (landmark in results) {
            if (!landmark.hasDistanceOrTime()) return false
        }
        return true
    }

    // equals and hashCode for meaningful comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LandmarkResponse) return false
        if (results != other.results) return false
        return if (status != other.status) false else true
    }

    override fun hashCode(): Int {
        var result = results.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "LandmarkModel(" +
                "results=" + results +
                ", status=" + status +
                ')'
    }
}
