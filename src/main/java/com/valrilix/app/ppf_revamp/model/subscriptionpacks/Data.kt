/*
 * Holds the nullable list from the JSON "subscriptions" field and flattens it into a Parcel.
 * DataCreator reads it back in the same order, so null elements come back as null.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(@SerializedName("subscriptions") var subscriptions: kotlin.collections.List<Subscription?>?) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Data> = DataCreator()
    }

    override fun describeContents() = 0

    // Presence flag, then size, then each element preceded by its own presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val list = subscriptions
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (subscription in list) {
                if (subscription == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    subscription.writeToParcel(this, flags)
                }
            }
        }
    }
}
