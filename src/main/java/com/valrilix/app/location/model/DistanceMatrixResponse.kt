/*
 * Models a Gson-parsed response with destination and origin address lists, rows of
 * PlaceDetailGroup and a status string, on top of ApiBaseResponse. Equality, hashing and printing
 * use only these four fields, in one fixed order.
 */
package com.valrilix.app.location.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class DistanceMatrixResponse(
    @SerializedName("destination_addresses")
    private val destinationAddresses: List<String>,

    @SerializedName("origin_addresses")
    private val originAddresses: List<String>,

    @SerializedName("rows")
    val rows: List<PlaceDetailGroup>,

    @SerializedName("status")
    val status: String
) : ApiBaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DistanceMatrixResponse) return false
        // List equality checks element by element in order, so the same addresses in a different
        // order make two responses unequal.
        if (destinationAddresses != other.destinationAddresses) return false
        if (originAddresses != other.originAddresses) return false
        if (rows != other.rows) return false
        return if (status != other.status) false else true
    }

    override fun hashCode(): Int {
        var result = destinationAddresses.hashCode()
        result = 31 * result + originAddresses.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is GoogleDistanceMatrixModel, and the keys use their JSON spellings,
        // so log output shows those names rather than the class or property names.
        return "GoogleDistanceMatrixModel(" +
                "destination_addresses=" + destinationAddresses +
                ", origin_addresses=" + originAddresses +
                ", rows=" + rows +
                ", status=" + status +
                ")"
    }
}
