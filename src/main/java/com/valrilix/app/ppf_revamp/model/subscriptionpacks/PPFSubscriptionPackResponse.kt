/*
 * Holds the parsed subscription-pack reply (data, status text and success flag) and writes it to a
 * Parcel so it can be passed between Android components. PPFSubscriptionPackResponseCreator reads
 * the fields back in the same order.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class PPFSubscriptionPackResponse(@SerializedName("data") var responseData : Data?,
                                       @SerializedName("responseStatus") var responseStatus: String?,
                                       @SerializedName("success") var success: Boolean) : ApiBaseResponse() , Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PPFSubscriptionPackResponse> = PPFSubscriptionPackResponseCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val data = responseData
        // A leading 0 or 1 tells the reader whether a Data block follows.
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
        writeString(responseStatus)
        // success is written as 1 or 0, and the creator treats any nonzero int as true.
        writeInt(if (success) 1 else 0)
    }
}
