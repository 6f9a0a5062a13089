/*
 * Rebuilds PPFSubscriptionPackResponse from a Parcel in the order writeToParcel used: presence
 * flag and Data, then the status string, then the success int.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable

class PPFSubscriptionPackResponseCreator : Parcelable.Creator<PPFSubscriptionPackResponse> {
    override fun createFromParcel(parcel: Parcel): PPFSubscriptionPackResponse {
        // Data.CREATOR reads exactly what Data wrote, which leaves the parcel positioned at the
        // status string.
        val responseData: Data? = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
        val responseStatus: String? = parcel.readString()
        val success: Boolean = parcel.readInt() != 0

        return PPFSubscriptionPackResponse(responseData, responseStatus, success)
    }

    override fun newArray(size: Int): Array<PPFSubscriptionPackResponse?> {
        return arrayOfNulls(size)
    }
}
