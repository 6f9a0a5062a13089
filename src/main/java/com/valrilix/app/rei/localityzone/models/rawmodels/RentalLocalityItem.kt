package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/**
 * The rental localities of one BHK choice of a locality page section: the BHK key (see
 * LocalityZoneHelper.rentalBhkKey) and its localities.
 */
class RentalLocalityItem<T>(
    @SerializedName("id") val bedRoom: String?,
    @SerializedName("localities") val data: List<T>?
) {
    /** The BHK key this entry is for. */
    val id: String?
        get() = bedRoom

    /** The localities of that BHK choice. */
    val localities: List<T>?
        get() = data
}
